package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The player from a format's page: Ana left "The Nets" of "The Harbour" at 40 % (the data set's
 * continue watching); logged in, she opens the format from home's first card. Logged out, with
 * nothing in progress, the header's button offers the format's episodes to start with.
 */
@RunWith(RobolectricTestRunner::class)
class WatchNowTest {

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

    /** The header's "Watch now" plays the episode left in progress, from the saved 40 % (1176 of 2940 s). */
    @Test
    fun watchNowPlaysTheEpisodeInProgress() {
        start.launch { it is FirstAccessActivity }
        keys("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "text:ana@mail.example", "DPAD_DOWN", "text:ana-secret",
            "DPAD_DOWN", "DPAD_CENTER", "DPAD_CENTER")
        assertTrue(start.describe(), start.describe().contains("\"Watch now\""))
        keys("DPAD_CENTER")

        assertTrue(start.describe(), start.current is PlayerActivity)
        val player = start.player().orEmpty()
        assertTrue(player, player.startsWith("Player: READY, playing") && player.contains("/media/e-harbour-1-2/index.m3u8"))
        val position = Regex("position (\\d+) ms").find(player)?.groupValues?.get(1)?.toLong() ?: 0L
        assertTrue(player, position >= 1_176_000L)
        assertTrue(AppStart.backend.calls().joinToString("\n"),
            AppStart.backend.calls().any { it.path == "/player/v1/episode/e-harbour-1-2" })
    }

    /** Nothing in progress: "Watch now" asks the format's watch URL, offers the choice and "First episode" plays "The Storm". */
    @Test
    fun watchNowOffersTheChoiceAndPlaysTheChosenEpisode() {
        start.launch { it is FirstAccessActivity }
        keys("DPAD_DOWN", "DPAD_CENTER", "DPAD_CENTER")
        assertTrue(start.describe(), start.focused().contains("\"Watch now\""))
        keys("DPAD_CENTER")

        assertTrue(start.describe(), start.current is ChoiceActivity)
        assertTrue(start.describe(), AppStart.backend.calls().any { it.path == "/client/v1/watch/format/f-harbour" })
        listOf("Latest episode", "First episode of the latest season", "First episode").forEach {
            assertTrue(start.describe(), start.visibleTexts().contains(it))
        }
        keys("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER")

        assertTrue(start.describe(), start.current is PlayerActivity)
        assertTrue(AppStart.backend.calls().joinToString("\n"),
            AppStart.backend.calls().any { it.path == "/player/v1/episode/e-harbour-1-1" })
    }
}
