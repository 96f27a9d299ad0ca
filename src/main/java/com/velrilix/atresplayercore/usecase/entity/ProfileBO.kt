/*
 * Models a profile as immutable data plus a type that only the private constructor sets, so the
 * factories can build placeholder entries for adding a profile or subscribing.
 */
package com.velrilix.atresplayercore.usecase.entity

data class ProfileBO(
    val id: String?,
    val name: String?,
    val ageRating: UserPinAgeRating,
    val mainProfile: Boolean? = false,
    val current: Boolean? = false
) {
    enum class ProfileTypeBO {PROFILE, ADD_PROFILE, SUBSCRIPTION}

    /**
     * Stays PROFILE for anything built by the public constructor, including copy() results, and is
     * left out of equals and hashCode.
     */
    var type: ProfileTypeBO = ProfileTypeBO.PROFILE
        private set

    private constructor(profileType: ProfileTypeBO) : this(null, null, UserPinAgeRating.SIN) {
        type = profileType
    }

    companion object {
        private const val UN_LOGGED_VALUE = ""

        fun getUnLoggedProfile(): ProfileBO {
            return ProfileBO(this.UN_LOGGED_VALUE, null, UserPinAgeRating.NOT_CONFIGURED)
        }

        fun getAddProfile(): ProfileBO {
            return ProfileBO(ProfileTypeBO.ADD_PROFILE)
        }

        fun getBuyFlowProfile(): ProfileBO {
            return ProfileBO(ProfileTypeBO.SUBSCRIPTION)
        }
    }
}
