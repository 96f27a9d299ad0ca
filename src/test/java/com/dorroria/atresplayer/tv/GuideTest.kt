package com.dorroria.atresplayer.tv

import android.os.Build
import androidx.lifecycle.ViewModelProvider
import app.navigation.NavigationOption
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailActivity
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.home.NavigationMenuViewModel
import com.dorroria.atresplayer.tv.ui.home.menu.main.MainMenuItem
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.dorroria.atresplayer.tv.ui.startover.StartOverActivity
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
import org.robolectric.annotation.Config

/**
 * The TV guide, opened from home (a consent-exempt device, "Maybe later" on the first access) as
 * the menu's "TV guide" option opens it: the day's programmes of each channel from the backend's
 * catalogue, another day, a grouper's channels, a programme's dialogs and their buttons, and the
 * start-over choice of a live channel.
 */
@RunWith(RobolectricTestRunner::class)
class GuideTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppStart.backend
        }

        private const val UNO = "5a6b32667ed1a834493ec03b"
        private val CHANNELS = listOf(UNO, "5a6b32667ed1a834493ec03c", "5a6b32667ed1a834493ec03d", "5a6b32667ed1a834493ec03e")
        private val DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy")
        private val TIME = DateTimeFormatter.ofPattern("H:mm")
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

    /** Home, then the menu's "TV guide" option: the focus starts on today in the row of days. */
    private fun openGuide() {
        AppStart.backend.data("properties").asJsonObject.getAsJsonArray("cmpDisabledDevices")
            .add("${Build.MANUFACTURER} ${Build.MODEL}".lowercase())
        start.launch { it is FirstAccessActivity }
        start.press("DPAD_DOWN")
        start.press("DPAD_CENTER")
        start.settle { it is HomeActivity }
        val home = start.current as HomeActivity
        ViewModelProvider(home).get(NavigationMenuViewModel::class.java).showOption(NavigationOption(MainMenuItem.GRILL_LIVE))
        start.settle()
    }

    private fun press(key: String) {
        start.press(key)
        start.settle()
    }

    private fun called(path: String, date: LocalDate) =
        AppStart.backend.calls().any { it.path == path && it.query["date"] == DAY.format(date) }

    /** The focused programme's times, as its cell shows them ("H:mm - H:mm"), today. */
    private fun focusedTimes(): Pair<Long, Long>? {
        val times = Regex("\"(\\d+:\\d\\d) - (\\d+:\\d\\d)\"").find(start.focused()) ?: return null
        val zone = ZoneId.systemDefault()
        val today = LocalDate.now(zone)
        val from = today.atTime(LocalTime.parse(times.groupValues[1], TIME)).atZone(zone).toInstant().toEpochMilli()
        var to = today.atTime(LocalTime.parse(times.groupValues[2], TIME)).atZone(zone).toInstant().toEpochMilli()
        if (to <= from) to += 24 * 3600 * 1000L
        return from to to
    }

    /**
     * From the days, down into the guide and along Uno's row to the programme on air now. A key
     * along the row scrolls it first when the next programme is still out of sight.
     */
    private fun focusOnAir() {
        press("DPAD_DOWN")
        repeat(12) {
            val (from, to) = focusedTimes() ?: error(start.focused())
            val now = System.currentTimeMillis()
            when {
                now >= to -> press("DPAD_RIGHT")
                now < from -> press("DPAD_LEFT")
                else -> return
            }
        }
    }

    /**
     * Along the row to a later programme, one that starts ten minutes from now at the earliest (so
     * that it is not on air by the time it is opened; a short programme may lie between).
     */
    private fun nextProgramme() {
        repeat(12) {
            val (from, _) = focusedTimes() ?: error(start.focused())
            if (from >= System.currentTimeMillis() + 10 * 60_000L) return
            press("DPAD_RIGHT")
        }
    }

    /** Today's guide: the groupers, the days, and each channel's programmes of the day. */
    @Test
    fun guideShowsTodaysProgrammes() {
        openGuide()

        val texts = start.visibleTexts()
        assertTrue(start.describe(), texts.containsAll(listOf("Main channels", "Themed channels", "Today")))
        assertTrue(start.describe(), texts.containsAll(listOf("The Harbour", "Night Kitchen", "Orbit", "Mole and Friends", "Desert Road")))
        assertTrue(start.describe(), texts.any { it.startsWith("0:00 - ") })
        val today = LocalDate.now()
        assertTrue(start.describe(), AppStart.backend.calls().any { it.path == "/client/v1/info/channel-grouper-container" })
        assertTrue(start.describe(), called("/client/v1/page/programming/", today))
        CHANNELS.forEach { assertTrue(start.describe(), called("/client/v1/row/programming/$it", today)) }
    }

    /** A device in Arabic, whose digits are not ASCII, still asks for today as dd-MM-yyyy and shows it. */
    @Test
    @Config(qualifiers = "ar")
    fun arabicDeviceShowsTodaysProgrammes() {
        openGuide()

        val today = LocalDate.now()
        assertTrue(start.describe(), called("/client/v1/page/programming/", today))
        CHANNELS.forEach { assertTrue(start.describe(), called("/client/v1/row/programming/$it", today)) }
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf("The Harbour", "Orbit", "Mole and Friends", "Desert Road")))
    }

    /** The day before today, focused in the row of days, shows that day's programmes. */
    @Test
    fun anotherDayShowsItsProgrammes() {
        openGuide()
        assertTrue(start.focused() + "\n" + start.describe(), start.focused().contains("\"Today\""))

        press("DPAD_LEFT")

        val yesterday = LocalDate.now().minusDays(1)
        CHANNELS.forEach { assertTrue(start.describe(), called("/client/v1/row/programming/$it", yesterday)) }
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf("The Harbour", "Orbit", "Mole and Friends", "Desert Road")))
    }

    /** A grouper, chosen above the days, leaves the guide with its channels alone. */
    @Test
    fun grouperShowsItsChannels() {
        openGuide()
        press("DPAD_UP")
        press("DPAD_RIGHT")
        assertTrue(start.focused() + "\n" + start.describe(), start.focused().contains("\"Themed channels\""))

        press("DPAD_CENTER")

        val texts = start.visibleTexts()
        assertTrue(start.describe(), texts.containsAll(listOf("Mole and Friends", "Desert Road")))
        assertFalse(start.describe(), texts.contains("The Harbour") || texts.contains("Orbit"))
    }

    /** The programme on air opens the play-now dialog; "Watch live" starts the player. */
    @Test
    fun programmeOnAirOpensPlayNow() {
        openGuide()
        focusOnAir()
        val title = Regex("CyneRenItemView \"([^\"]+)\"").find(start.focused())!!.groupValues[1]

        press("DPAD_CENTER")

        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf(title, "Watch live", "Start over")))
        assertTrue(start.describe(), AppStart.backend.calls().any { it.path == "/client/v1/page/live/$UNO" })
        assertTrue(start.focused() + "\n" + start.describe(), start.focused().contains("\"Watch live\""))

        press("DPAD_CENTER")

        assertTrue(start.focused() + "\n" + start.describe(), start.screens.any { it is PlayerActivity })
    }

    /** A later programme opens the schedule dialog; "More content" opens its format's page. */
    @Test
    fun laterProgrammeOpensTheScheduleDialog() {
        openGuide()
        focusOnAir()
        nextProgramme()
        val title = Regex("CyneRenItemView \"([^\"]+)\"").find(start.focused())!!.groupValues[1]

        press("DPAD_CENTER")

        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf(title, "Watch episode", "More content")))
        if (!start.focused().contains("\"More content\"")) press("DPAD_RIGHT")
        assertTrue(start.focused() + "\n" + start.describe(), start.focused().contains("\"More content\""))

        press("DPAD_CENTER")

        assertTrue(start.describe(), start.screens.any { it is FormatDetailActivity })
    }

    /** The schedule dialog's "Watch episode" plays the programme's episode. */
    @Test
    fun scheduleDialogWatchesTheEpisode() {
        openGuide()
        focusOnAir()
        nextProgramme()
        press("DPAD_CENTER")
        if (!start.focused().contains("\"Watch episode\"")) press("DPAD_LEFT")
        assertTrue(start.focused() + "\n" + start.describe(), start.focused().contains("\"Watch episode\""))

        press("DPAD_CENTER")

        assertTrue(start.focused() + "\n" + start.describe(), start.screens.any { it is PlayerActivity })
    }

    /**
     * The start-over choice of Uno's live signal, opened as the player opens it for a live channel:
     * the live page offers start-over, so the choices show; one closes it.
     */
    @Test
    fun startOverOffersTheLivePagesChoices() {
        openGuide()

        StartOverActivity.start(start.current, "https://api.streaming.example/client/v1/page/live/$UNO")
        start.settle()

        assertTrue(start.describe(), start.current is StartOverActivity)
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf(
            "This programme has already started", "Watch live", "Watch from the start", "Do not show again")))

        press("DPAD_DOWN")
        press("DPAD_CENTER")

        assertTrue(start.describe(), start.current is HomeActivity)
    }
}
