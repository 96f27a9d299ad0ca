package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A new user on a consent-exempt device, past the first access ("Maybe later"), opens Search from
 * the menu: the search filters come from the backend, the first one ("Shows") applies, and a typed
 * query lists what the catalogue holds for it.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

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

    private fun step(key: String) {
        start.press(key)
        start.settle()
    }

    /** Home, then the menu (left from the first card) and its sixth option, Search. */
    private fun openSearch() {
        AppStart.backend.data("properties").asJsonObject.getAsJsonArray("cmpDisabledDevices")
            .add("${Build.MANUFACTURER} ${Build.MODEL}".lowercase())
        start.launch { it is FirstAccessActivity }
        start.press("DPAD_DOWN")
        start.press("DPAD_CENTER")
        start.settle { it is HomeActivity }
        listOf("DPAD_LEFT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER").forEach(::step)
    }

    /** "harbour" under Shows lists The Harbour alone; under Episodes, that format's episodes; under Clips, its clips. */
    @Test
    fun queryListsTheCataloguesResults() {
        openSearch()
        assertTrue(start.describe(), start.focused().contains("search_fragment__input__search"))
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf("Shows", "Episodes", "Clips", "People")))

        step("text:harbour")
        var texts = start.visibleTexts()
        assertTrue(start.describe(), texts.contains("The Harbour"))
        assertFalse(start.describe(), texts.contains("Night Kitchen"))

        listOf("DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER").forEach(::step)
        texts = start.visibleTexts()
        assertTrue(start.describe(), texts.containsAll(listOf("The Storm", "The Nets", "Low Tide")))
        val calls = AppStart.backend.calls().map { it.toString() }
        assertTrue(calls.toString(), calls.contains("GET /client/v1/page/search"))
        assertTrue(calls.toString(), calls.contains("GET /client/v1/search/Episode {text=harbour, page=0, size=16, sortType=AZ}"))
        listOf("DPAD_RIGHT", "DPAD_CENTER").forEach(::step)
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf("The Harbour: the trailer", "On the set of The Harbour")))
    }

    /** A query that nothing in the catalogue holds shows the empty label in place of the cards. */
    @Test
    fun noMatchShowsTheEmptyLabel() {
        openSearch()
        assertTrue(start.describe(), start.visibleTexts().contains("Night Kitchen"))

        step("text:zebra")
        val texts = start.visibleTexts()
        assertTrue(start.describe(), texts.contains("No results"))
        assertFalse(start.describe(), texts.contains("Night Kitchen"))
    }
}
