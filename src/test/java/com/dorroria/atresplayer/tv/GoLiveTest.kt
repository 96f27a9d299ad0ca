package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Start over and go live from the player's own controls, on a consent-exempt device past the first
 * access ("Maybe later"): a live channel's link plays its live stream, the controls' start-over
 * button plays the programme on air from its start, and the same button goes live again.
 */
@RunWith(RobolectricTestRunner::class)
class GoLiveTest {

    companion object {
        private const val DOS = "5a6b32667ed1a834493ec03c"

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

    private fun press(key: String) {
        start.press(key)
        start.settle()
    }

    private fun pathsFrom(from: Int) = AppStart.backend.calls().drop(from).map { it.path }

    private fun focusedLabel() = start.current.window.decorView.findFocus()?.contentDescription?.toString()

    /** Dos's live link; centre on the controls' "Start over" plays the start-over stream, centre again goes live. */
    @Test
    fun startOverThenGoLiveFromTheControls() {
        start.launch(link = "https://www.videoportal.example/dos/directo/") { it is FirstAccessActivity }
        press("DPAD_DOWN")
        press("DPAD_CENTER")
        assertTrue(start.describe(), start.player().orEmpty().contains("/media/live/$DOS/index.m3u8"))
        assertEquals(start.describe(), "Start over", focusedLabel())

        val beforeStartOver = AppStart.backend.calls().size
        press("DPAD_CENTER")
        val startOver = start.player().orEmpty()
        assertTrue(start.describe(), startOver.startsWith("Player: READY") && startOver.contains("/media/live/$DOS/startover.m3u8"))
        assertTrue(start.describe(), pathsFrom(beforeStartOver).containsAll(listOf("/player/v1/live/$DOS/startover", "/media/live/$DOS/startover.m3u8")))

        val beforeLive = AppStart.backend.calls().size
        press("DPAD_CENTER")
        val live = start.player().orEmpty()
        assertTrue(start.describe(), live.startsWith("Player: READY") && live.contains("/media/live/$DOS/index.m3u8"))
        assertTrue(start.describe(), pathsFrom(beforeLive).containsAll(listOf("/player/v1/live/$DOS", "/media/live/$DOS/index.m3u8")))
    }
}
