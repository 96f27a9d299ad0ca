/*
 * Holds the values the player controls display. Only title can change after construction, and Java
 * serialization can carry it.
 */
package app.content

import java.io.Serializable

data class PlaybackControlsInfo(
    var title: String = "",
    val isLive: Boolean = false,
    val isStartOverAvailable: Boolean = false,
    val isPremiumUser: Boolean = false,
    val duration: Float = 0.0f
) : Serializable
