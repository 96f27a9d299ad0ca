package com.dorroria.atresplayer.tv

import com.dorroria.atresplayer.tv.payment.PaymentValidatePurchasePendingJobService
import com.dorroria.atresplayer.tv.ui.splash.SplashActivity
import com.dorroria.atresplayer.tv.ui.updategoogleplayservices.UpdateGooglePlayServicesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's background payment job and the Play-services update screen: the pending-purchase
 * validation the app schedules as it starts, run as the system runs it (no store app is installed,
 * so there is nothing to validate), and the update screen as the startup opens it.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentJobsTest {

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

    /** The validation job the start schedules runs, finds no store purchase pending and sends the backend nothing. */
    @Test
    fun validationJobFromTheStartHasNothingToSend() {
        start.launch { it is SplashActivity }

        val jobs = start.runJobs()

        assertEquals(listOf("Job 998 " + PaymentValidatePurchasePendingJobService::class.java.name + ": onStartJob false, nothing to do"), jobs)
        assertTrue(start.describe(), AppStart.backend.calls().none { it.path.contains("newPurchase") })
    }

    /** The update screen, as the startup opens it on ERROR_GOOGLE_PLAY_SERVICES: its texts, and Update leaves for the store's page. */
    @Test
    fun playServicesUpdateScreenOffersUpdateAndClose() {
        start.launch { it is SplashActivity }
        UpdateGooglePlayServicesActivity.start(start.current)
        start.settle { it is UpdateGooglePlayServicesActivity }

        assertTrue(start.describe(), start.current is UpdateGooglePlayServicesActivity)
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf(
            "Update available", "A new version of the app is available.", "Update", "Close")))

        start.press("DPAD_CENTER")
        start.settle()

        assertEquals(start.describe(), "market://details?id=com.google.android.gms", start.outsideIntents.single().dataString)
    }
}
