/*
 * Contract that picks a ConcurrentTextType from a profile's concurrent-playback options object.
 */
package app.mapper

import com.velrilix.atresplayercore.data.entity.ConcurrentTextType
import com.velrilix.atresplayercore.usecase.entity.ProfileConcurrentOptions

interface ConcurrentTextMapper {
    fun map(input: ProfileConcurrentOptions): ConcurrentTextType
}
