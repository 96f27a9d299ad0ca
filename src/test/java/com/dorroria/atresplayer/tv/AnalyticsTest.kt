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
 * The player's analytics on a consent-exempt device: home's card "Low Tide" plays, and Conviva,
 * the Adobe heartbeat and comScore are given the episode's data from its player video, Conviva
 * with the device's advertising id as its viewer.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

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

    /** Without a login, the played episode's analytics carry its asset, format, channel and duration, and the advertising id. */
    @Test
    fun episodeAnalyticsCarryItsDataAndTheAdvertisingId() {
        start.launch { it is FirstAccessActivity }
        listOf("DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER").forEach {
            start.press(it)
            start.settle()
        }

        assertTrue(start.describe(), start.current is PlayerActivity)
        assertTrue(start.describe(), start.player().orEmpty().startsWith("Player: READY, playing"))
        val analytics = start.analytics()
        assertTrue(start.describe(), analytics.any {
            it.startsWith("Conviva: [e-harbour-2-1] The Harbour - Low Tide, viewer ${AppStart.ANDROID_ID},") && "format=The Harbour" in it
        })
        assertTrue(start.describe(), analytics.any { it.startsWith("Heartbeat: ") && "e-harbour-2-1" in it })
        assertTrue(start.describe(), analytics.any { it.startsWith("comScore: ") && "type 112" in it })
    }
}
