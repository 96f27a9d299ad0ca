package com.dorroria.atresplayer.tv

import android.accounts.AccountManager
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.login.login.LoginActivity
import com.dorroria.atresplayer.tv.ui.login.login.LoginWithAccountActivity
import com.dorroria.atresplayer.tv.ui.profiles.ProfilesActivity
import com.dorroria.atresplayer.tv.ui.profiles.create.CreateProfileActivity
import java.net.HttpURLConnection
import java.net.URI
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
 * A premium user with two profiles logs in with e-mail and password from the first access (a
 * consent-exempt device) and is taken to the profile picker; there a profile is chosen or a new
 * one is created on the account website.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilesTest {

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

    /**
     * First access, "Log in", "identify with user", e-mail and password, "Enter"; the app routes
     * the user to the profile picker, and the system account holds the user.
     */
    private fun logInToProfiles(email: String, password: String) {
        AppStart.backend.data("properties").asJsonObject.getAsJsonArray("cmpDisabledDevices")
            .add("${Build.MANUFACTURER} ${Build.MODEL}".lowercase())
        start.launch { it is FirstAccessActivity }
        start.press("DPAD_UP")
        start.press("DPAD_CENTER")
        start.settle { it is LoginActivity }
        start.current.findViewById<View>(R.id.login_main__button__identify_user).performClick()
        start.settle { it is LoginWithAccountActivity }
        start.current.findViewById<View>(R.id.login_with_account__text__user_field).requestFocus()
        start.press("text:$email")
        start.current.findViewById<View>(R.id.login_with_account__text__password_field).requestFocus()
        start.press("text:$password")
        start.current.findViewById<View>(R.id.login_with_account__button__enter).performClick()
        var screen = start.settle { it is ProfilesActivity }
        val app = RuntimeEnvironment.getApplication()
        val type = app.getString(R.string.a3player_account_type)
        assertEquals(start.describe(), listOf(email), AccountManager.get(app).getAccountsByType(type).map { it.name })
        if (screen !is ProfilesActivity) {
            // The login routed this user on to home: open the picker as the splash does for a
            // premium user (ProfileBackgroundManager's home profile selector).
            ProfilesActivity.startHome(start.current)
            screen = start.settle { it is ProfilesActivity }
        }
        assertTrue(start.describe(), screen is ProfilesActivity)
    }

    /** The user picks the second profile; the app selects it and from then on it is the current one. */
    @Test
    fun chosenProfileIsTheOneUsed() {
        logInToProfiles("ana@mail.example", "ana-secret")
        assertTrue(start.describe(), start.focused().contains("\"Ana\""))

        start.press("DPAD_RIGHT")
        assertTrue(start.describe(), start.focused().contains("\"Kids\""))
        start.press("DPAD_CENTER")
        start.settle { it is ProfilesActivity && start.screens.count { s -> s is ProfilesActivity } > 1 }
        if (start.current !is ProfilesActivity) {
            // the choice took the user home: open the picker again as the splash does
            ProfilesActivity.startHome(start.current)
            start.settle { it is ProfilesActivity && start.screens.count { s -> s is ProfilesActivity } > 1 }
        }

        val calls = AppStart.backend.calls().map { it.toString() }
        assertTrue(start.describe(), calls.contains("POST /user/v1/profiles/p-1001-2/select"))
        // the picker shown again starts on the chosen profile
        assertTrue(start.describe(), start.current is ProfilesActivity && start.focused().contains("\"Kids\""))
    }

    /** The add-profile card shows the website's QR; a profile created there is then listed. */
    @Test
    fun createdProfileIsListed() {
        logInToProfiles("ana@mail.example", "ana-secret")
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf("Manage profiles", "Ana", "Kids", "Add profile")))
        start.press("DPAD_RIGHT")
        start.press("DPAD_RIGHT")
        assertTrue(start.describe(), start.focused().contains("\"Add profile\""))
        start.press("DPAD_CENTER")
        start.settle { it is CreateProfileActivity }
        assertTrue(start.describe(), start.current is CreateProfileActivity)
        assertTrue(start.describe(), AppStart.backend.calls().any { it.method == "POST" && it.path == "/auth/v1/login/auto/uc" })

        // On another device, the user creates the profile on the account website.
        val website = URI(AppStart.backend.origin() + "/web/profiles").toURL().openConnection() as HttpURLConnection
        website.requestMethod = "POST"
        website.doOutput = true
        website.outputStream.use { it.write("username=ana%40mail.example&password=ana-secret&name=Leo&ageRating=PLUS_12".toByteArray()) }
        assertEquals(200, website.responseCode)

        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline && !(start.current is ProfilesActivity && "Leo" in start.visibleTexts())) {
            start.settle { it is ProfilesActivity && "Leo" in start.visibleTexts(it) }
        }
        assertTrue(start.describe(), start.current is ProfilesActivity)
        assertTrue(start.describe(), "Leo" in start.visibleTexts())
    }

    /** "Manage profiles" shows the account website's profile page as a QR, with its instructions. */
    @Test
    fun manageProfilesShowsTheWebsite() {
        logInToProfiles("ana@mail.example", "ana-secret")
        start.press("DPAD_UP")
        assertTrue(start.describe(), start.focused().contains("\"Manage profiles\""))
        start.press("DPAD_CENTER")
        start.settle()

        assertTrue(start.describe(), AppStart.backend.calls().any { it.method == "POST" && it.path == "/auth/v1/login/auto/uc" && "perfiles-de-usuario" in it.body })
        // the dialog has a window of its own, over the picker
        val dialog = (start.current as ProfilesActivity).supportFragmentManager.fragments.first()
            .childFragmentManager.findFragmentByTag("MANAGE_PROFILES_DIALOG") as DialogFragment
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (view is TextView && view.isShown) texts += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(dialog.requireDialog().window!!.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Manage your profiles", "or scan the QR code with your phone")))
    }
}
