package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The player's overlay ad: Jaime (no package, so ads are shown) left "Low Tide" at 9.6 % (293.76 of
 * 3060 s); logged in, he plays it from home's "Latest episodes" and it resumes there. When the
 * position reaches 5 minutes the player asks Ad Manager for the overlay banner of the page's unit.
 */
@RunWith(RobolectricTestRunner::class)
class OverlayAdTest {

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

    /** At 5 minutes the overlay ad is asked for (728x90); it has no fill and the episode plays on. */
    @Test
    fun fiveMinutesInAsksForTheOverlayAdAndPlaysOn() {
        // the stand-in keeps the requests of every test in the JVM: this run's come after these
        val earlier = AdManagerAdView.requests().size
        start.launch { it is FirstAccessActivity }
        keys("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "text:jaime@mail.example", "DPAD_DOWN", "text:jaime-secret",
            "DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "wait")

        assertTrue(start.describe(), start.current is PlayerActivity)
        val requests = AdManagerAdView.requests().drop(earlier)
        assertTrue(requests.toString(), requests.any { it.endsWith("/overlay/series/the-harbour 728x90") })
        val position = Regex("position (\\d+) ms").find(start.player().orEmpty())?.groupValues?.get(1)?.toLong() ?: 0L
        assertTrue(start.player(), start.player().orEmpty().startsWith("Player: READY, playing") && position > 300_000L)
    }
}
