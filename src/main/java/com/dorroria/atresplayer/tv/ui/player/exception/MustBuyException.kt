/*
 * Signals that playback needs a purchase, carrying the related format id, which may be null.
 */
package com.dorroria.atresplayer.tv.ui.player.exception

class MustBuyException(message: String, val formatId: String?) : Exception(message)
