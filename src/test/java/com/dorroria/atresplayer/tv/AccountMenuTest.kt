package com.dorroria.atresplayer.tv

import android.accounts.AccountManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.home.menu.personaldata.PersonalDataFragment
import com.dorroria.atresplayer.tv.ui.home.menu.submenu.myaccount.changepassword.ChangePasswordFragment
import com.dorroria.atresplayer.tv.ui.home.menu.legalandprivacy.LegalAndPrivacyA3MediaSettingActivity
import com.dorroria.atresplayer.tv.ui.home.menu.logout.LogoutActivity
import com.dorroria.atresplayer.tv.ui.login.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL
import com.dorroria.atresplayer.tv.ui.profiles.ProfilesFragment

/**
 * The account screens of the menu for a user who logged in with e-mail and password from the
 * first access (a consent-exempt device); each is reached with the remote from home: left into
 * the menu (its premium button), then up past the avatar to the submenu's cards and down to its
 * settings row (My account, Legal and privacy, Help), or down the options to Sign out.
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

    /** The keys pressed so far, each with the focus it left. */
    private val steps = StringBuilder()

    private fun press(vararg keys: String) = keys.forEach {
        if (it.startsWith("text:")) assertTrue(why(), start.focused().startsWith("EditText"))
        start.press(it)
        start.settle()
        steps.append("$it: ${start.current.javaClass.simpleName} ${start.focused()}\n")
    }

    private fun why() = steps.toString() + start.describe()

    /** Ana logs in from the first access with e-mail and password and lands on home. */
    private fun logIn() {
        start.launch { it is FirstAccessActivity }
        press("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "text:ana@mail.example", "DPAD_DOWN",
            "text:ana-secret", "DPAD_DOWN", "DPAD_CENTER")
        start.settle { it is HomeActivity }
        assertTrue(why(), start.current is HomeActivity)
    }

    /** From home into the menu's settings row, on "My account". */
    private fun toMyAccount() = press("DPAD_LEFT", "DPAD_UP", "DPAD_UP", "DPAD_DOWN")

    /** The status of a later GET /user/v1/me that carries [cookie], a session of this run. */
    private fun meWith(cookie: String?) = (URL(AppStart.backend.origin() + "/user/v1/me").openConnection() as HttpURLConnection)
        .run { setRequestProperty("Cookie", cookie); responseCode }

    private fun shows(fragment: Class<*>) =
        (start.current as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().any { fragment.isInstance(it) }

    /** Sign out, below the menu's options: the backend ends the session, the system account goes and home starts again. */
    @Test
    fun logoutLogsTheUserOut() {
        logIn()
        press("DPAD_LEFT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER")
        start.settle { it is LogoutActivity }
        assertTrue(why(), start.current is LogoutActivity)
        assertTrue(why(), start.visibleTexts().containsAll(listOf("Do you want to sign out?", "Cancel", "Sign out")))
        press("DPAD_RIGHT")
        assertTrue(why(), start.focused().contains("\"Sign out\""))
        start.press("DPAD_CENTER")
        start.settle { it is HomeActivity }

        val logout = AppStart.backend.calls().single { it.path == "/auth/v1/logout" }
        // the session it came with has ended
        assertTrue(why(), logout.cookie.orEmpty().contains("SESSION="))
        assertEquals(why(), 401, meWith(logout.cookie))
        // home starts again, as a logged-out user's
        assertTrue(why(), start.screens.dropWhile { it !is LogoutActivity }.any { it is HomeActivity })
        val app = RuntimeEnvironment.getApplication()
        assertEquals(0, AccountManager.get(app).getAccountsByType(app.getString(R.string.a3player_account_type)).size)
    }

    /** My account, Personal data: the user's data from the backend, with the Change password button focused. */
    @Test
    fun personalDataShowsTheUser() {
        logIn()
        toMyAccount()
        press("DPAD_CENTER", "DPAD_CENTER")

        assertTrue(why(), shows(PersonalDataFragment::class.java))
        assertTrue(why(), start.visibleTexts().containsAll(listOf("Ana", "ana@mail.example", "1990-04-12")))
        assertTrue(why(), start.focused().contains("\"Change password\""))
    }

    /**
     * Change password from personal data, "Sign out on all devices" ticked: the current and the new password are sent to
     * the backend, which ends the user's sessions; the app's own gets a 401 next and the app signs out. The success
     * modal's "OK" has the focus and opens the login.
     */
    @Test
    fun changePasswordSendsTheNewOne() {
        logIn()
        toMyAccount()
        press("DPAD_CENTER", "DPAD_CENTER", "DPAD_CENTER")
        assertTrue(why(), shows(ChangePasswordFragment::class.java) && start.focused().contains("current_password"))
        press("text:ana-secret", "DPAD_DOWN", "text:harbour2024", "DPAD_DOWN", "text:harbour2024", "DPAD_DOWN", "DPAD_CENTER",
            "DPAD_DOWN", "DPAD_CENTER")

        val sent = AppStart.backend.calls().singleOrNull { it.method == "POST" && it.path == "/user/v1/password" }
        assertTrue(why(), sent != null && sent.body.contains("harbour2024") && sent.body.contains("ana-secret"))
        assertTrue(why(), sent!!.body.contains("\"invalidateSessions\":true"))
        assertEquals(why(), 401, meWith(sent.cookie))
        assertTrue(why(), AppStart.backend.calls().dropWhile { it !== sent }.any { it.path == "/auth/v1/logout" })
        assertTrue(why(), start.visibleTexts().containsAll(listOf("Your password has been changed.", "OK")))
        press("DPAD_DOWN")
        assertTrue(why(), start.focused().contains("\"OK\""))
        press("DPAD_CENTER")
        start.settle { it is LoginActivity }
        assertTrue(why(), start.current is LoginActivity)
    }

    /** Legal and privacy, its account settings: the user's choices shown; a changed choice is saved to the backend. */
    @Test
    fun privacySettingsSaveTheMarketingChoice() {
        logIn()
        toMyAccount()
        press("DPAD_RIGHT", "DPAD_CENTER", "DPAD_CENTER")
        start.settle { it is LegalAndPrivacyA3MediaSettingActivity }
        assertTrue(why(), start.current is LegalAndPrivacyA3MediaSettingActivity)
        // ana allows group communications and sharing her data, not the rest
        val boxes = listOf(R.id.legal_and_privacy_a3media__checkbox__velrilix, R.id.legal_and_privacy_a3media__checkbox__velrilix_custom_adv,
            R.id.legal_and_privacy_a3media__checkbox__share_data, R.id.legal_and_privacy_a3media__checkbox__third_party)
            .map { start.current.findViewById<android.view.View>(it).isSelected }
        assertEquals(why(), listOf(true, false, true, false), boxes)

        // "Third-party advertising" ticked, then "Save changes"
        for (key in listOf("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER")) start.press(key)
        start.settle()

        val saved = AppStart.backend.calls().single { it.method == "POST" && it.path == "/user/v1/marketing" }
        assertEquals(why(), "{\"velrilix\":true,\"velrilixCustomAdv\":false,\"shareData\":true,\"thirdParty\":true}", saved.body)
    }

    /** My account, Profiles: the picker; the chosen profile is selected and the menu then shows its initial. */
    @Test
    fun profileChosenFromMyAccountIsUsed() {
        logIn()
        toMyAccount()
        press("DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER")
        assertTrue(why(), shows(ProfilesFragment::class.java))
        assertTrue(why(), start.visibleTexts().containsAll(listOf("Ana", "Kids")))
        press("DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER")
        start.settle()

        assertTrue(why(), AppStart.backend.calls().any { it.toString() == "POST /user/v1/profiles/p-1001-2/select" })
        assertTrue(why(), start.current is HomeActivity && "K" in start.visibleTexts())
    }
}
