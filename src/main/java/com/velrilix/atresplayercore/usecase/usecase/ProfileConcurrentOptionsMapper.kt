/*
 * Picks a concurrent-profile option from the type of the list's last entry and, for PROFILE or
 * ADD_PROFILE, from whether the list has more than two entries.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.ProfileBO
import com.velrilix.atresplayercore.usecase.entity.ProfileConcurrentOptions

internal object ProfileConcurrentOptionsMapper : (List<ProfileBO>) -> ProfileConcurrentOptions {
    override fun invoke(profiles: List<ProfileBO>) =
        when (profiles.last().type) {
            ProfileBO.ProfileTypeBO.PROFILE ->
                if (profiles.size > 2) ProfileConcurrentOptions.CHANGE else ProfileConcurrentOptions.CLOSE
            ProfileBO.ProfileTypeBO.ADD_PROFILE ->
                if (profiles.size > 2) ProfileConcurrentOptions.CREATE_OR_CHANGE else ProfileConcurrentOptions.CREATE
            ProfileBO.ProfileTypeBO.SUBSCRIPTION -> ProfileConcurrentOptions.SUBSCRIPTION
        }
}
