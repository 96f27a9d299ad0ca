package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.login.login.LoginActivity
import com.dorroria.atresplayer.tv.ui.login.login.LoginWithAccountActivity
import com.dorroria.atresplayer.tv.ui.login.recoverPassword.RecoverPasswordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The account's own screens, reached as the user reaches them from the start (a consent-exempt
 * device, so the first access stays and its buttons lead on).
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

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

    /**
     * First access > Log in > with e-mail > forgot password: the user types the address of an
     * account and sends it; the backend is asked for the reset mail and the screen closes back on
     * the e-mail login.
     */
    @Test
    fun recoverPasswordSendsTheResetMail() {
        start.launch { it is FirstAccessActivity }
        for (key in listOf("DPAD_UP", "DPAD_CENTER")) start.press(key)
        start.settle { it is LoginActivity }
        for (key in listOf("DPAD_DOWN", "DPAD_CENTER")) start.press(key)
        start.settle { it is LoginWithAccountActivity }
        for (key in listOf("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER")) start.press(key)
        start.settle { it is RecoverPasswordActivity }
        assertTrue(start.describe(), start.visibleTexts().contains(start.current.getString(R.string.recover_password_send)))

        for (key in listOf("text:ana@mail.example", "DPAD_DOWN", "DPAD_CENTER")) start.press(key)
        val screen = start.settle()

        assertTrue(start.describe(), screen is LoginWithAccountActivity)
        val recover = AppStart.backend.calls().single { it.path == "/auth/v1/recover" }
        assertEquals(start.describe(), "email=ana%40mail.example", recover.body)
    }
}
