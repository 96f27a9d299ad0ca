package com.dorroria.atresplayer.tv

import android.os.Build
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
 * What the player's plugins report while an episode plays: Irene left "Low Tide" at 40 % (the
 * data set's continue watching); logged in, she plays it from home's "Latest episodes".
 */
@RunWith(RobolectricTestRunner::class)
class ProgressTest {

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

    /**
     * The player resumes at the saved 40 % (1224 of 3060 s), sends its progress mark and real-time
     * pings to the backend and writes the episode, with its web link, to the home screen's Watch
     * Next at the position played.
     */
    @Test
    fun playResumesAndReportsProgressAndWatchNext() {
        start.launch { it is FirstAccessActivity }
        keys("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "text:irene@mail.example", "DPAD_DOWN", "text:irene-secret",
            "DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "wait")

        assertTrue(start.describe(), start.current is PlayerActivity)
        val position = Regex("position (\\d+) ms").find(start.player().orEmpty())?.groupValues?.get(1)?.toLong() ?: 0L
        assertTrue(start.player(), position >= 1_224_000L)
        val calls = AppStart.backend.calls()
        val mark = calls.lastOrNull { it.method == "POST" && it.path == "/atpuser/v1/watching" }
        assertTrue(calls.joinToString("\n"), mark != null && mark.body.contains("\"contentId\":\"e-harbour-2-1\""))
        assertTrue(calls.joinToString("\n"), calls.any { it.method == "POST" && it.path == "/createFlink" })
        val watchNext = Regex("TV provider: Watch Next program \"Low Tide - The Harbour\" " +
            "https://www.videoportal.example/series/the-harbour/temporada-2/e-harbour-2-1/, at (\\d+) ms")
        val at = start.tvProvider().firstNotNullOfOrNull { watchNext.matchEntire(it) }?.groupValues?.get(1)?.toLong() ?: 0L
        assertTrue(start.tvProvider().toString(), at >= 1_224_000L)
    }
}
