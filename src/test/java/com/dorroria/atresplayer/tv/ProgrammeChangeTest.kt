package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import java.time.ZoneOffset
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A live channel's programme changes while it plays: the stream's ID3 signal says so, and the
 * player reads the channel's live page and live video again.
 */
@RunWith(RobolectricTestRunner::class)
class ProgrammeChangeTest {

    companion object {
        private const val UNO = "5a6b32667ed1a834493ec03b"

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppStart.backend
        }
    }

    private val start = AppStart()
    private val zone = TimeZone.getDefault()

    @Before
    fun freshBackend() {
        AppStart.backend.reset()
        AppStart.backend.data("properties").asJsonObject.getAsJsonArray("cmpDisabledDevices")
            .add("${Build.MANUFACTURER} ${Build.MODEL}".lowercase())
    }

    @After
    fun endRun() {
        start.end()
        TimeZone.setDefault(zone)
    }

    private fun paths() = AppStart.backend.calls().map { it.path }

    /** The live page and video read again after the stream's segments began to play. */
    private fun reloaded() = paths().indexOfFirst { it.endsWith(".ts") }.let { played ->
        played >= 0 && paths().lastIndexOf("/client/v1/page/live/$UNO") > played && paths().lastIndexOf("/player/v1/live/$UNO") > played
    }

    /**
     * Uno's live link on a device whose clock is a minute before midnight, where the guide lays out a new
     * day and so a new programme: at the change the player reads the live page and video again and
     * shows the new programme.
     */
    @Test
    fun programmeChangeReloadsTheLiveVideo() {
        val secondsToMidnight = 60
        val offset = Math.floorMod(-(System.currentTimeMillis() / 1000 % 86400) - secondsToMidnight, 86400L).let { if (it >= 43200) it - 86400 else it }.toInt()
        TimeZone.setDefault(SimpleTimeZone(offset * 1000, ZoneOffset.ofTotalSeconds(offset).id))

        start.launch(link = "https://www.videoportal.example/directos/uno") { it is FirstAccessActivity || it is PlayerActivity }
        if (start.current is FirstAccessActivity) {
            start.press("DPAD_DOWN")
            start.press("DPAD_CENTER")
        }
        start.settle { start.player().orEmpty().startsWith("Player: READY") }
        val before = start.visibleTexts()
        // The new programme's signal, then the reload the code schedules (at most a minute later).
        start.settle(100_000) { reloaded() && paths().lastIndexOf("/media/live/$UNO/index.m3u8") > paths().lastIndexOf("/player/v1/live/$UNO") }

        assertTrue(start.describe(), start.current is PlayerActivity)
        assertTrue(start.describe(), reloaded())
        assertTrue(start.describe(), start.player().orEmpty().startsWith("Player: READY"))
        assertNotEquals(start.describe(), before, start.visibleTexts())
    }
}
