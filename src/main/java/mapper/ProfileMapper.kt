/*
 * Converts profile and profile-limit DTOs into business objects by copying fields directly. The
 * caller supplies whether the profile is current, and the age rating string becomes a
 * UserPinAgeRating.
 */
package mapper

import com.velrilix.atresplayercore.data.entity.MaxProfilesAllowDTO
import com.velrilix.atresplayercore.data.entity.ProfileDTO
import com.velrilix.atresplayercore.usecase.entity.MaxProfilesAllowBO
import com.velrilix.atresplayercore.usecase.entity.ProfileBO
import com.velrilix.atresplayercore.usecase.entity.UserPinAgeRating
import javax.inject.Inject

class ProfileMapper @Inject constructor() {

    private fun parseAgeRating(ageRating: String?): UserPinAgeRating {
        if (ageRating != null) {
            // The match is exact and case-sensitive, and a null or unrecognised rating falls back
            // to SIN rather than failing.
            UserPinAgeRating.values().forEach {
                if (it.name == ageRating) {
                    return it
                }
            }

        }
        return UserPinAgeRating.SIN
    }

    fun mapMaxProfilesAllow(maxProfilesAllowDTO: MaxProfilesAllowDTO): MaxProfilesAllowBO {
        return MaxProfilesAllowBO(
            maxProfilesAllowUser = maxProfilesAllowDTO.maxProfilesAllowUser,
            maxProfilesAllowPackages = maxProfilesAllowDTO.maxProfilesAllowPackages
        )
    }

    /**
     * current is not read from the DTO, so the caller decides which profile is active.
     */
    fun mapProfile(profile: ProfileDTO, current: Boolean): ProfileBO {
        return ProfileBO(
            id = profile.id,
            name = profile.name,
            ageRating = parseAgeRating(profile.ageRating),
            mainProfile = profile.mainProfile,
            current = current
        )
    }
}
