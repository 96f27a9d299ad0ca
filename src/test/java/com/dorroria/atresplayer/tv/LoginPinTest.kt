package com.dorroria.atresplayer.tv

import android.os.Build
import android.widget.TextView
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.login.login.LoginActivity
import com.dorroria.atresplayer.tv.ui.login.register.RegisterActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The login with a code and the register through the web QR, from the first access of a
 * consent-exempt device: the TV shows a code, the user activates it on the account website from
 * another device, and the app, which polls the code, logs that user in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginPinTest {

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

    /** Opens [screen] from the first access with [keys] and returns the code it shows. */
    private fun codeShownAfter(vararg keys: String, screen: Class<*>): String {
        start.launch()
        keys.forEach { start.press(it); start.settle() }
        assertTrue(start.describe(), screen.isInstance(start.current))
        val code = start.current.findViewById<TextView>(R.id.login_main__label__identification_code).text.toString()
        assertTrue(start.describe(), code.matches(Regex("[A-Z0-9]{3} - [A-Z0-9]{3}")))
        return code
    }

    /**
     * After the website's activation, the app's poll of [code] logs the user in and the next call carries the
     * session (codes that earlier tests' screens showed may still be polled: Rx's threads outlive a test).
     */
    private fun assertLoggedIn(code: String) {
        val calls = AppStart.backend.calls()
        assertTrue(start.describe(), calls.any { it.method == "POST" && it.path == "/auth/v1/login/pin" })
        val activated = calls.indexOfLast { it.method == "GET" && it.path.startsWith("/auth/v1/login/pin/" + code.replace(" - ", "")) }
        assertTrue(start.describe(), calls.drop(activated).any { it.path == "/user/v1/me" && it.cookie?.contains("SESSION=") == true })
    }

    @Test
    fun codeActivatedOnTheWebsiteLogsTheUserIn() {
        val code = codeShownAfter("DPAD_UP", "DPAD_CENTER", screen = LoginActivity::class.java)

        start.press("web:activate:ana@mail.example:ana-secret")
        start.settle()

        assertLoggedIn(code)
    }

    @Test
    fun accountCreatedOnTheWebsiteWithTheQrCodeIsLoggedIn() {
        val code = codeShownAfter("DPAD_CENTER", screen = RegisterActivity::class.java)

        start.press("web:register:nuria@mail.example:nuria-secret")
        start.settle()

        assertLoggedIn(code)
        assertTrue(AppStart.backend.data("users").asJsonArray.any { it.asJsonObject.get("email").asString == "nuria@mail.example" })
        // the new user, with no package, goes on to home as a code login does
        assertTrue(start.describe(), start.current is HomeActivity)
    }
}
