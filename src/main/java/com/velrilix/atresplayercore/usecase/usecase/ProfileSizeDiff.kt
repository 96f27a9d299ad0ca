/*
 * Reports whether the local and remote profile lists differ in count only, so lists of the same
 * size with different contents count as unchanged.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.ProfilesDTO
import com.velrilix.atresplayercore.usecase.entity.ProfileBO

internal object ProfileSizeDiff: (List<ProfileBO>, ProfilesDTO) -> Boolean {
    override fun invoke(localProfiles: List<ProfileBO>, remoteProfiles: ProfilesDTO) =
        localProfiles.size != remoteProfiles.profiles.size
}
