package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.marketing.PageMarketingActivity
import com.dorroria.atresplayer.tv.ui.subscriptions.ManageSubscriptionFragment
import com.dorroria.atresplayer.tv.ui.subscriptions.ManageSubscriptionsActivity
import com.dorroria.atresplayer.tv.ui.subscriptions.crossgrade.CrossgradeActivity
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The plans and the user's subscription, from the menu of a user who logged in with e-mail and
 * password on a consent-exempt device: My account's Subscription entry, and the menu's Premium
 * button (ManageSubscriptionsActivity); a plan bought in the app on a device with Google Play,
 * whose billing service answers unavailable; a subscribed user's change of plan; the reactivation
 * of a cancelled subscription that is still running.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsTest {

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
        start.press(it)
        start.settle()
        steps.append("$it: ${start.current.javaClass.simpleName} ${start.focused()}\n")
    }

    private fun why() = steps.toString() + start.describe()

    private fun logIn(email: String, password: String, alert: Boolean = false) {
        start.launch { it is FirstAccessActivity }
        press("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "text:$email", "DPAD_DOWN",
            "text:$password", "DPAD_DOWN", "DPAD_CENTER")
        if (alert) {
            assertTrue(why(), start.current is UserAlertActivity)
            press("DPAD_CENTER")
        }
        start.settle { it is HomeActivity }
        assertTrue(why(), start.current is HomeActivity)
    }

    private fun calls() = AppStart.backend.calls().map { it.toString() }

    /** Ana's plans from My account's Subscription entry: her active Premium first, then the other plans with their prices. */
    @Test
    fun plansWithTheSubscription() {
        logIn("ana@mail.example", "ana-secret")
        press("DPAD_LEFT", "DPAD_UP", "DPAD_UP", "DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER")
        val texts = start.visibleTexts()
        assertTrue(why(), start.current is HomeActivity && texts.containsAll(listOf("Active", "Monthly", "€1.99", "€14.99")))
        assertTrue(why(), (start.current as HomeActivity).supportFragmentManager.fragments.any { it is ManageSubscriptionFragment })
        assertTrue(why(), calls().any { it.startsWith("GET /purchases/v1/products/available") } &&
            calls().any { it.startsWith("GET /purchases/v1/subscriptions") })
    }

    /** Marta buys Premium on a device with Google Play: its billing service is not there, so the purchase ends on the store's error. */
    @Test
    fun buyEndsOnTheUnavailableStore() {
        AppStart.installApp("com.android.vending")
        logIn("marta@mail.example", "marta-secret")
        press("DPAD_LEFT", "DPAD_CENTER")
        assertTrue(why(), start.current is ManageSubscriptionsActivity)
        press("DPAD_RIGHT")
        assertTrue(why(), start.focused().contains("\"€9.99\""))
        press("DPAD_CENTER")
        assertTrue(why(), start.current is ErrorActivity)
        assertEquals(why(), listOf("The store is not available.", "Close"), start.visibleTexts())
        assertTrue(why(), calls().contains("GET /purchases/v1/subscriptions/hasEnjoyedMonthlySubscription/pkg-premium"))
    }

    /** Luis, signed in without a package: the OK of his card's verify alert goes home, and the Premium button goes on to the plans, with no code asked for. */
    @Test
    fun premiumButtonWithoutAPackage() {
        logIn("luis@mail.example", "luis-secret", alert = true)
        val pins = calls().count { it == "POST /auth/v1/login/pin" }
        press("DPAD_LEFT", "DPAD_CENTER")
        assertTrue(why(), start.current is ManageSubscriptionsActivity)
        assertTrue(why(), start.visibleTexts().containsAll(listOf("€9.99", "€1.99", "€14.99")))
        assertEquals(why(), pins, calls().count { it == "POST /auth/v1/login/pin" })
    }

    /** Ana changes Premium for Premium Plus: the change shows both plans, and its Continue goes back to her reloaded plans. */
    @Test
    fun planChange() {
        logIn("ana@mail.example", "ana-secret")
        press("DPAD_LEFT", "DPAD_CENTER", "DPAD_RIGHT", "DPAD_RIGHT")
        assertTrue(why(), start.focused().contains("\"Change plan\""))
        press("DPAD_CENTER")
        assertTrue(why(), start.current is CrossgradeActivity)
        assertTrue(why(), start.visibleTexts().containsAll(listOf("Continue", "€14.99", "New plan", "€9.99", "Current plan")))
        val before = calls().count { it == "GET /purchases/v1/subscriptions" }
        press("DPAD_CENTER")
        assertTrue(why(), start.current is ManageSubscriptionsActivity)
        assertTrue(why(), calls().count { it == "GET /purchases/v1/subscriptions" } > before)
    }

    /** Rosa reactivates her cancelled Premium: the backend takes it and the app shows the reactivated page. */
    @Test
    fun reactivate() {
        logIn("rosa@mail.example", "rosa-secret")
        press("DPAD_LEFT", "DPAD_CENTER")
        assertTrue(why(), start.focused().contains("\"Cancelled\""))
        press("DPAD_CENTER")
        assertTrue(why(), start.visibleTexts().containsAll(listOf("Do you want to reactivate your subscription?", "Reactivate")))
        press("DPAD_CENTER")
        assertTrue(why(), start.current is PageMarketingActivity)
        assertTrue(why(), start.visibleTexts().containsAll(listOf("Welcome back", "OK")))
        assertTrue(why(), calls().contains("POST /purchases/v1/subscriptions/reactivate/sub-1041-pkg-premium"))
        assertTrue(why(), calls().contains("GET /client/v1/page/marketing/REACTIVATE_NATIONAL_PLUS"))
    }
}
