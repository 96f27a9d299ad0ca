package com.dorroria.atresplayer.tv

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.dorroria.atresplayer.tv.ui.aggregator.AggregatorActivity
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailActivity
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.google.android.gms.cast.tv.CastReceiverContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import player.media.MediaItemType

/**
 * The app started from outside, on a consent-exempt device, by a new user ("Maybe later" on the
 * first access the start shows once): a link of each kind the deep link service routes, as
 * another app opens it, the TV launcher's play of an item and a cast sender's LOAD. Each ends on
 * the screen the link names, the player's start for a video (the launcher's and the cast's play).
 */
@RunWith(RobolectricTestRunner::class)
class DeeplinkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppStart.backend
        }

        private const val SITE = "https://www.videoportal.example"
        private const val API = "https://api.streaming.example"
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

    /** Starts the app with [link] (or [event]), past the first access, until [screen] shows. */
    private fun startFrom(link: String? = null, event: Intent? = null, screen: (Activity) -> Boolean) {
        start.launch(link = link, intent = event) { it is FirstAccessActivity || screen(it) }
        if (start.current is FirstAccessActivity) {
            start.press("DPAD_DOWN")
            start.press("DPAD_CENTER")
            start.settle(until = screen)
        }
    }

    /** The player the start opened, with the page it was given and what it plays. */
    private fun player(): Pair<String?, Any?> {
        val player = start.screens.last { it is PlayerActivity }
        return player.intent.getStringExtra("ARG_VIDEO_URL") to player.intent.getSerializableExtra("ARG_VIDEO_TYPE")
    }

    private fun resolved(path: String) = AppStart.backend.calls().any { it.path == "/client/v1/url" && it.query["href"] == path }

    /** A format's link: the backend resolves its path, and the format's detail opens. */
    @Test
    fun formatLinkOpensTheFormat() {
        startFrom("$SITE/series/the-harbour/") { it is FormatDetailActivity }

        assertTrue(start.describe(), start.current is FormatDetailActivity)
        assertTrue(start.describe(), start.visibleTexts().contains("The Harbour"))
        assertTrue(start.describe(), resolved("/series/the-harbour/"))
    }

    /** An episode's link starts the player on the episode's page. */
    @Test
    fun episodeLinkStartsThePlayer() {
        startFrom("$SITE/series/the-harbour/temporada-1/e-harbour-1-1/") { it is PlayerActivity }

        assertEquals(start.describe(), "$API/client/v1/page/episode/e-harbour-1-1" to MediaItemType.EPISODE, player())
    }

    /** A live channel's link starts the player live on the channel's live page. */
    @Test
    fun liveChannelLinkStartsTheLivePlayer() {
        startFrom("$SITE/dos/directo/") { it is PlayerActivity }

        assertEquals(start.describe(), "$API/client/v1/page/live/5a6b32667ed1a834493ec03c" to MediaItemType.LIVE, player())
    }

    /** An editorial aggregator's page link opens the aggregator, which the service starts in a task of its own. */
    @Test
    fun aggregatorLinkOpensTheAggregator() {
        startFrom("$SITE/especiales/summer-nights/") { it is AggregatorActivity }

        assertTrue(start.describe(), start.current is AggregatorActivity)
        assertTrue(start.describe(), start.visibleTexts().contains("Summer nights"))
        assertTrue(start.describe(), start.current.intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    /** The TV launcher plays an episode of the app's: the player starts on that episode's page, with no link to resolve, and plays it. */
    @Test
    fun launcherPlayStartsThePlayer() {
        startFrom(event = AppStart.launcherPlay("e-harbour-2-1")) { it is PlayerActivity }
        start.settle()

        assertEquals(start.describe(), "https://api.player.example/client/v1/page/episode/e-harbour-2-1" to MediaItemType.EPISODE, player())
        assertTrue(start.describe(), AppStart.backend.calls().none { it.path == "/client/v1/url" })
        assertTrue(start.describe(), start.player().orEmpty().startsWith("Player: READY, playing"))
    }

    /** A cast sender's LOAD of an episode, with its audio and subtitle languages: the player starts on the episode with them and plays it. */
    @Test
    fun castLoadStartsThePlayerWithItsTracks() {
        val load = """{"media":{"entity":"$SITE/series/the-harbour/temporada-1/e-harbour-1-2/",""" +
            """"customData":{"currentAudio":{"language":"en"},"currentSubtitle":{"language":"es"}}}}"""
        startFrom(event = CastReceiverContext.loadIntent(RuntimeEnvironment.getApplication(), load)) { it is PlayerActivity }
        start.settle()

        assertEquals(start.describe(), "$API/client/v1/page/episode/e-harbour-1-2" to MediaItemType.EPISODE, player())
        val intent = start.screens.last { it is PlayerActivity }.intent
        assertEquals("en" to "es", intent.getStringExtra("ARGUMENT_CAST_LANGUAGE") to intent.getStringExtra("ARGUMENT_CAST_SUBTITLE"))
        assertTrue(start.describe(), start.player().orEmpty().startsWith("Player: READY, playing"))
    }

    /** A cast sender's LOAD of an episode with no custom data: the player starts on the episode. */
    @Test
    fun castLoadWithoutCustomDataStartsThePlayer() {
        val load = """{"media":{"entity":"$SITE/series/the-harbour/temporada-1/e-harbour-1-2/"}}"""
        startFrom(event = CastReceiverContext.loadIntent(RuntimeEnvironment.getApplication(), load)) { it is PlayerActivity }

        assertEquals(start.describe(), "$API/client/v1/page/episode/e-harbour-1-2" to MediaItemType.EPISODE, player())
    }
}
