package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The menu's own screens and the alert banner, reached from the start on a consent-exempt device:
 * the first access's "Maybe later" (or a login with e-mail) opens home, whose menu leads on.
 */
@RunWith(RobolectricTestRunner::class)
class MenuScreensTest {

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
        AppStart.backend.data("properties").asJsonObject.getAsJsonArray("cmpDisabledDevices")
            .add("${Build.MANUFACTURER} ${Build.MODEL}".lowercase())
    }

    @After
    fun endRun() {
        start.end()
    }

    private fun home() {
        start.launch { it is FirstAccessActivity }
        for (key in listOf("DPAD_DOWN", "DPAD_CENTER")) start.press(key)
        start.settle { it is HomeActivity }
        start.settle()
        assertTrue(start.describe(), start.current is HomeActivity)
    }

    /** Back on home: the exit dialog asks before the app is left. */
    @Test
    fun backOnHomeAsksBeforeLeaving() {
        home()
        start.press("BACK")
        start.settle()

        val texts = start.visibleTexts()
        assertTrue(start.describe(), texts.contains(start.current.getString(R.string.exit_description)))
        assertTrue(start.describe(), texts.contains(start.current.getString(R.string.exit_action_continue)))
    }

    /** Left from home's rows into the menu, Live, down to the settings row, Help: the help centre's texts. */
    @Test
    fun helpShowsHowToReachUs() {
        home()
        for (key in listOf("DPAD_LEFT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT")) {
            start.press(key)
            start.settle()
        }
        assertTrue(start.describe() + "\nfocus: " + start.focused(), start.focused().contains("\"" + start.current.getString(R.string.help_configuration_submenu_option) + "\""))
        start.press("DPAD_CENTER")
        start.settle()

        val texts = start.visibleTexts()
        assertTrue(start.describe(), start.current is HomeActivity)
        assertTrue(start.describe(), texts.contains(start.current.getString(R.string.help_label_explain)))
        assertTrue(start.describe(), texts.contains(start.current.getString(R.string.help_label_phone_number_spain)))
    }

    /** Left into the menu, Live, down to My account, into its entries, Parental control: its information. */
    @Test
    fun parentalControlInformation() {
        home()
        for (key in listOf("DPAD_LEFT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER")) {
            start.press(key)
            start.settle()
        }

        assertTrue(start.describe(), start.current is HomeActivity)
        assertTrue(start.describe(), start.visibleTexts().contains(start.current.getString(R.string.parentcontrol_manager_description)))
    }

    /**
     * A user whose subscription the backend holds a pending downgrade for logs in with e-mail: home
     * shows the banner that offers to keep the current package.
     */
    @Test
    fun alertBannerShowsTheBackendsAlert() {
        start.launch { it is FirstAccessActivity }
        for (key in listOf("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER")) {
            start.press(key)
            start.settle()
        }
        for (key in listOf("text:pablo@mail.example", "DPAD_DOWN", "text:pablo-secret", "DPAD_DOWN", "DPAD_CENTER")) {
            start.press(key)
        }
        start.settle { it is HomeActivity }
        start.settle()

        assertTrue(start.describe(), AppStart.backend.calls().any { it.path == "/atpuser/v1/notice" && it.cookie?.contains("SESSION=") == true })
        assertTrue(start.describe(), start.current is HomeActivity)
        assertTrue(start.describe(), start.visibleTexts().contains(start.current.getString(R.string.error_alert_banner_cancel_downgrade)))
    }
}
