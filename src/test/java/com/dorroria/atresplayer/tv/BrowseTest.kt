package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.detail.category.CategoryDetailActivity
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.home.epg.live.EpgLiveFragment
import com.dorroria.atresplayer.tv.ui.home.menu.myzone.MyZoneFragment
import com.dorroria.atresplayer.tv.ui.home.originals.OriginalsScreen
import com.dorroria.atresplayer.tv.ui.home2.SectionFragment
import com.dorroria.atresplayer.tv.ui.login.login.LoginActivity
import com.dorroria.atresplayer.tv.ui.login.login.LoginFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import java.net.URI
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The menu's pages, reached with the remote from home: the user starts the app on a
 * consent-exempt device, leaves the first access with "Maybe later", moves left from home's rows
 * into the menu (its premium button, then Home, Channels, Categories, Live, Originals, Search; the
 * avatar above) and opens a page.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppStart.backend
        }

        private const val MAIN_CHANNEL = "5a6b32667ed1a834493ec03b"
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

    /** From the start to home's rows, then [keys] one by one, as the user presses them. */
    private fun homeThen(vararg keys: String) {
        AppStart.backend.data("properties").asJsonObject.getAsJsonArray("cmpDisabledDevices")
            .add("${Build.MANUFACTURER} ${Build.MODEL}".lowercase())
        start.launch { it is FirstAccessActivity }
        start.press("DPAD_DOWN")
        start.press("DPAD_CENTER")
        start.settle { it is HomeActivity }
        keys.forEach {
            start.press(it)
            start.settle()
        }
    }

    private fun called(path: String, query: Map<String, String> = emptyMap()) =
        AppStart.backend.calls().any { it.method == "GET" && it.path == path && it.query.entries.containsAll(query.entries) }

    private fun shows(fragment: Class<*>) =
        (start.current as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().any { fragment.isInstance(it) }

    /** Channels, the first channel of the submenu (the main channel is home itself): its page. */
    @Test
    fun channelFromTheMenuShowsItsPage() {
        homeThen("DPAD_LEFT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER", "DPAD_CENTER")

        assertTrue(start.describe(), start.current is HomeActivity)
        assertTrue(start.describe(), called("/client/v1/info/channels"))
        assertTrue(start.describe(), called("/client/v1/page/channel/5a6b32667ed1a834493ec03c"))
        assertTrue(start.describe(), start.visibleTexts().contains("On Dos"))
    }

    /** Categories, the second category (premium ones are not listed): its page, titled with it. */
    @Test
    fun categoryFromTheMenuOpensItsPage() {
        homeThen("DPAD_LEFT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER", "DPAD_RIGHT", "DPAD_CENTER")

        assertTrue(start.describe(), start.current is CategoryDetailActivity)
        assertTrue(start.describe(), called("/client/v1/info/categories"))
        assertTrue(start.describe(), called("/client/v1/page/channel/$MAIN_CHANNEL", mapOf("categoryId" to "605b306f7ed1a86f42397282")))
        assertTrue(start.describe(), start.visibleTexts().contains("Series"))
        assertTrue(start.describe(), !start.visibleTexts().contains("Kids"))
    }

    /** Originals: the main channel's page of the originals category. */
    @Test
    fun originalsFromTheMenu() {
        homeThen("DPAD_LEFT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER")

        assertTrue(start.describe(), shows(OriginalsScreen::class.java))
        assertTrue(start.describe(), called("/client/v1/page/channel/$MAIN_CHANNEL", mapOf("categoryId" to "605b306f7ed1a86f42397281")))
    }

    /**
     * The title and times ("HH:mm - HH:mm", in the Madrid time the app shows) of the programme on air
     * at time [at] in the guide's programming row of [channel] for that day.
     */
    private fun onAir(channel: String, at: Long): List<String>? {
        val date = Instant.ofEpochMilli(at).atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))
        val row = URI(AppStart.backend.origin() + "/client/v1/row/programming/$channel?date=$date").toURL().readText()
        val programme = JsonParser.parseString(row).asJsonObject.getAsJsonArray("itemRows").map { it.asJsonObject }
            .firstOrNull { it["startTime"].asLong <= at && at < it["endTime"].asLong } ?: return null
        val time = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.of("Europe/Madrid"))
        return listOf(programme["title"].asString,
            time.format(Instant.ofEpochMilli(programme["startTime"].asLong)) + " - " + time.format(Instant.ofEpochMilli(programme["endTime"].asLong)))
    }

    /** Live, "Live now": the row of what the channels air now, the main channel's card with its programme and times. */
    @Test
    fun liveNowFromTheMenu() {
        homeThen("DPAD_LEFT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER", "DPAD_CENTER")

        assertTrue(start.describe(), shows(EpgLiveFragment::class.java))
        assertTrue(start.describe(), called("/client/v1/row/live"))
        // on air now, or a minute ago when the row was asked for before a programme's change
        val now = System.currentTimeMillis()
        val onAir = listOf(now, now - 60_000).mapNotNull { onAir(MAIN_CHANNEL, it) }
        assertTrue(onAir.toString() + "\n" + start.describe(), onAir.any { start.visibleTexts().containsAll(it) })
    }

    /** Live, "Last 7 days" (offered once home's page gave its link): that section's page. */
    @Test
    fun lastSevenDaysFromTheMenu() {
        homeThen("DPAD_LEFT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER")

        assertTrue(start.describe(), shows(SectionFragment::class.java))
        assertTrue(start.describe(), called("/client/v1/page/section/$MAIN_CHANNEL"))
        assertTrue(start.describe(), start.visibleTexts().contains(start.current.getString(R.string.item_u7d_label_text)))
    }

    /** The avatar, for a user who has not logged in: the login. */
    @Test
    fun myZoneLoggedOutShowsTheLogin() {
        homeThen("DPAD_LEFT", "DPAD_UP", "DPAD_UP", "DPAD_CENTER")

        assertTrue(start.describe(), shows(LoginFragment::class.java))
        assertTrue(start.describe(), !shows(MyZoneFragment::class.java))
    }

    /**
     * The avatar, for a premium user logged in with a code (Ana, who follows a format): my zone,
     * with her profiles; the row of what she follows is asked for with her session and shows its format.
     */
    @Test
    fun myZoneLoggedInShowsProfilesAndFollowing() {
        AppStart.backend.data("properties").asJsonObject.getAsJsonArray("cmpDisabledDevices")
            .add("${Build.MANUFACTURER} ${Build.MODEL}".lowercase())
        start.launch { it is FirstAccessActivity }
        start.press("DPAD_UP")
        start.press("DPAD_CENTER")
        start.settle { it is LoginActivity }
        // the login goes on to home, whose first card takes the focus once the app settles
        listOf("web:activate:ana@mail.example:ana-secret", "DPAD_LEFT", "DPAD_UP", "DPAD_CENTER").forEach {
            start.press(it)
            start.settle()
        }

        assertTrue(start.describe(), start.current is HomeActivity)
        assertTrue(start.describe(), shows(MyZoneFragment::class.java))
        assertTrue(start.describe(), AppStart.backend.calls().any { it.path == "/client/v1/row/following" && it.cookie?.contains("SESSION=") == true })
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf("Ana", "Kids")))
        assertTrue(start.describe(), start.visibleTexts().contains("Night Kitchen"))
    }
}
