package com.dorroria.atresplayer.tv

import android.app.Activity
import com.dordano.sibbocmp2.CMPActivity
import com.dorroria.atresplayer.tv.ui.cmpresponse.CmpWallActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A new user's consent: the tool opens with its page from the app's assets, after the consent
 * vendor's stand-in lists the app, and the user's choice goes through the page's bridge as the
 * page's script sends it.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {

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

    /** The bridge calls the page makes for a choice: every position granted ('1') or none ('0'). */
    private fun choose(bit: Char): List<String> {
        fun bits(count: Int) = bit.toString().repeat(count)
        val tcData = """{"cmpId":1,"cmpVersion":1,"tcfPolicyVersion":4,"gdprApplies":true,"publisherCC":"ES",""" +
            """"purposeOneTreatment":false,"useNonStandardStacks":false,"tcString":"",""" +
            """"vendor":{"consents":"${bits(10)}","legitimateInterests":"${bits(10)}"},""" +
            """"purpose":{"consents":"${bits(11)}","legitimateInterests":"${bits(11)}"},"specialFeatureOptins":"${bits(2)}",""" +
            """"publisher":{"consents":"${bits(11)}","legitimateInterests":"${bits(11)}",""" +
            """"customPurpose":{"consents":"${bits(2)}","legitimateInterests":"${bits(2)}"}},"addtlConsent":"1~"}"""
        return listOf(
            """bridge:getDeviceID:{"__tcfapiReturn":{"returnValue":"0123456789abcdef0123456789abcdef"}}""",
            """bridge:saveInAppTCData:{"__tcfapiReturn":{"returnValue":$tcData}}""",
            """bridge:saveThirdData:{"__tcfapiReturn":{"returnValue":"{\"googleConsent\":\"$bit\"}"}}""",
            "bridge:closeWebView"
        )
    }

    /** Starts a new user's app up to the consent tool, checks its page loaded, and makes [bit]'s choice. */
    private fun chooseInTheTool(bit: Char): Activity? {
        val tool = start.launch { it is CMPActivity }
        assertTrue(start.describe(), tool is CMPActivity)
        assertTrue(start.describe(), start.pages().any { it.contains("web/src/index.html") })
        assertTrue(start.describe(), AppStart.backend.calls().any { it.toString().contains("cmp /v2.2/wl/apps/apps.json") })
        choose(bit).forEach { start.press(it) }
        return start.settle { it !is CMPActivity }
    }

    @Test
    fun newUserAcceptsInTheToolAndReachesHome() {
        chooseInTheTool('1')

        val afterTool = start.screens.dropWhile { it !is CMPActivity }
        assertTrue(start.describe(), afterTool.any { it is HomeActivity })
        assertTrue(start.describe(), afterTool.none { it is CmpWallActivity })
    }

    /** A link in the tool's page (a vendor's policy) on a TV with no app that opens it: the tool stays open. */
    @Test
    fun linkThatNoAppOpensLeavesTheToolOpen() {
        val tool = start.launch { it is CMPActivity }
        assertTrue(start.describe(), tool is CMPActivity)
        // as on a TV without a browser: starting an activity that nothing resolves throws
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        start.press("page:https://vendor.example/privacy")

        assertTrue(start.describe(), start.current is CMPActivity)
    }

    @Test
    fun newUserRejectsAndGetsTheConsentWall() {
        val screen = chooseInTheTool('0')

        assertTrue(start.describe(), screen is CmpWallActivity)
        val texts = start.visibleTexts()
        listOf(R.string.cmp_wall_title, R.string.cmp_wall_accept, R.string.cmp_wall_reject, R.string.cmp_wall_purchase)
            .forEach { assertTrue(start.describe(), texts.contains(screen!!.getString(it))) }
        assertEquals(start.describe(), 0, start.screens.count { it is HomeActivity })
    }
}
