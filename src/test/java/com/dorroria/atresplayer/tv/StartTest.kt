package com.dorroria.atresplayer.tv

import android.os.Build
import com.dordano.sibbocmp2.CMPActivity
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.login.login.LoginActivity
import com.dorroria.atresplayer.tv.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app started as the user starts it (launcher activity, the manifest's Application, the
 * stand-in backend behind the backend.origin setting).
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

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

    private fun propertyKeys() = AppStart.backend.calls().mapNotNull { it.query["key"] }

    /**
     * A new user first sees the first access, with the title and description the backend's
     * firstAccess.tv holds, and only once: a new user has stored no consent, so the consent check
     * on that screen blocks and sends the user on, and the startup that follows does not offer the
     * first access again.
     */
    @Test
    fun newUserSeesFirstAccessOnce() {
        val firstAccess = AppStart.backend.data("properties").asJsonObject.getAsJsonObject("firstAccess.tv")

        start.launch()

        assertTrue(start.describe(), start.screens.first() is SplashActivity)
        assertTrue(start.describe(), start.screens[1] is FirstAccessActivity)
        assertEquals(start.describe(), 1, start.screens.count { it is FirstAccessActivity })
        val texts = start.visibleTexts(start.screens[1])
        assertTrue(start.describe(), texts.contains(firstAccess.get("title").asString))
        assertTrue(start.describe(), texts.contains(firstAccess.get("description").asString))
        assertTrue(start.describe(), AppStart.backend.calls().any { it.path == "/client/v1/time" })
        assertTrue(
            start.describe(),
            propertyKeys().containsAll(
                listOf("checkVersion.androidTV", "channels", "cmpDisable.androidTV", "cmpDisabledDevices", "cmpConsents.androidTV")
            )
        )
    }

    /**
     * When the backend exempts the device from the consent check, the new user goes on to the
     * first access screen with the title and description the backend's firstAccess.tv holds, and
     * stays there: the consent tool is skipped.
     */
    @Test
    fun newUserOnExemptDeviceSeesFirstAccess() {
        AppStart.backend.data("properties").asJsonObject.getAsJsonArray("cmpDisabledDevices")
            .add("${Build.MANUFACTURER} ${Build.MODEL}".lowercase())
        val firstAccess = AppStart.backend.data("properties").asJsonObject.getAsJsonObject("firstAccess.tv")

        val screen = start.launch()

        assertTrue(start.describe(), screen is FirstAccessActivity)
        val texts = start.visibleTexts()
        assertTrue(start.describe(), texts.contains(firstAccess.get("title").asString))
        assertTrue(start.describe(), texts.contains(firstAccess.get("description").asString))
        assertTrue(start.describe(), propertyKeys().contains("firstAccess.tv"))
        // the consent tool is skipped: it never opens, and the consent vendor is never asked
        assertTrue(start.describe(), start.screens.none { it is CMPActivity })
        assertTrue(start.describe(), AppStart.backend.calls().none { it.toString().contains(" cmp ") })
    }

    /**
     * The backend's version rule for the device puts the minimum above the app's 4.7.0: startup
     * stops at the version check and the update choice shows, with Update and Close.
     */
    @Test
    fun versionBelowTheMinimumMustUpdate() {
        AppStart.backend.data("versions").asJsonObject.getAsJsonObject("androidTV").addProperty("min", "9.0.0")

        val screen = start.launch { it is ChoiceActivity }

        assertTrue(start.describe(), screen is ChoiceActivity)
        val texts = start.visibleTexts()
        assertTrue(start.describe(), texts.contains(start.current.getString(R.string.updateapp_title)))
        assertTrue(start.describe(), texts.contains(start.current.getString(R.string.updateapp_update)))
        assertTrue(start.describe(), texts.contains(start.current.getString(R.string.updateapp_close)))
        assertTrue(start.describe(), propertyKeys().contains("checkVersion.androidTV"))
        assertFalse(start.describe(), propertyKeys().contains("channels"))
    }

    /**
     * On the first access the focus starts on the register button; the remote's up key moves it
     * to the login button above, and the centre key opens the login.
     */
    @Test
    fun remoteKeysOpenLoginFromFirstAccess() {
        AppStart.backend.data("properties").asJsonObject.getAsJsonArray("cmpDisabledDevices")
            .add("${Build.MANUFACTURER} ${Build.MODEL}".lowercase())
        start.launch { it is FirstAccessActivity }
        assertEquals(start.describe(), R.id.first_access__btn__register, start.current.window.currentFocus?.id)

        start.press("DPAD_UP")
        assertEquals(start.describe(), R.id.first_access__btn__login, start.current.window.currentFocus?.id)

        start.press("DPAD_CENTER")
        val screen = start.settle { it is LoginActivity }
        assertTrue(start.describe(), screen is LoginActivity)
    }
}
