package com.dorroria.atresplayer.tv

import android.accounts.AccountManager
import android.content.Intent
import android.os.Build
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.home.menu.legalandprivacy.LegalAndPrivacyA3MediaSettingActivity
import com.dorroria.atresplayer.tv.ui.home.menu.logout.LogoutActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The account screens of the menu for a user who logged in with e-mail and password from the
 * first access (a consent-exempt device); each screen is opened with the intent its menu entry
 * sends.
 */
@RunWith(RobolectricTestRunner::class)
class AccountMenuTest {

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

    /** Ana logs in from the first access, then the menu entry opens [screen]. */
    private fun logInAndOpen(screen: Class<*>) {
        start.launch { it is FirstAccessActivity }
        for (key in listOf("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "text:ana@mail.example", "DPAD_DOWN",
                "text:ana-secret", "DPAD_DOWN", "DPAD_CENTER")) {
            start.press(key)
            start.settle()
        }
        val app = RuntimeEnvironment.getApplication()
        app.startActivity(Intent(app, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        start.settle { screen.isInstance(it) }
        assertTrue(start.describe(), screen.isInstance(start.current))
    }

    /** Sign out: the backend ends the session, the system account goes and home starts again. */
    @Test
    fun logoutLogsTheUserOut() {
        logInAndOpen(LogoutActivity::class.java)
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf("Do you want to sign out?", "Cancel", "Sign out")))
        start.press("DPAD_RIGHT")
        assertTrue(start.describe(), start.focused().contains("\"Sign out\""))
        start.press("DPAD_CENTER")
        start.settle { it is HomeActivity }

        assertTrue(start.describe(), AppStart.backend.calls().any { it.path == "/auth/v1/logout" })
        // home starts again, as a logged-out user's
        assertTrue(start.describe(), start.screens.dropWhile { it !is LogoutActivity }.any { it is HomeActivity })
        val app = RuntimeEnvironment.getApplication()
        assertEquals(0, AccountManager.get(app).getAccountsByType(app.getString(R.string.a3player_account_type)).size)
    }

    /** The privacy settings show the user's choices; a changed choice is saved to the backend. */
    @Test
    fun privacySettingsSaveTheMarketingChoice() {
        logInAndOpen(LegalAndPrivacyA3MediaSettingActivity::class.java)
        // ana allows group communications and sharing her data, not the rest
        val boxes = listOf(R.id.legal_and_privacy_a3media__checkbox__velrilix, R.id.legal_and_privacy_a3media__checkbox__velrilix_custom_adv,
            R.id.legal_and_privacy_a3media__checkbox__share_data, R.id.legal_and_privacy_a3media__checkbox__third_party)
            .map { start.current.findViewById<android.view.View>(it).isSelected }
        assertEquals(start.describe(), listOf(true, false, true, false), boxes)

        // "Third-party advertising" ticked, then "Save changes"
        for (key in listOf("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER")) start.press(key)
        start.settle()

        val saved = AppStart.backend.calls().single { it.method == "POST" && it.path == "/user/v1/marketing" }
        assertEquals(start.describe(), "{\"velrilix\":true,\"velrilixCustomAdv\":false,\"shareData\":true,\"thirdParty\":true}", saved.body)
    }
}
