/*
 * Callback that asks for an audio-description track to be played from a URL.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

interface AudioDescriptionListener {
    fun playAudioDescription(url : String)
}
