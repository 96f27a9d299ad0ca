/*
 * Signs a subscriber in from the first access and walks home's menu through her subscription's
 * cancellation: the retention page, the survey and the confirmation. The test then checks what the
 * backend recorded. Each key goes through press, which waits for the app to settle and logs the
 * screen and focus. That log and start.describe() become the message of every failed assertion.
 */
package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.marketing.PageMarketingActivity
import com.dorroria.atresplayer.tv.ui.subscriptions.unsubscribe.ConfirmUnsubscribeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A subscriber cancels her plan: from home's menu, its premium button (her subscriptions), her
 * plan's card, the cancel choice, the retention page's "Unsubscribe", the survey (whose page
 * goes on to its success address), the confirmation's "Cancel subscription".
 */
@RunWith(RobolectricTestRunner::class)
class UnsubscribeTest {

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
        // Runs after reset, so each test starts from the reset data plus this device's lowercased
        // "manufacturer model" entry, which lets the consent check pass by without the consent
        // tool.
        AppStart.backend.data("properties").asJsonObject.getAsJsonArray("cmpDisabledDevices")
            .add("${Build.MANUFACTURER} ${Build.MODEL}".lowercase())
    }

    @After
    fun endRun() {
        start.end()
    }

    /** The keys pressed so far, each with the screen it left. */
    private val steps = StringBuilder()

    /**
     * The step is appended after settle, so each line names the activity and focus the key led to.
     */
    private fun press(vararg keys: String) = keys.forEach {
        start.press(it)
        start.settle()
        steps.append("$it: ${start.current.javaClass.simpleName} ${start.focused()}\n")
    }

    private fun why() = steps.toString() + start.describe()

    @Test
    fun cancelsThePlanThroughRetentionSurveyAndConfirmation() {
        start.launch { it is FirstAccessActivity }
        // From the first access's register button, up and centre open the login; the text: entries
        // fill in e-mail and password, and the last centre submits.
        press("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "text:ana@mail.example", "DPAD_DOWN",
            "text:ana-secret", "DPAD_DOWN", "DPAD_CENTER")
        start.settle { it is HomeActivity }
        // The page: entry stands for the survey's page going on to its success address, which
        // leads on to the confirmation.
        press("DPAD_LEFT", "DPAD_CENTER", "DPAD_CENTER", "DPAD_CENTER", "DPAD_RIGHT", "DPAD_CENTER",
            "page:https://www.native.streaming.example/surveysuccess")
        assertTrue(why(), start.current is ConfirmUnsubscribeActivity)
        assertTrue(why(), "Your subscription Premium will end on 30/06/2099." in start.visibleTexts())
        press("DPAD_CENTER")

        assertTrue(why(), start.current is PageMarketingActivity)
        assertTrue(why(), "You can keep watching until your plan ends" in start.visibleTexts())
        val calls = AppStart.backend.calls().map { "${it.method} ${it.path}" }
        // Exactly one cancel request, and only for Ana's subscription.
        assertEquals(why(), listOf("POST /purchases/v1/subscriptions/cancel/sub-1001-pkg-premium"),
            calls.filter { it.startsWith("POST /purchases/v1/subscriptions/cancel/") })
        // The cancellable check must come before the request for the retention page.
        assertTrue(why(), calls.indexOf("POST /purchases/v1/subscriptions/cancellable/sub-1001-pkg-premium") <
            calls.indexOf("GET /client/v1/page/marketing/UNSUBSCRIBE_NATIONAL_PLUS"))
        // first throws if the data holds no user with id 1001.
        val ana = AppStart.backend.data("users").asJsonArray.first { it.asJsonObject["id"].asInt == 1001 }.asJsonObject
        assertEquals(why(), "[\"sub-1001-pkg-premium\"]", ana["cancelledSubscriptions"].toString())
    }
}
