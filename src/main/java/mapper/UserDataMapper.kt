/*
 * Converts user data between data-layer DTOs and use-case BOs, in both directions. The main path,
 * toUserDataBO, builds a UserDataBO from a UserDataDTO plus a caller-supplied cookie. It hands the
 * nested pieces (address, status, social, marketing and initials) to helper methods. Alert
 * conversion goes both ways: BO to DTO writes the enum constant names as strings, and DTO to BO
 * parses them back with valueOf, so both directions rely on the same names. The class keeps no
 * state between calls.
 */
package mapper

import com.velrilix.atresplayercore.data.entity.MarketingDTO
import com.velrilix.atresplayercore.data.entity.UserAddressDTO
import com.velrilix.atresplayercore.data.entity.UserAlertDTO
import com.velrilix.atresplayercore.data.entity.UserDataDTO
import com.velrilix.atresplayercore.data.entity.UserSipayAlertDTO
import com.velrilix.atresplayercore.data.entity.UserSocialDTO
import com.velrilix.atresplayercore.data.entity.UserStatusInfoDTO
import com.velrilix.atresplayercore.usecase.entity.AddressBO
import com.velrilix.atresplayercore.usecase.entity.MarketingBO
import com.velrilix.atresplayercore.usecase.entity.SocialBO
import com.velrilix.atresplayercore.usecase.entity.StatusInfoBO
import com.velrilix.atresplayercore.usecase.entity.UserAlertBO
import com.velrilix.atresplayercore.usecase.entity.UserAlertCauseBO
import com.velrilix.atresplayercore.usecase.entity.UserAlertTypeBO
import com.velrilix.atresplayercore.usecase.entity.UserDataBO

import javax.inject.Inject

class UserDataMapper @Inject constructor() {

    /**
     * Type and cause are written as their enum constant names, which toUserAlertBO parses back; a
     * null url becomes an empty string.
     */
    fun toUserAlertDTO(userAlert: UserAlertBO): UserAlertDTO {
        return UserAlertDTO(
            userAlert.userId,
            userAlert.startDate,
            userAlert.endDate,
            userAlert.type.name,
            userAlert.cause.name,
            userAlert.url ?: "",
            userAlert.displayedDate
        )
    }

    // Returns null when the alert's type or cause is missing or not a known value.
    fun toUserAlertBO(alert: UserAlertDTO): UserAlertBO? {
        // Each `?: return null` inside the argument list leaves the whole function before the BO
        // is constructed. valueOf throws on an unknown name, and runCatching turns that into null,
        // so for example a type of "FOO" yields a null result. A missing id or date becomes an
        // empty string instead.
        return UserAlertBO(
            userId = alert.userId ?: "",
            startDate = alert.startDate ?: "",
            endDate = alert.endDate ?: "",
            type = alert.type?.let { type ->
                runCatching { UserAlertTypeBO.valueOf(type) }
                    .getOrNull()
            } ?: return null,
            cause = alert.cause?.let { cause ->
                runCatching { UserAlertCauseBO.valueOf(cause) }
                    .getOrNull()
            } ?: return null,
            displayedDate = alert.displayedDate,
            url = alert.url
        )
    }


    /**
     * Always builds an alert with a fixed type and cause, whatever the DTO holds. The same
     * dateOutput fills both the start and end dates, or an empty string when it is null, and
     * displayedDate stays null.
     */
    fun sipayAlertToBO(
        userSipayAlertDTO: UserSipayAlertDTO,
        dateOutput: String?
    ): UserAlertBO {
        return UserAlertBO(
            userId = userSipayAlertDTO.userId ?: "",
            startDate = dateOutput ?: "",
            endDate = dateOutput ?: "",
            type = UserAlertTypeBO.SIPAY_RETOKEN_ISSUE,
            cause = UserAlertCauseBO.RENEWAL_TOKEN,
            displayedDate = null,
            url = userSipayAlertDTO.authUrlSipay
        )
    }

    /**
     * A null DTO yields MarketingBO() with its constructor defaults rather than null.
     */
    fun toMarketingBO(marketing: MarketingDTO?): MarketingBO {
        return marketing?.let {
            MarketingBO(
                shareData = it.shareData,
                thirdParty = it.thirdParty,
                velrilix = it.velrilix,
                velrilixCustomAdv = it.velrilixCustomAdv
            )
        } ?: MarketingBO()
    }

    /**
     * Unlike toMarketingBO, a null BO does not fall back to defaults; every DTO field is simply
     * null.
     */
    fun toMarketingDTO(marketing: MarketingBO?): MarketingDTO {
        return MarketingDTO(
            velrilix = marketing?.velrilix,
            velrilixCustomAdv = marketing?.velrilixCustomAdv,
            shareData = marketing?.shareData,
            thirdParty = marketing?.thirdParty
        )
    }

    /**
     * The inferred return type is SocialBO?, which is null when the DTO is null.
     */
    fun toSocialBO(userSocial: UserSocialDTO?) = userSocial?.let {
        SocialBO(it.token, it.facebookId, it.googleId)
    }

    /**
     * The cookie is not part of the DTO and is passed through unchanged from the caller.
     */
    fun toUserDataBO(userData: UserDataDTO, cookie: String) = UserDataBO(
        birthday = userData.birthday,
        firstName = userData.firstName,
        lastName = userData.lastName,
        initials = buildInitials(userData.firstName, userData.lastName),
        address = mapAddress(userData.address),
        statusInfo = mapStatusInfo(userData.statusInfo),
        gender = userData.gender,
        id = userData.id,
        avatar = userData.avatar,
        email = userData.email,
        username = userData.username,
        cookie = cookie,
        social = toSocialBO(userData.social),
        hashId = userData.hashId,
        marketing = toMarketingBO(userData.marketing)
    )

    private fun mapAddress(userAddress: UserAddressDTO?): AddressBO? {
        // The address is dropped entirely when countryCode is null, even if postalCode is present;
        // the `!!` below runs only after this check.
        return if (userAddress != null && userAddress.countryCode != null) {
            AddressBO(
                countryCode = userAddress.countryCode!!,
                postalCode = userAddress.postalCode
            )
        } else {
            null
        }
    }

    private fun mapStatusInfo(userStatusInfo: UserStatusInfoDTO?): StatusInfoBO? {
        val status = userStatusInfo?.status
        // Yields null both when the DTO is absent and when its status is null.
        return if (status != null) {
            StatusInfoBO(
                status = status
            )
        } else {
            null
        }
    }


    /**
     * Takes the first character of each non-empty name. For example, "Ana" and null give "A",
     * "Ana" and "Ruiz" give "AR", and two null names give "".
     */
    private fun buildInitials(firstName: String?, lastName: String?): String {
        var initials = ""
        if (!firstName.isNullOrEmpty()) initials += firstName[0]
        if (!lastName.isNullOrEmpty()) initials += lastName[0]
        return initials
    }
}
