/*
 * Plays Dos's live channel from a link, and Uno's programme on air from its start through the TV
 * guide, checking the player's state line and the recorded backend paths. Both tests pass the
 * first access with "Maybe later", on a device that @Before adds to "cmpDisabledDevices" after
 * each reset. The guide test finds the programme on air by reading the focused cell's "H:mm -
 * H:mm" times, turning them into epoch milliseconds with today(), and comparing them with the
 * clock.
 */
package com.dorroria.atresplayer.tv

import android.os.Build
import androidx.lifecycle.ViewModelProvider
import app.navigation.NavigationOption
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.home.NavigationMenuViewModel
import com.dorroria.atresplayer.tv.ui.home.menu.main.MainMenuItem
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Live playback on a consent-exempt device: a live channel's link plays its live stream, and the
 * guide's "Start over" plays the programme on air from its start.
 */
@RunWith(RobolectricTestRunner::class)
class LiveTest {

    companion object {
        /**
         * Channel ids as they appear in the live page, player and media paths.
         */
        private const val UNO = "5a6b32667ed1a834493ec03b"
        private const val DOS = "5a6b32667ed1a834493ec03c"
        /**
         * H:mm accepts one-digit hours, so a cell's "7:05" and "19:30" both parse.
         */
        private val TIME = DateTimeFormatter.ofPattern("H:mm")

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

    private fun press(key: String) {
        start.press(key)
        start.settle()
    }

    private fun paths() = AppStart.backend.calls().map { it.path }

    /** Dos's live link ("Maybe later" on the first access): the player plays the channel's live stream. */
    @Test
    fun liveChannelLinkPlaysTheLiveStream() {
        // The launch waits for either screen, because the link may open the player directly or
        // stop on the first access.
        start.launch(link = "https://www.videoportal.example/dos/directo/") { it is FirstAccessActivity || it is PlayerActivity }
        if (start.current is FirstAccessActivity) {
            start.press("DPAD_DOWN")
            start.press("DPAD_CENTER")
            // Down and centre choose "Maybe later"; the wait then lasts until the player is the
            // current screen.
            start.settle { it is PlayerActivity }
        }

        assertTrue(start.describe(), start.current is PlayerActivity)
        val player = start.player().orEmpty()
        // orEmpty turns a missing player description into "", so the assertion fails rather than
        // throwing.
        assertTrue(start.describe(), player.startsWith("Player: READY, playing") && player.contains("/media/live/$DOS/index.m3u8"))
        assertTrue(start.describe(), paths().containsAll(listOf("/client/v1/page/live/$DOS", "/player/v1/live/$DOS", "/media/live/$DOS/index.m3u8")))
        // The link must not request the start-over stream.
        assertFalse(start.describe(), paths().contains("/player/v1/live/$DOS/startover"))
    }

    /** The guide's programme on air, its play-now dialog's "Start over": the player plays the start-over stream. */
    @Test
    fun guideStartOverPlaysFromTheStart() {
        start.launch { it is FirstAccessActivity }
        start.press("DPAD_DOWN")
        start.press("DPAD_CENTER")
        start.settle { it is HomeActivity }
        // Opens the guide the way the menu's "TV guide" option does, through home's
        // NavigationMenuViewModel.
        ViewModelProvider(start.current as HomeActivity).get(NavigationMenuViewModel::class.java)
            .showOption(NavigationOption(MainMenuItem.GRILL_LIVE))
        start.settle()
        // Down from the row of days moves the focus onto a programme in the guide.
        press("DPAD_DOWN")
        // Makes up to 12 rounds toward the programme on air. There is no early return: once the
        // focus is on air, neither branch presses, and the remaining rounds only check again.
        repeat(12) {
            val times = Regex("\"(\\d+:\\d\\d) - (\\d+:\\d\\d)\"").find(start.focused()) ?: error(start.focused())
            // An end that is not after the start means the programme runs past midnight. For
            // example, "23:30 - 0:15" gives an end of 0:15 today, and adding 86,400,000 ms makes
            // it 0:15 tomorrow.
            val (from, to) = times.groupValues.drop(1).map { today(it) }.let { (f, t) -> f to if (t <= f) t + 24 * 3600 * 1000L else t }
            val now = System.currentTimeMillis()
            // Programmes that have ended move the focus right, and programmes still to come move
            // it left.
            if (now >= to) press("DPAD_RIGHT") else if (now < from) press("DPAD_LEFT")
        }
        // Centre on the programme on air opens the play-now dialog.
        press("DPAD_CENTER")
        // The dialog's focus may start on another button, so down and then right are tried, each
        // only if "Start over" is not yet focused.
        if (!start.focused().contains("\"Start over\"")) press("DPAD_DOWN")
        if (!start.focused().contains("\"Start over\"")) press("DPAD_RIGHT")
        assertTrue(start.focused() + "\n" + start.describe(), start.focused().contains("\"Start over\""))

        press("DPAD_CENTER")

        assertTrue(start.describe(), start.current is PlayerActivity)
        val player = start.player().orEmpty()
        assertTrue(start.describe(), player.startsWith("Player: READY") && player.contains("/media/live/$UNO/startover.m3u8"))
        // Both the channel's live page and the start-over player request must have been made.
        assertTrue(start.describe(), paths().containsAll(listOf("/client/v1/page/live/$UNO", "/player/v1/live/$UNO/startover")))
    }

    /**
     * Puts an "H:mm" time on today's date in the system zone and returns its epoch milliseconds;
     * for example, "0:00" gives today's midnight.
     */
    private fun today(time: String): Long =
        LocalDate.now().atTime(LocalTime.parse(time, TIME)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
}
