/*
 * Drives the app through Robolectric from the first access to a format's detail page, then checks
 * both what the screen shows and which backend calls were recorded. The expected titles are read
 * from the backend's "catalogue" data, so the assertions follow whatever that data holds for
 * "f-harbour". Each test runs in a fixed order: @BeforeClass touches the shared backend, and
 * @Before resets it and adds this device to "cmpDisabledDevices". The test then presses keys
 * through keys(), which settles after each one, and @After ends the run.
 */
package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailActivity
import com.dorroria.atresplayer.tv.ui.detail.format.deletecontinuewatching.DeleteContinueWatchingActivity
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A format's detail, opened from home's first card on a consent-exempt device: its seasons and
 * episodes from the backend's catalogue, following it, and removing it from continue watching.
 */
@RunWith(RobolectricTestRunner::class)
class FormatTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Only reads AppStart.backend, so whatever its first access sets up is done once,
            // before any test of the class runs.
            AppStart.backend
        }
    }

    /**
     * JUnit creates one instance per test method, so each test drives its own AppStart, which
     * endRun ends.
     */
    private val start = AppStart()

    @Before
    fun freshBackend() {
        AppStart.backend.reset()
        // The entry is added after the reset, so it is present for this test. The key is the
        // manufacturer and model joined by one space and lowercased; for example, "Acme" and "Box
        // 4K" give "acme box 4k".
        AppStart.backend.data("properties").asJsonObject.getAsJsonArray("cmpDisabledDevices")
            .add("${Build.MANUFACTURER} ${Build.MODEL}".lowercase())
    }

    @After
    fun endRun() {
        start.end()
    }

    /**
     * Being a getter, this looks the format up again in the backend's current catalogue on each
     * use; first throws if no format has the id "f-harbour".
     */
    private val harbour: JsonObject
        get() = AppStart.backend.data("catalogue").asJsonObject.getAsJsonArray("formats")
            .map { it.asJsonObject }.first { it.get("id").asString == "f-harbour" }

    /**
     * Each key is pressed and then settled before the next one, so focus moves in the given order;
     * "text:" entries go to press just like the D-pad names.
     */
    private fun keys(vararg keys: String) = keys.forEach {
        start.press(it)
        start.settle()
    }

    /** Home's first card, "Maybe later" on the first access (logged out) or after Ana's e-mail login. */
    private fun openFormat(loggedIn: Boolean) {
        start.launch { it is FirstAccessActivity }
        if (loggedIn) {
            // Up and centre, then down and centre, reach the e-mail login; after that come the
            // e-mail, down, the password, down, and centre on Log in.
            keys("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "text:ana@mail.example", "DPAD_DOWN",
                "text:ana-secret", "DPAD_DOWN", "DPAD_CENTER")
        } else {
            keys("DPAD_DOWN", "DPAD_CENTER")
        }
        // Passing describe() as the message puts the app's current state into the failure text.
        assertTrue(start.describe(), start.current is HomeActivity)
        // Centre on home opens the focused first card, which these tests expect to be f-harbour's
        // detail.
        keys("DPAD_CENTER")
        assertTrue(start.describe(), start.current is FormatDetailActivity)
    }

    /**
     * Method and path must match exactly; query strings are not compared.
     */
    private fun calls(method: String, path: String) = AppStart.backend.calls().count { it.method == method && it.path == path }

    /** The detail shows the format's seasons; down below the tabs, the first season's episodes. */
    @Test
    fun formatShowsItsSeasonsAndEpisodes() {
        openFormat(loggedIn = false)

        val seasons = harbour.getAsJsonArray("seasons").map { it.asJsonObject }
        assertTrue(start.describe(), start.visibleTexts().contains(harbour.get("title").asString))
        seasons.forEach { assertTrue(start.describe(), start.visibleTexts().contains(it.get("title").asString)) }
        // Three downs move the focus below the season tabs, so the first season's episodes are on
        // screen.
        keys("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN")
        seasons.first().getAsJsonArray("episodes").forEach {
            assertTrue(start.describe(), start.visibleTexts().contains(it.asJsonObject.get("title").asString))
        }
        // The check is > 0 rather than == 1, so a page or row requested more than once still
        // passes.
        assertTrue(start.describe(), calls("GET", "/client/v1/page/format/f-harbour") > 0)
        assertTrue(start.describe(), calls("GET", "/client/v1/row/season/" + seasons.first().get("id").asString) > 0)
    }

    /** Logged in, the details tab's button follows the format, and unfollows it once confirmed. */
    @Test
    fun followAndUnfollow() {
        openFormat(loggedIn = true)

        // Reaches the details tab's follow button before pressing centre.
        keys("DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER")
        // The check is == 1, so a repeated POST fails the test just as a missing one does.
        assertTrue(start.describe(), calls("POST", "/atpuser/v1/following/f-harbour") == 1)
        assertTrue(start.describe(), start.visibleTexts().contains(start.current.getString(R.string.generic_button_following)))

        // The first centre presses the button now showing "following"; the second confirms the
        // unfollow.
        keys("DPAD_CENTER", "DPAD_CENTER")
        assertTrue(start.describe(), calls("DELETE", "/atpuser/v1/following/f-harbour") == 1)
        assertTrue(start.describe(), start.visibleTexts().contains(start.current.getString(R.string.generic_button_follow)))
    }

    /** Logged out, following asks the user to log in first. */
    @Test
    fun followLoggedOutAsksToLogIn() {
        openFormat(loggedIn = false)

        // Same path as in followAndUnfollow, but without a session the button leads to
        // ChoiceActivity.
        keys("DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER")
        assertTrue(start.describe(), start.current is ChoiceActivity)
        // No POST may be sent before logging in.
        assertTrue(start.describe(), calls("POST", "/atpuser/v1/following/f-harbour") == 0)
    }

    /** The header's remove button asks first; once confirmed, the episode in progress is forgotten. */
    @Test
    fun removeFromContinueWatching() {
        openFormat(loggedIn = true)
        // Reading the label from resources makes the check match whatever text the app shows in
        // the test's locale.
        val remove = start.current.getString(R.string.delete_continue_watching_title)
        assertTrue(start.describe(), start.visibleTexts().contains(remove))

        // Right moves the focus from the header's first button to the remove button.
        keys("DPAD_RIGHT", "DPAD_CENTER")
        assertTrue(start.describe(), start.current is DeleteContinueWatchingActivity)
        // Centre confirms the removal on the confirmation screen.
        keys("DPAD_CENTER")

        assertTrue(start.describe(), start.current is FormatDetailActivity)
        assertTrue(start.describe(), calls("DELETE", "/atpuser/v1/watching/format/f-harbour") == 1)
        // The label disappears once the format has nothing in progress.
        assertFalse(start.describe(), start.visibleTexts().contains(remove))
    }
}
