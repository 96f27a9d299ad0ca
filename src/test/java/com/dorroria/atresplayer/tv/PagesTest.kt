package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.aggregator.AggregatorActivity
import com.dorroria.atresplayer.tv.ui.detail.face.FaceDetailActivity
import com.dorroria.atresplayer.tv.ui.detail.tag.TagDetailActivity
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.genericgrid.GenericGridActivity
import com.dorroria.atresplayer.tv.ui.genre.TagDistribActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From home (a consent-exempt device, "Maybe later" on the first access), the cards of the main
 * channel's rows of faces, topics and collections open a person's page, the see-more grid of the
 * faces, a tag's page, a genre's tag distribution and an editorial aggregator, each showing what
 * the backend's catalogue holds for it.
 */
@RunWith(RobolectricTestRunner::class)
class PagesTest {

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

    /** Home, then the keys: the focus starts on the first row's first card. */
    private fun fromHome(vararg keys: String) {
        AppStart.backend.data("properties").asJsonObject.getAsJsonArray("cmpDisabledDevices")
            .add("${Build.MANUFACTURER} ${Build.MODEL}".lowercase())
        start.launch { it is FirstAccessActivity }
        start.press("DPAD_DOWN")
        start.press("DPAD_CENTER")
        start.settle { it is HomeActivity }
        keys.forEach { press(it) }
    }

    private fun press(key: String) {
        start.press(key)
        start.settle()
    }

    private fun called(path: String) = AppStart.backend.calls().any { it.path == path }

    /** The fourth row, "Faces": its first card opens that person's page, with their formats. */
    @Test
    fun faceCardOpensThePersonsPage() {
        fromHome("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER")

        assertTrue(start.describe(), start.current is FaceDetailActivity)
        val texts = start.visibleTexts()
        assertTrue(start.describe(), texts.containsAll(listOf("Marta Sol", "She plays the harbour master.", "With Marta Sol", "The Harbour")))
        assertTrue(start.describe(), called("/client/v1/page/face/p-marta"))
    }

    /** The faces row shows a page of four and "See more", which opens the grid of all five. */
    @Test
    fun seeMoreOpensTheGridOfTheRow() {
        fromHome("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT")
        assertTrue(start.describe(), start.focused().contains("\"See more\""))

        press("DPAD_CENTER")

        assertTrue(start.describe(), start.current is GenericGridActivity)
        assertTrue(start.describe(), start.visibleTexts().contains("Nora Pinto"))
    }

    /** The fifth row, "Topics": a tag opens its page, with the formats it names. */
    @Test
    fun tagCardOpensTheTagsPage() {
        fromHome("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER")

        assertTrue(start.describe(), start.current is TagDetailActivity)
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf("Coastal towns", "The Harbour")))
        assertTrue(start.describe(), called("/client/v1/page/tag/t-coast"))
    }

    /** A genre of "Topics" opens its tag distribution: the genre's tags, each opening its page. */
    @Test
    fun genreCardOpensItsTagDistribution() {
        fromHome("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER")

        assertTrue(start.describe(), start.current is TagDistribActivity)
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf("Drama", "Coastal towns", "Road trips")))

        press("DPAD_CENTER")
        assertTrue(start.describe(), start.current is TagDetailActivity)
        assertTrue(start.describe(), start.visibleTexts().contains("Coastal towns"))
    }

    /** The sixth row, "Collections": an aggregator opens its page, its claim and its grid of formats. */
    @Test
    fun aggregatorCardOpensItsPage() {
        fromHome("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER")

        assertTrue(start.describe(), start.current is AggregatorActivity)
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf("Summer nights", "Stories for warm evenings", "Night Kitchen")))
        assertTrue(start.describe(), called("/client/v1/page/aggregator/a-summer"))
    }

    /** An aggregator whose page also holds a row of a type new to the app still opens, with its grid of formats. */
    @Test
    fun aggregatorWithARowOfANewTypeOpensItsPage() {
        val catalogue = AppStart.backend.data("catalogue").asJsonObject
        catalogue.getAsJsonArray("rows").add(JsonObject().apply {
            addProperty("id", "r-agg-new")
            addProperty("title", "Coming soon")
            addProperty("type", "COUNTDOWN")
            add("formats", JsonArray().apply { add("f-kitchen") })
        })
        catalogue.getAsJsonArray("aggregators")[0].asJsonObject.getAsJsonArray("rows").add("r-agg-new")
        fromHome("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER")

        assertTrue(start.describe(), start.current is AggregatorActivity)
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf("Summer nights", "Stories for warm evenings", "Night Kitchen")))
    }
}
