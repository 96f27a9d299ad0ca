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
 * A clip and the end of an episode, from a link on a consent-exempt device ("Maybe later" on the
 * first access): the clip plays; a short episode's end shows the next one and goes on to it.
 */
@RunWith(RobolectricTestRunner::class)
class ClipsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppStart.backend
        }

        private const val SITE = "https://www.videoportal.example/series/the-harbour"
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

    private fun startFrom(link: String) {
        start.launch(link = link) { it is FirstAccessActivity }
        start.press("DPAD_DOWN")
        start.press("DPAD_CENTER")
        start.settle()
    }

    private fun paths() = AppStart.backend.calls().map { it.method + " " + it.path }

    /** A clip's link opens the player on the clip's page, which loads its player video and media and plays. */
    @Test
    fun clipPlays() {
        startFrom("$SITE/clips/c-harbour-trailer/")

        assertTrue(start.describe(), start.current is PlayerActivity)
        // playing, or already played to the end of the stand-in's media
        assertTrue(start.describe(), Regex("Player: (READY, playing|ENDED), .*/media/c-harbour-trailer/index.m3u8.*").matches(start.player().orEmpty()))
        assertTrue(start.describe(), paths().containsAll(listOf(
            "GET /client/v1/page/clip/c-harbour-trailer", "GET /player/v1/clip/c-harbour-trailer",
            "GET /media/c-harbour-trailer/index.m3u8", "GET /media/c-harbour-trailer/segment.aac")))
    }

    /** "Turning Tide" lasts 20 s: near its end the player shows the next episode, "Undertow", and plays it. */
    @Test
    fun episodeEndShowsTheNextAndPlaysIt() {
        startFrom("$SITE/temporada-2/e-harbour-2-2/")
        assertTrue(start.describe(), start.current is PlayerActivity)

        start.settle(until = { start.visibleTexts().contains("Undertow") })
        assertTrue(start.describe(), start.visibleTexts().contains("Undertow"))
        start.settle(until = { paths().contains("GET /media/e-harbour-2-3/index.m3u8") })
        assertTrue(start.describe(), start.current is PlayerActivity)
        assertTrue(start.describe(), start.current.intent.getStringExtra("ARG_VIDEO_URL").orEmpty().endsWith("/client/v1/page/episode/e-harbour-2-3"))
        assertTrue(start.describe(), paths().containsAll(listOf(
            "GET /client/v1/page/episode/e-harbour-2-3", "GET /player/v1/episode/e-harbour-2-3", "GET /media/e-harbour-2-3/index.m3u8")))
    }

    /** The end-of-video panel's countdown button shows its label, "Next episode". */
    @Test
    fun episodeEndShowsTheNextButtonLabel() {
        startFrom("$SITE/temporada-2/e-harbour-2-2/")
        start.settle(until = { paths().contains("GET /media/e-harbour-2-3/index.m3u8") })
        assertTrue(start.describe(), start.screens.any { start.visibleTexts(it).containsAll(listOf("Undertow", "Next episode")) })
    }
}
