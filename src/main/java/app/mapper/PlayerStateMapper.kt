/*
 * Parses a playback status string into a PlayerState and falls back to IDLE.
 */
package app.mapper

import app.model.PlayerState
import javax.inject.Inject

class PlayerStateMapper @Inject constructor(): ConcurrentPlaybackStatusMapper {

    override fun map(input: String): PlayerState {
        // uppercase() is locale-independent and makes the match case-insensitive, so "idle" yields
        // IDLE; any unmatched string also yields IDLE rather than null.
        return PlayerState.values().firstOrNull { it.name == input.uppercase() } ?: PlayerState.IDLE
    }
}
