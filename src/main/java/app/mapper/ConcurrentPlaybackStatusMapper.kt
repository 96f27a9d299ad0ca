/*
 * Contract that maps a concurrent-playback action string to a PlayerState.
 */
package app.mapper

import app.model.PlayerState

interface ConcurrentPlaybackStatusMapper {
    fun map(input: String): PlayerState
}
