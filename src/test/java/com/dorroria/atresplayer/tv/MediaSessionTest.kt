package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The remote's play/pause key while an episode plays, on a consent-exempt device past the first
 * access ("Maybe later"): the player does not take the key, which the system hands to the app's
 * media session; the player holds the audio focus.
 */
@RunWith(RobolectricTestRunner::class)
class MediaSessionTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppStart.backend
        }
    }

    private val start = AppStart()

    @Before
    fun freshBackend() {
        AppStart.backend.reset()
        AppStart.backend.data("properties").asJsonObject.getAsJsonArray("cmpDisabledDevices")
            .add("${Build.MANUFACTURER} ${Build.MODEL}".lowercase())
    }

    @After
    fun endRun() {
        start.end()
    }

    private fun keys(vararg keys: String) = keys.forEach {
        start.press(it)
        start.settle()
    }

    /** Home's "Latest episodes" card "Low Tide" plays; MEDIA_PLAY_PAUSE pauses it through the media session, and again plays it. */
    @Test
    fun playPauseThroughTheMediaSession() {
        start.launch { it is FirstAccessActivity }
        keys("DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER")
        assertTrue(start.describe(), start.player().orEmpty().startsWith("Player: READY, playing"))
        assertEquals("Audio focus: held, AUDIOFOCUS_GAIN, USAGE_MEDIA", start.audioFocus())

        keys("MEDIA_PLAY_PAUSE")
        assertTrue(start.describe(), start.player().orEmpty().startsWith("Player: READY, position"))
        keys("MEDIA_PLAY_PAUSE")
        assertTrue(start.describe(), start.player().orEmpty().startsWith("Player: READY, playing"))
    }
}
