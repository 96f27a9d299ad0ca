package com.dorroria.atresplayer.tv

import android.content.Intent
import android.os.Build
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.dorroria.atresplayer.tv.ui.tif.rich.RichTvInputSetupActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What the system hands back to the app, on a consent-exempt device that is no Fire TV: the link
 * of a preview program the recommender wrote, opened from the home screen, and the TV input's
 * setup whose channel sync fails on the device check.
 */
@RunWith(RobolectricTestRunner::class)
class LinksTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppStart.backend
        }
    }

    private val start = AppStart()

    @Before
    fun consentExemptDevice() {
        AppStart.backend.reset()
        AppStart.backend.data("properties").asJsonObject.getAsJsonArray("cmpDisabledDevices")
            .add("${Build.MANUFACTURER} ${Build.MODEL}".lowercase())
    }

    @After
    fun endRun() {
        start.end()
    }

    /** A preview program's link (the recommender's host) reaches DeeplinkActivity, resolves its path and plays the episode. */
    @Test
    fun previewProgramLinkPlaysTheEpisode() {
        start.launch(link = "https://www.tvplayer.example/series/the-harbour/temporada-2/e-harbour-2-1/") { it is FirstAccessActivity }
        start.press("DPAD_DOWN")
        start.press("DPAD_CENTER")
        start.settle()

        assertTrue(start.describe(), start.current is PlayerActivity)
        assertTrue(start.describe(), AppStart.backend.calls().any { it.path == "/client/v1/url" && it.query["href"] == "/series/the-harbour/temporada-2/e-harbour-2-1/" })
        assertTrue(start.describe(), start.player().orEmpty().startsWith("Player: READY, playing"))
        assertTrue(start.describe(), start.visibleTexts().contains("Low Tide"))
    }

    /** The setup's Scan on a device that is no Fire TV: the sync job's error reaches the setup, which opens ErrorActivity in a new task. */
    @Test
    fun scanOffFireTvEndsOnTheError() {
        start.launch(intent = start.tvInputSetup()) { it is RichTvInputSetupActivity }
        start.press("DPAD_CENTER")
        val jobs = start.runJobs()

        assertTrue(jobs.joinToString("\n") + "\n" + start.describe(), start.current is ErrorActivity)
        assertTrue(start.describe(), start.visibleTexts().contains("This channel is only available on Amazon devices."))
        assertTrue(start.describe(), start.current.intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
