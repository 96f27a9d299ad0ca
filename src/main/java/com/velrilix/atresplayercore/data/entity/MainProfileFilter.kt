/*
 * Keeps only the profiles whose mainProfile is exactly true, dropping false and null, and carries
 * the current id over unchanged.
 */
package com.velrilix.atresplayercore.data.entity

internal object MainProfileFilter: Function1<ProfilesDTO, ProfilesDTO>{
    override fun invoke(profiles: ProfilesDTO): ProfilesDTO {
        return ProfilesDTO(profiles.profiles.filter { it.mainProfile == true }, profiles.current)
    }

}
