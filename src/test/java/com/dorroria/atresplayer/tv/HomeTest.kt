package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailActivity
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A new user on a consent-exempt device chooses "Maybe later" on the first access and reaches
 * home: the main channel's page from the backend's catalogue, its rows loaded as they show.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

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

    private fun catalogue(list: String) =
        AppStart.backend.data("catalogue").asJsonObject.getAsJsonArray(list).map { it.asJsonObject }

    private fun JsonObject.text(field: String): String = get(field).asString

    private fun openHome() {
        AppStart.backend.data("properties").asJsonObject.getAsJsonArray("cmpDisabledDevices")
            .add("${Build.MANUFACTURER} ${Build.MODEL}".lowercase())
        start.launch { it is FirstAccessActivity }
        start.press("DPAD_DOWN")
        start.press("DPAD_CENTER")
        start.settle { it is HomeActivity }
    }

    /**
     * Home shows the main channel's rows (those of the catalogue without a category) with their
     * titles, and the cards of the first row with its formats' titles; each row was asked for.
     */
    @Test
    fun homeShowsTheMainChannelsRows() {
        openHome()

        assertTrue(start.describe(), start.current is HomeActivity)
        val texts = start.visibleTexts()
        // the rows of formats and episodes, on the first screen (rows of pages, "rp-", and the offers come below them)
        val rows = catalogue("rows").filter { it.has("channel") && it.text("channel") == "5a6b32667ed1a834493ec03b" && !it.has("category") && !it.text("id").startsWith("rp-") && it.text("type") != "OFFERS" }
        val calls = AppStart.backend.calls().map { it.path }
        for (row in rows) {
            assertTrue(start.describe(), texts.contains(row.text("title")))
            assertTrue(start.describe(), calls.contains("/client/v1/row/" + row.text("id")))
        }
        val formats = catalogue("formats").associateBy { it.text("id") }
        val firstRow = rows.first().getAsJsonArray("formats").map { formats.getValue(it.asString).text("title") }
        assertTrue(start.describe(), texts.contains(firstRow[0]))
        assertTrue(start.describe(), texts.contains(firstRow[1]))
        assertTrue(start.describe(), calls.contains("/client/v1/page/channel/5a6b32667ed1a834493ec03b"))
    }

    /** The focus starts on the first row's first card, a format: the centre key opens its detail. */
    @Test
    fun formatCardOpensItsDetail() {
        openHome()
        val first = catalogue("formats").first()
        assertTrue(start.describe(), start.focused().contains("\"" + first.text("title") + "\""))

        start.press("DPAD_CENTER")
        start.settle { it is FormatDetailActivity }

        val detail = start.screens.filterIsInstance<FormatDetailActivity>().singleOrNull()
        assertTrue(start.describe(), detail != null)
        // the detail is asked for the format the card shows
        val extras = detail!!.intent.extras!!
        assertTrue(
            start.describe(),
            extras.keySet().map { extras.getString(it) }
                .contains("https://api.streaming.example/client/v1/page/format/" + first.text("id"))
        )
    }
}
