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
import org.robolectric.shadows.ShadowLog
import tv.freewheel.ad.AdContext

/**
 * The player's ads on a consent-exempt device, without a login: "Low Tide" from home's "Latest
 * episodes" asks for its FreeWheel pre-roll (after PAL's nonce), then pausing (the voice assistant's Pause) asks Ad Manager for
 * the pause ad with the page's ad data; no ad comes, and the player stays paused where it was.
 * A user with a premium package gets neither: the player video has no ad request, and the player
 * asks Ad Manager for no pause ad.
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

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

    private fun logs() = ShadowLog.getLogs().map { it.msg }

    /** The pre-roll's nonce and empty slot let the episode play; pausing it asks for the pause ad, which has no fill. */
    @Test
    fun pauseAsksForThePauseAdAndStaysPaused() {
        val freeWheelBefore = AdContext.requests().size
        start.launch { it is FirstAccessActivity }
        keys("DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER")
        assertTrue(start.describe(), start.player().orEmpty().startsWith("Player: READY, playing"))
        assertTrue(logs().joinToString("\n"), logs().any { it.startsWith("Nonce generation failed") })
        assertTrue(AdContext.requests().toString(), AdContext.requests().drop(freeWheelBefore) == listOf("e-harbour-2-1, slots pre"))

        keys("broadcast:com.amazon.device.messaging.intent.RECEIVE:message=" +
            "{\"directive\":{\"header\":{\"namespace\":\"Alexa.PlaybackController\",\"name\":\"Pause\"}}}", "wait")

        assertTrue(start.describe(), start.current is PlayerActivity)
        assertTrue(start.describe(), start.player().orEmpty().startsWith("Player: READY, position"))
        assertTrue(logs().joinToString("\n"), logs().any { it.startsWith("loadAdFrame show PAUSE") && "adUnit=/series/the-harbour" in it })
        assertTrue(logs().joinToString("\n"), logs().any { it == "loadAdFrame GAM Ad Failed to load 3 - No fill." })
        assertTrue(logs().joinToString("\n"), logs().none { "MissingManifestValueException" in it })
    }

    /** Ana holds Premium: "Low Tide" plays without FreeWheel's pre-roll, and pausing it asks Ad Manager for nothing. */
    @Test
    fun premiumUserGetsNoAds() {
        val freeWheelBefore = AdContext.requests().size
        val adManagerBefore = AdManagerAdView.requests().size
        start.launch { it is FirstAccessActivity }
        keys("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "text:ana@mail.example", "DPAD_DOWN", "text:ana-secret",
            "DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER",
            "broadcast:com.amazon.device.messaging.intent.RECEIVE:message=" +
                "{\"directive\":{\"header\":{\"namespace\":\"Alexa.PlaybackController\",\"name\":\"Pause\"}}}", "wait")

        assertTrue(start.describe(), start.current is PlayerActivity)
        assertTrue(start.describe(), start.player().orEmpty().startsWith("Player: READY, position"))
        assertTrue(AppStart.backend.calls().joinToString("\n"),
            AppStart.backend.calls().any { it.path == "/player/v1/episode/e-harbour-2-1" })
        assertTrue(AdContext.requests().toString(), AdContext.requests().drop(freeWheelBefore).isEmpty())
        assertTrue(logs().joinToString("\n"), logs().any { it.startsWith("loadAdFrame show PAUSE") })
        assertTrue(AdManagerAdView.requests().toString(), AdManagerAdView.requests().drop(adManagerBefore).isEmpty())
    }
}
