package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.detail.offer.OfferDetailActivity
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.marketing.PageMarketingActivity
import com.dorroria.atresplayer.tv.ui.mustbuy.MustBuyActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.dorroria.atresplayer.tv.ui.subscriptions.crossgrade.CrossgradeActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What a user is offered to buy: the offer of home's offers row, bought on the website with its
 * QR. The user logs in with e-mail and password from the first access (a consent-exempt device)
 * and goes on from home with the remote.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {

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

    private fun press(vararg keys: String) = keys.forEach {
        start.press(it)
        start.settle()
    }

    private fun logIn(email: String, password: String) {
        start.launch { it is FirstAccessActivity }
        press("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "text:$email", "DPAD_DOWN", "text:$password", "DPAD_DOWN", "DPAD_CENTER")
        start.settle { it is HomeActivity }
        assertTrue(start.describe(), start.current is HomeActivity)
    }

    /** Home's offers row ("Plans for you") has the plan Marta lacks; its card opens the offer's QR, its Information the offer's terms. */
    @Test
    fun offerCardShowsTheOfferQr() {
        logIn("marta@mail.example", "marta-secret")
        press("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN")
        assertTrue(start.describe(), start.focused().contains("\"Premium\""))
        press("DPAD_CENTER")
        start.settle { it is OfferDetailActivity }
        assertTrue(start.describe(), start.current is OfferDetailActivity)
        assertTrue(start.describe(), AppStart.backend.calls().any { it.method == "POST" && it.path == "/auth/v1/login/pin" })
        assertTrue(start.describe(), start.current.findViewById<android.widget.ImageView>(R.id.qr_image).drawable != null)

        press("DPAD_CENTER")
        assertTrue(start.describe(), "Monthly plan, renewed each month until you cancel it on the website." in start.visibleTexts())
    }

    /**
     * Eva, without a plan, opens the card for more profiles (My account, Profiles): the must-buy
     * lists the plans; Premium's Monthly, which she had before, opens the annual offer's page, and
     * its monthly button ends on the answer of a store without billing.
     */
    @Test
    fun mustBuyPlanOpensTheAnnualOffer() {
        AppStart.installApp("com.android.vending")
        logIn("eva@mail.example", "eva-secret")
        press("DPAD_LEFT", "DPAD_UP", "DPAD_UP", "DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER")
        assertTrue(start.describe(), start.current is MustBuyActivity)
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf("€9.99/month", "€1.99/month", "€14.99/month")))

        press("DPAD_CENTER")
        assertTrue(start.describe(), start.current is PageMarketingActivity)
        assertTrue(start.describe(), AppStart.backend.calls().any { it.toString() == "GET /client/v1/page/marketing/ANNUAL_OFFER" })
        assertTrue(start.describe(), start.visibleTexts().containsAll(listOf("Pay once, watch all year", "Monthly subscription", "Yearly subscription")))

        press("DPAD_CENTER")
        assertTrue(start.describe(), start.current is ErrorActivity && "The store is not available." in start.visibleTexts())
    }

    /**
     * Irene's Premium, billed by the website with her stored card, does not open "Owl School" (Kids
     * premieres, Premium Plus alone): its episode ends on the must-buy with Premium Plus, whose
     * change of plan goes through the website's checkout; the confirmation page's "Start watching"
     * leads home, from where the episode plays.
     */
    @Test
    fun mustBuyUpgradeGoesThroughTheCheckout() {
        AppStart.installApp("com.android.vending")
        logIn("irene@mail.example", "irene-secret")
        val playOwlSchool = arrayOf("DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER")
        press(*playOwlSchool)
        assertTrue(start.describe(), start.current is MustBuyActivity && start.visibleTexts().containsAll(listOf("Premium Plus", "€14.99/month")))

        press("DPAD_CENTER")
        assertTrue(start.describe(), start.current is CrossgradeActivity && start.visibleTexts().containsAll(listOf("€14.99", "New plan", "€9.99", "Current plan")))

        press("DPAD_CENTER")
        assertTrue(start.describe(), start.current is PageMarketingActivity && "Thank you for subscribing" in start.visibleTexts())
        val items = AppStart.backend.calls().single { it.path == "/purchases/v1/checkout/addItems" }.body
        assertTrue(items, listOf("\"pkg-premium-plus\"", "\"301\"", "\"UPGRADE\"", "\"sub-1060-pkg-premium\"").all { it in items })
        assertTrue(start.describe(), AppStart.backend.calls().any { it.method == "POST" && it.path == "/purchases/v1/checkout/process" })

        press("DPAD_CENTER", *playOwlSchool)
        assertTrue(start.describe(), start.current is PlayerActivity && start.player().orEmpty().startsWith("Player: READY, playing"))
    }
}
