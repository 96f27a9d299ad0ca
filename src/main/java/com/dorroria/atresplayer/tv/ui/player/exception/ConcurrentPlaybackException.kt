package com.dorroria.atresplayer.tv.ui.player.exception

/**
 * Playback is refused because the account already plays on as many devices as its limit allows.
 */
class ConcurrentPlaybackException(val limit: Int, message: String? = null) : Exception(message)
