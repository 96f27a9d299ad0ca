package com.dorroria.atresplayer.tv

import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The account's alerts, from the start on a consent-exempt device: a user for whom the backend
 * holds a payment-problem notice logs in with e-mail.
 */
@RunWith(RobolectricTestRunner::class)
class AlertsTest {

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

    private fun images(view: View): List<ImageView> = when (view) {
        is ImageView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { images(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The payment problem opens the alert screen with its text and the QR code to the payment
     * page; its OK closes it and home stays.
     */
    @Test
    fun paymentAlertShowsItsCodeAndClosesOnOk() {
        start.launch { it is FirstAccessActivity }
        for (key in listOf("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER")) {
            start.press(key)
            start.settle()
        }
        for (key in listOf("text:lucia@mail.example", "DPAD_DOWN", "text:lucia-secret", "DPAD_DOWN", "DPAD_CENTER")) {
            start.press(key)
        }
        start.settle { it is UserAlertActivity }
        start.settle()

        assertTrue(start.describe(), start.current is UserAlertActivity)
        assertTrue(start.describe(), start.visibleTexts().contains(start.current.getString(R.string.error_payment_update_verify_top)))
        assertTrue(start.describe(), images(start.current.window.decorView).any { (it.drawable as? BitmapDrawable)?.bitmap?.width == 180 })

        start.press("DPAD_CENTER")
        start.settle()
        assertTrue(start.describe(), start.current is HomeActivity)
    }
}
