package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Crash reports as the code sends them: Crashlytics starts with the app and keeps what it would
 * send in the app's files; the e-mail login hands the user's id to it through the UserTracker.
 */
@RunWith(RobolectricTestRunner::class)
class CrashReportsTest {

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

    /** Ana logs in with e-mail and password: her crash reports carry her user id. */
    @Test
    fun loginSetsTheCrashReportsUserId() {
        // Crashlytics outlives a test in the JVM: what an earlier run's login left is cleared, as a sign-out does
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isNotEmpty()) FirebaseCrashlytics.getInstance().setUserId("")
        start.launch { it is FirstAccessActivity }
        for (key in listOf("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER")) {
            start.press(key)
            start.settle()
        }
        for (key in listOf("text:ana@mail.example", "DPAD_DOWN", "text:ana-secret", "DPAD_DOWN", "DPAD_CENTER")) {
            start.press(key)
        }
        start.settle()

        assertTrue(start.describe(), start.current is HomeActivity)
        assertTrue(start.describe(), start.crashReports().orEmpty().startsWith("Crash reports: user id 1001,"))
    }
}
