package com.dorroria.atresplayer.tv

import android.media.AudioFocusRequest as FocusRequest
import android.media.AudioManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioManager

/**
 * The host's audio manager (Robolectric's shadow, which keeps only the last request and the last
 * abandoned one) with who holds the audio focus, as the system's focus owner: a granted request
 * takes it, abandoning that request gives it up. Registered in robolectric.properties.
 */
@Implements(AudioManager::class)
class AudioFocusHost : ShadowAudioManager() {

    /** The request that holds the focus, null when none does. */
    var focus: FocusRequest? = null
        private set

    @Implementation
    override fun requestAudioFocus(audioFocusRequest: FocusRequest): Int =
        super.requestAudioFocus(audioFocusRequest).also { if (it == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) focus = audioFocusRequest }

    @Implementation
    override fun abandonAudioFocusRequest(audioFocusRequest: FocusRequest): Int =
        super.abandonAudioFocusRequest(audioFocusRequest).also { if (focus === audioFocusRequest) focus = null }

    /** `Audio focus: held, AUDIOFOCUS_GAIN, USAGE_MEDIA` (the request's gain and usage), or `Audio focus: none`. */
    fun describe(): String = "Audio focus: " + (focus?.let { "held, " + AudioManager.audioFocusToString(it.focusGain) + ", " + it.audioAttributes.usageToString() } ?: "none")
}
