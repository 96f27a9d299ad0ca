package com.dorroria.atresplayer.tv.ui.player.exception

/**
 * The player failed for a reason that has no error of its own.
 */
class VideoUnexpectedException(cause: Throwable) : Exception(cause)
