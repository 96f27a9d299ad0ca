/*
 * Contract for turning a concurrent-playback business object into the ConcurrentPlayback model.
 */
package app.mapper

import app.model.ConcurrentPlayback
import com.velrilix.atresplayercore.usecase.entity.ConcurrentPlaybackBO

interface ConcurrentPlaybackMapper {
    fun map(input: ConcurrentPlaybackBO): ConcurrentPlayback
}
