/*
 * Carries a concurrent-playback reply: an action string plus nextPing, window and max integers.
 */
package com.velrilix.atresplayercore.usecase.entity

data class ConcurrentPlaybackBO(
        val action: String,
        val nextPing: Int,
        val window: Int,
        val max: Int
)
