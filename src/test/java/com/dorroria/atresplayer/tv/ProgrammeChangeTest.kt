package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import java.time.Instant
import java.time.ZoneId
import org.junit.After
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
        private const val SEGMENT_MS = 10_000L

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

    private fun paths() = AppStart.backend.calls().map { it.path }

    /** The live page and video read again after the segment [n] was loaded. */
    private fun reloadedAfter(n: Long) = paths().indexOf("/media/live/$UNO/$n.ts").let { loaded ->
        loaded >= 0 && paths().lastIndexOf("/client/v1/page/live/$UNO") > loaded && paths().lastIndexOf("/player/v1/live/$UNO") > loaded
    }

    /**
     * Uno's live link; once it plays, Uno's programmes in the guide's data change (10 s slots, each
     * of its episodes as long as from today's midnight to the start of the segment after next, or to
     * the next midnight), so the next programme starts in a segment the player has yet to load: at the change the player
     * reads the live page and video again and goes on playing the live stream.
     */
    @Test
    fun programmeChangeReloadsTheLiveVideo() {
        start.launch(link = "https://www.videoportal.example/directos/uno") { it is FirstAccessActivity || it is PlayerActivity }
        if (start.current is FirstAccessActivity) {
            start.press("DPAD_DOWN")
            start.press("DPAD_CENTER")
        }
        start.settle { start.player().orEmpty().startsWith("Player: READY") }
        assertTrue(start.describe(), start.player().orEmpty().startsWith("Player: READY"))

        val now = System.currentTimeMillis()
        val day = Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).toLocalDate()
        val midnight = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // The segment after next, or the next day's midnight where a new day's programmes start.
        val change = minOf((now / SEGMENT_MS + 2) * SEGMENT_MS, day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
        val catalogue = AppStart.backend.data("catalogue").asJsonObject
        catalogue.getAsJsonObject("guide").addProperty("slot", SEGMENT_MS / 1000)
        catalogue.getAsJsonArray("formats").map { it.asJsonObject }.filter { it["channel"].asString == UNO }
            .flatMap { it.getAsJsonArray("seasons") }.flatMap { it.asJsonObject.getAsJsonArray("episodes") }
            .forEach { it.asJsonObject.addProperty("duration", (change - midnight) / 1000) }
        // The segment with the new programme's signal, then the reload the code schedules (at most a minute later).
        val reloaded = { reloadedAfter(change / SEGMENT_MS) && paths().lastIndexOf("/media/live/$UNO/index.m3u8") > paths().lastIndexOf("/player/v1/live/$UNO") }
        val deadline = System.currentTimeMillis() + 100_000
        while (!reloaded() && System.currentTimeMillis() < deadline) start.settle(deadline - System.currentTimeMillis()) { reloaded() }

        assertTrue(start.describe(), start.current is PlayerActivity)
        assertTrue(start.describe(), reloadedAfter(change / SEGMENT_MS))
        assertTrue(start.describe(), start.player().orEmpty().startsWith("Player: READY") && start.player().orEmpty().contains("/media/live/$UNO/index.m3u8"))
    }
}
