package com.dorroria.atresplayer.tv

import android.app.Activity
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailActivity
import com.dorroria.atresplayer.tv.ui.tif.rich.RichTvInputSetupActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/**
 * What the app gives the system's TV app and home screen, from the events that start it: the TV
 * input's channel scan (the setup screen the TV app opens, its sync job) on a Fire TV, the home
 * screen's recommendations (the launcher's INITIALIZE_PROGRAMS broadcast, the recommender job), and
 * a voice directive that Amazon Device Messaging delivers. What the app writes is read back from
 * the TV provider (its stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class TvProviderTest {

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
    }

    @After
    fun endRun() {
        start.end()
    }

    /** The setup's Scan runs the sync job: the live channels and their programming go to the provider, and a channel tunes. */
    @Test
    fun scanWritesTheLiveChannelsAndTheirPrograms() {
        ShadowBuild.setManufacturer("Amazon")
        start.launch(intent = start.tvInputSetup()) { it is RichTvInputSetupActivity }
        val setup = start.current
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf("Live channels", "Scan")))

        start.press("DPAD_CENTER")
        start.runJobs()

        val provider = start.tvProvider()
        assertEquals(provider.joinToString("\n"), listOf("Uno", "Dos", "Peques", "Cine"),
            provider.mapNotNull { Regex("Channel \\d+ A3-\\d \"(.*?)\"").find(it)?.groupValues?.get(1) })
        assertTrue(provider.joinToString("\n"), provider.any { it.contains("Program \"The Harbour\"") })
        assertTrue(start.describe(), AppStart.backend.calls().any { it.path == "/client/v1/page/programming/" })
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)
        val tuned = start.tune()
        assertTrue(tuned, tuned.startsWith("Tune Uno") && tuned.endsWith("onTune true"))
    }

    /** The launcher's INITIALIZE_PROGRAMS makes the preview channel; the recommender job fills it from the androidPreview row. */
    @Test
    fun recommendationsFillThePreviewChannel() {
        start.broadcast("android.media.tv.action.INITIALIZE_PROGRAMS")
        start.runJobs()

        val provider = start.tvProvider()
        assertTrue(provider.joinToString("\n"), provider.contains("TV provider: Channel 1  \"Highlights\" TYPE_PREVIEW, 0 programs"))
        assertTrue(provider.joinToString("\n"), provider.contains(
            "TV provider: Preview program of channel 1 \"Low Tide\" https://www.tvplayer.example/series/the-harbour/temporada-2/e-harbour-2-1/"))
        assertTrue(start.describe(), AppStart.backend.calls().any { it.path == "/client/v1/row/androidPreview" })
    }

    /** Alexa's SearchAndDisplayResults for a format, delivered by ADM, opens that format's page (its page asked for). */
    @Test
    fun voiceSearchOpensTheFormat() {
        // a device exempt from the consent check, so the page stays (elsewhere a new user goes on to the consent tool)
        ShadowBuild.setManufacturer("Acme")
        ShadowBuild.setModel("Stick 1")
        start.broadcast("com.amazon.device.messaging.intent.RECEIVE", mapOf("message" to
            """{"directive":{"header":{"namespace":"Alexa.RemoteVideoPlayer","name":"SearchAndDisplayResults"},""" +
            """"payload":{"entities":[{"type":"Video","value":"The Harbour","externalIds":{"atresplayer":"f-harbour"}}]}}}"""))

        assertTrue(start.describe(), start.current is FormatDetailActivity)
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf("The Harbour", "Season 1", "The Storm")))
        assertTrue(start.describe(), AppStart.backend.calls().any { it.path == "/client/v1/page/format/f-harbour" })
    }
}
