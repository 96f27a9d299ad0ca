package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.concurrents.ConcurrentActivity
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.mustbuy.MustBuyActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Playback from the start on a consent-exempt device: home's "Latest episodes" card "Low Tide"
 * opens the player, which loads the episode's page, its player video and the media. The Kids
 * category's content is paid (its packages in the catalogue): "The Tunnel" of "Mole and Friends".
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {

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

    private fun paths() = AppStart.backend.calls().map { it.method + " " + it.path }

    /** Without a login ("Maybe later"), the card's episode plays: the player is ready and its position moves. */
    @Test
    fun episodeFromHomeCardPlays() {
        start.launch { it is FirstAccessActivity }
        keys("DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER")

        assertTrue(start.describe(), start.current is PlayerActivity)
        val first = start.player().orEmpty()
        assertTrue(start.describe(), first.startsWith("Player: READY, playing"))
        start.settle()
        val position = { line: String -> Regex("position (\\d+) ms").find(line)!!.groupValues[1].toLong() }
        assertTrue(first + " then " + start.player(), position(start.player()!!) > position(first))
        assertTrue(start.describe(), paths().containsAll(listOf(
            "GET /client/v1/page/episode/e-harbour-2-1", "GET /player/v1/episode/e-harbour-2-1",
            "GET /media/e-harbour-2-1/index.m3u8", "GET /media/e-harbour-2-1/segment.aac")))
    }

    /** Tomas's account already plays on two screens: the player's check of the screens stops it (ConcurrentActivity, STOPPED). */
    @Test
    fun accountOnTwoScreensGetsTheConcurrencyLimit() {
        start.launch { it is FirstAccessActivity }
        keys("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "text:tomas@mail.example", "DPAD_DOWN", "text:tomas-secret",
            "DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER")

        assertTrue(start.describe(), start.current is ConcurrentActivity)
        assertTrue(start.describe(), AppStart.backend.calls().any { it.path == "/pc/v1/play/" })
        assertTrue(start.describe(), start.visibleTexts().any { it.startsWith("Playback stopped: your account is playing on more than") })
    }

    /** Sofia's package, Premium Plus, allows four screens: with two streams on other devices, the episode plays here too. */
    @Test
    fun packageWithMoreScreensPlaysOnAThird() {
        start.launch { it is FirstAccessActivity }
        keys("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "text:sofia@mail.example", "DPAD_DOWN", "text:sofia-secret",
            "DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER")

        assertTrue(start.describe(), start.current is PlayerActivity)
        assertTrue(start.describe(), start.player().orEmpty().startsWith("Player: READY, playing"))
        assertTrue(start.describe(), AppStart.backend.calls().any { it.path == "/pc/v1/play/" })
    }

    /** From home's first card: down to "For the little ones", "Mole and Friends", its page's episode "The Tunnel", played. */
    private val playTheTunnel = arrayOf("DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER")

    private fun login(user: String) = keys("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "text:$user@mail.example", "DPAD_DOWN",
        "text:$user-secret", "DPAD_DOWN", "DPAD_CENTER")

    /**
     * Jaime holds no package, on a device with Google Play: the backend refuses the player video
     * (required_paid) and the player offers him the plans that open the format (MustBuyActivity).
     */
    @Test
    fun paidEpisodeWithoutThePackageIsRefused() {
        AppStart.installApp("com.android.vending")
        start.launch { it is FirstAccessActivity }
        login("jaime")
        keys(*playTheTunnel)

        assertTrue(start.describe(), start.current is MustBuyActivity)
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf("Premium", "€9.99/month", "Premium Plus", "€14.99/month")))
        assertTrue(start.describe(), paths().contains("GET /player/v1/episode/e-mole-1-1"))
        assertTrue(start.describe(), AppStart.backend.calls().any { it.path == "/purchases/v1/products/available" && it.query["formatId"] == "f-mole" })
        assertTrue(start.describe(), paths().none { it.startsWith("GET /media/e-mole-1-1/") })
    }

    /** Irene holds Premium, one of the packages that open it: the episode plays. */
    @Test
    fun paidEpisodePlaysForAPackageHolder() {
        start.launch { it is FirstAccessActivity }
        login("irene")
        keys(*playTheTunnel)

        assertTrue(start.describe(), start.current is PlayerActivity)
        assertTrue(start.describe(), start.player().orEmpty().startsWith("Player: READY, playing"))
        assertTrue(start.describe(), paths().containsAll(listOf("GET /player/v1/episode/e-mole-1-1", "GET /media/e-mole-1-1/index.m3u8")))
    }

    /** Logged out ("Maybe later"), the player video is refused the same way: ChoiceActivity. */
    @Test
    fun paidEpisodeLoggedOutIsRefused() {
        start.launch { it is FirstAccessActivity }
        keys("DPAD_DOWN", "DPAD_CENTER", *playTheTunnel)

        assertTrue(start.describe(), start.current is ChoiceActivity)
        assertTrue(start.describe(), paths().contains("GET /player/v1/episode/e-mole-1-1"))
        assertTrue(start.describe(), paths().none { it.startsWith("GET /media/e-mole-1-1/") })
    }
}
