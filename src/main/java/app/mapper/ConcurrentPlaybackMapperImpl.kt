package app.mapper

import app.model.ConcurrentPlayback
import com.velrilix.atresplayercore.usecase.entity.ConcurrentPlaybackBO
import javax.inject.Inject

class ConcurrentPlaybackMapperImpl @Inject constructor(
    private val concurrentPlaybackStatusMapper: ConcurrentPlaybackStatusMapper
) : ConcurrentPlaybackMapper {
    override fun map(input: ConcurrentPlaybackBO): ConcurrentPlayback {
        // The action string becomes a PlayerState; nextPing and window are widened to Long and max
        // is copied unchanged.
        val action = concurrentPlaybackStatusMapper.map(input.action)
        val nextTime = input.nextPing.toLong()
        val pingWindow = input.window.toLong()
        val max = input.max
        return ConcurrentPlayback(action, nextTime, pingWindow, max)
    }
}
