package com.dorroria.atresplayer.tv.ui.player.exception

/**
 * Playback stopped because more devices than maxDevices play at once; the message is the text
 * to show, when it could be loaded.
 */
class ExceededConcurrentPlaybackException(
    message: String? = null,
    val maxDevices: Int
) : Exception(message) {

    /**
     * The device limit that was exceeded.
     */
    val limit: Int get() = maxDevices
}
