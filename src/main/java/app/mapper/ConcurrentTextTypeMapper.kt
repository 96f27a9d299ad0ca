/*
 * Translates each ProfileConcurrentOptions value into the ConcurrentTextType that matches it, as a
 * ConcurrentTextMapper that needs no injected dependencies.
 */
package app.mapper

import com.velrilix.atresplayercore.data.entity.ConcurrentTextType
import com.velrilix.atresplayercore.usecase.entity.ProfileConcurrentOptions
import javax.inject.Inject

class ConcurrentTextTypeMapper @Inject constructor(): ConcurrentTextMapper {

    override fun map(input: ProfileConcurrentOptions): ConcurrentTextType {
        // The when has no else branch, so a new ProfileConcurrentOptions constant stops this from
        // compiling until it gets a mapping here; note that CLOSE maps to NOT_AVAILABLE.
        return when (input) {
            ProfileConcurrentOptions.CLOSE -> ConcurrentTextType.NOT_AVAILABLE
            ProfileConcurrentOptions.CHANGE -> ConcurrentTextType.CHANGE_PROFILE
            ProfileConcurrentOptions.CREATE -> ConcurrentTextType.CREATE_PROFILE
            ProfileConcurrentOptions.CREATE_OR_CHANGE -> ConcurrentTextType.CREATE_CHANGE_PROFILE
            ProfileConcurrentOptions.SUBSCRIPTION -> ConcurrentTextType.SUBSCRIBE
        }
    }
}
