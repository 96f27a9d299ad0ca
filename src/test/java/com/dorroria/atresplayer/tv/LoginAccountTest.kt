package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.login.login.LoginWithAccountActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Log in with e-mail and password, from the first access of a consent-exempt device: Log in,
 * then the e-mail option, the two fields and Log in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginAccountTest {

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

    private fun logIn(email: String, password: String) {
        start.launch { it is FirstAccessActivity }
        for (key in listOf("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER")) {
            start.press(key)
            start.settle()
        }
        assertTrue(start.describe(), start.current is LoginWithAccountActivity)
        for (key in listOf("text:$email", "DPAD_DOWN", "text:$password", "DPAD_DOWN", "DPAD_CENTER")) {
            start.press(key)
        }
        start.settle()
    }

    /** A wrong password: the backend refuses the login and the app shows its error screen. */
    @Test
    fun wrongPasswordShowsError() {
        logIn("ana@mail.example", "wrong-secret")

        assertTrue(start.describe(), start.current is ErrorActivity)
        assertTrue(start.describe(), start.visibleTexts().contains(start.current.getString(R.string.error_unknow)))
        assertTrue(start.describe(), AppStart.backend.calls().any { it.method == "POST" && it.path == "/auth/v1/login" })
        assertTrue(start.describe(), AppStart.backend.calls().none { it.path == "/user/v1/me" })
    }

    /** The right password logs in: the app's next calls carry the session the login set. */
    @Test
    fun rightPasswordLogsIn() {
        logIn("ana@mail.example", "ana-secret")

        val calls = AppStart.backend.calls()
        val login = calls.indexOfFirst { it.method == "POST" && it.path == "/auth/v1/login" }
        assertTrue(start.describe(), login >= 0)
        assertTrue(start.describe(), calls.drop(login + 1).any { it.path == "/user/v1/me" && it.cookie?.contains("SESSION=") == true })
        assertTrue(start.describe(), start.current !is LoginWithAccountActivity)
    }
}
