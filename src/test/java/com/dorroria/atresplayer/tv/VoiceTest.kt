/*
 * Sends voice-assistant directives to the app as ADM broadcasts and follows them into the player.
 * The tests check the player's state and the backend requests that resolved the content. The
 * device's make and model are set before every test. The data set treats that device as
 * consent-exempt, so nothing is added to cmpDisabledDevices. A directive lands a new user on the
 * first access, and "Maybe later" (down, then centre) lets it go on.
 */
package com.dorroria.atresplayer.tv

import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import player.media.MediaItemType

/**
 * The voice assistant's directives, as Amazon Device Messaging delivers them: a broadcast to the
 * app's ADM receiver, on a consent-exempt device, a new user past the first access ("Maybe later").
 */
@RunWith(RobolectricTestRunner::class)
class VoiceTest {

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
        // Gives the device the identity the backend data exempts from the consent check.
        ShadowBuild.setManufacturer("Acme")
        ShadowBuild.setModel("Stick 1")
    }

    @After
    fun endRun() {
        start.end()
    }

    /**
     * Wraps namespace, name and payload in the directive JSON without escaping, so payload must
     * already be valid JSON text.
     */
    private fun directive(namespace: String, name: String, payload: String) {
        start.broadcast("com.amazon.device.messaging.intent.RECEIVE", mapOf("message" to
            """{"directive":{"header":{"namespace":"$namespace","name":"$name"},"payload":$payload}}"""))
    }

    private fun keys(vararg keys: String) = keys.forEach {
        start.press(it)
        start.settle()
    }

    /** SearchAndPlay of The Harbour's season 2, episode 1 plays "Low Tide"; Pause then pauses it. */
    @Test
    fun searchAndPlayThenPause() {
        // Three entities pick the content: the format by its atresplayer id, then season 2 and
        // episode 1.
        directive("Alexa.RemoteVideoPlayer", "SearchAndPlay", """{"entities":[""" +
            """{"type":"Video","value":"The Harbour","externalIds":{"atresplayer":"f-harbour"}},""" +
            """{"type":"Season","value":"2"},{"type":"Episode","value":"1"}]}""")
        assertTrue(start.describe(), start.current is FirstAccessActivity)
        keys("DPAD_DOWN", "DPAD_CENTER")

        assertTrue(start.describe(), start.current is PlayerActivity)
        assertTrue(start.describe(), start.player().orEmpty().startsWith("Player: READY, playing"))
        // The playback must come from the URL looked up by format id and from the episode
        // e-harbour-2-1.
        assertTrue(start.describe(), AppStart.backend.calls().any { it.path == "/client/v1/url" && it.query["formatId"] == "f-harbour" })
        assertTrue(start.describe(), AppStart.backend.calls().any { it.path == "/player/v1/episode/e-harbour-2-1" })

        directive("Alexa.PlaybackController", "Pause", "{}")
        // After Pause the player stays READY, but its state line shows a position instead of
        // playing.
        assertTrue(start.describe(), start.player().orEmpty().startsWith("Player: READY, position"))
    }

    /** ChangeChannel to "Uno": its live path resolves, and the player plays Uno's live page live. */
    @Test
    fun changeChannelStartsTheLivePlayer() {
        directive("Alexa.ChannelController", "ChangeChannel", """{"channelMetadata":{"name":"Uno"}}""")
        keys("DPAD_DOWN", "DPAD_CENTER")

        assertTrue(start.describe(), AppStart.backend.calls().any { it.path == "/client/v1/url" && it.query["href"] == "/directos/uno" })
        // last throws if no PlayerActivity was ever shown.
        val player = start.screens.last { it is PlayerActivity }
        // Comparing URL and type as one pair lets a failure show both values at once.
        assertEquals(start.describe(), "https://api.streaming.example/client/v1/page/live/5a6b32667ed1a834493ec03b" to MediaItemType.LIVE,
            player.intent.getStringExtra("ARG_VIDEO_URL") to player.intent.getSerializableExtra("ARG_VIDEO_TYPE"))
        assertTrue(start.describe(), start.player().orEmpty().startsWith("Player: READY, playing"))
    }
}
