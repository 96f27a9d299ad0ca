package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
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
 * The remote while an episode plays, on a consent-exempt device past the first access ("Maybe
 * later"): the player's controls, its skip-intro button, its track menus and info panel, next and
 * previous.
 */
@RunWith(RobolectricTestRunner::class)
class ControlsTest {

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

    private fun position(line: String = start.player()!!) = Regex("position (\\d+) ms").find(line)!!.groupValues[1].toLong()

    /** Home's "Latest episodes" card "Low Tide" plays; its intro's "Skip intro" button has the focus. */
    private fun playLowTide() {
        start.launch { it is FirstAccessActivity }
        keys("DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER")
        assertTrue(start.describe(), start.focused().endsWith("\"Skip intro\""))
    }

    private fun focusedLabel() = start.current.window.decorView.findFocus()?.contentDescription?.toString()

    /**
     * Down to the controls' second row (info, subtitles, audio), then along it to the button
     * labelled [label]; the first key brings back controls that a closed menu left hidden.
     */
    private fun focusControl(label: String) {
        keys("DPAD_DOWN", "DPAD_DOWN", "DPAD_LEFT", "DPAD_LEFT")
        repeat(3) {
            if (focusedLabel() == label) return
            keys("DPAD_RIGHT")
        }
        throw AssertionError("no control $label, focus on ${focusedLabel()}: " + start.describe())
    }

    /** Skip intro seeks past the intro; the play/pause button pauses and plays; fast forward skips 10 s; previous has none. */
    @Test
    fun skipIntroPauseSeekAndPrevious() {
        playLowTide()
        keys("DPAD_CENTER")
        assertTrue(start.describe(), position() >= 90_000)

        keys("DPAD_CENTER")
        val paused = start.player()!!
        assertTrue(start.describe(), paused.startsWith("Player: READY, position"))
        keys("MEDIA_FAST_FORWARD")
        assertEquals(start.describe(), position(paused) + 10_000, position())
        keys("DPAD_CENTER")
        assertTrue(start.describe(), start.player()!!.startsWith("Player: READY, playing"))

        keys("MEDIA_PREVIOUS")
        assertTrue(start.describe(), start.current is ErrorActivity)
        assertTrue(start.describe(), start.visibleTexts().contains("The previous video is not available."))
    }

    /** The subtitles menu lists the stream's languages and the choice goes to the player; the audio menu lists its languages; the info panel shows the episode. */
    @Test
    fun tracksAndInfo() {
        playLowTide()
        keys("DPAD_CENTER")
        focusControl("Subtitles")
        keys("DPAD_CENTER")
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf("Subtitles", "Spanish")))
        keys("DPAD_DOWN", "DPAD_CENTER")
        assertTrue(start.describe(), start.player()!!.endsWith(", audio es, subtitles es"))
        keys("BACK")
        assertTrue(start.describe(), AppStart.backend.calls().any { it.path == "/media/e-harbour-2-1/subtitles-es.vtt" })

        focusControl("Audio")
        keys("DPAD_CENTER")
        assertTrue("focus on ${focusedLabel()}: " + start.describe(), start.visibleTexts().containsAll(listOf("Audio", "Spanish", "Original version")))
        keys("BACK")

        focusControl("Info")
        keys("DPAD_CENTER")
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf("The Harbour", "Low Tide", "The lighthouse goes dark.")))
    }

    /** From an episode's link, next opens the season's next episode in the player. */
    @Test
    fun nextOpensTheNextEpisode() {
        start.launch(link = "https://www.videoportal.example/series/the-harbour/temporada-1/e-harbour-1-1/") {
            it is FirstAccessActivity || it is PlayerActivity
        }
        if (start.current is FirstAccessActivity) keys("DPAD_DOWN", "DPAD_CENTER")
        assertTrue(start.describe(), start.player().orEmpty().contains("/media/e-harbour-1-1/index.m3u8"))

        keys("MEDIA_NEXT")
        assertTrue(start.describe(), start.current is PlayerActivity)
        assertTrue(start.describe(), start.player().orEmpty().contains("/media/e-harbour-1-2/index.m3u8"))
        assertTrue(start.describe(), AppStart.backend.calls().any { it.path == "/player/v1/episode/e-harbour-1-2" })
    }
}
