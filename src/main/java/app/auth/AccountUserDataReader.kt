/*
 * Reads a user profile from the Android AccountManager and builds a UserDataDTO from it. The
 * profile comes from the first account of the configured type and is stored as user-data strings
 * under fixed keys. Those strings are combined with nested address, social and status DTOs.
 * Returns null when the device holds no account of that type.
 */
package app.auth

import android.accounts.AccountManager
import android.accounts.AccountsException
import android.content.Context

import com.velrilix.atresplayercore.data.entity.UserAddressDTO
import com.velrilix.atresplayercore.data.entity.UserDataDTO
import com.velrilix.atresplayercore.data.entity.UserSocialDTO
import com.velrilix.atresplayercore.data.entity.UserStatusInfoDTO

/**
 * accountType selects which AccountManager accounts are searched.
 */
class AccountUserDataReader(private val context: Context, private val accountType: String) {
    private var accountManager: AccountManager

    init {
        // The manager is obtained once from the context and reused by every readUserData call.
        accountManager = AccountManager.get(context)
    }

    @Throws(AccountsException::class, NumberFormatException::class, NullPointerException::class)
    fun readUserData(): UserDataDTO? {
        // Returns an array, which is empty when no account of this type exists.
        val accounts = accountManager.getAccountsByType(accountType)

        if (accounts.isNotEmpty()) {
            // Only the first account is read, and any others of the same type are ignored. A
            // missing or non-numeric value becomes null (for example "42" gives 42 and "abc" gives
            // null).
            val id: Int? = accountManager.getUserData(accounts[0], "USER_DATA_USER_ID")?.toIntOrNull()
            val hashId: String? = accountManager.getUserData(accounts[0], "USER_HASH_ID")
            val username: String? = accountManager.getUserData(accounts[0], "USER_DATA_USER_NAME")
            val name: String? = accountManager.getUserData(accounts[0], "USER_DATA_FIST_NAME")
            val surname: String? = accountManager.getUserData(accounts[0], "USER_DATA_LAST_NAME")
            val gender: String? = accountManager.getUserData(accounts[0], "USER_DATA_GENDER")
            val birthDate: String? = accountManager.getUserData(accounts[0], "USER_DATA_BIRTHDAY")
            // The email is taken from the account name rather than from user data, so it is never
            // null.
            val email: String = accounts[0].name
            val countryId: Int? = accountManager.getUserData(accounts[0], "USER_DATA_COUNTRY")?.toIntOrNull()
            val postalCode: String? = accountManager.getUserData(accounts[0], "USER_DATA_POSTAL_CODE")
            val photo: String? = accountManager.getUserData(accounts[0], "USER_DATA_AVATAR")
            val status: String? = accountManager.getUserData(accounts[0], "USER_DATA_STATUS_INFO")
            val tokenId: String? = accountManager.getUserData(accounts[0], "USER_DATA_TOKEN_ID")
            val facebookId: String? = accountManager.getUserData(accounts[0], "USER_DATA_FACEBOOK_ID")
            val googleId: String? = accountManager.getUserData(accounts[0], "USER_DATA_GOOGLE_ID")
            val cookie: String? = accountManager.getUserData(accounts[0], "USER_DATA_COOKIE")

            // These nested DTOs are always built, even when every field inside them is null.
            val userAddress = UserAddressDTO(countryId, postalCode)
            val userSocial = UserSocialDTO(tokenId, facebookId, googleId)
            val userStatus = UserStatusInfoDTO(status)

            // Arguments are positional, so their order must match the UserDataDTO constructor. The
            // ninth and fifteenth are fixed nulls, and the tenth is a fixed empty string.
            return UserDataDTO(
                    id,
                    hashId,
                    username,
                    name,
                    surname,
                    gender,
                    birthDate,
                    email,
                    null,
                    "",
                    userAddress,
                    photo,
                    userStatus,
                    userSocial,
                    null,
                    cookie
            )
        }

        // Reached only when no account of the type exists.
        return null
    }

    companion object  Companion
}
