package com.dorroria.atresplayer.tv

import android.os.Build
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.ParentalControlActivity
import com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.recoverpin.RecoverPinSuccessActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The parental PIN in the player: Ines's profile is rated +12 and has a PIN; "Low Tide" (The
 * Harbour, +12), played from home's "Latest episodes", asks for it first.
 */
@RunWith(RobolectricTestRunner::class)
class ParentalPinTest {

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

    private fun keys(vararg keys: String) = keys.forEach {
        start.press(it)
        start.settle()
    }

    private fun playLowTideAsInes() {
        start.launch { it is FirstAccessActivity }
        keys("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "text:ines@mail.example", "DPAD_DOWN", "text:ines-secret",
            "DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER")
        assertTrue(start.describe(), start.current is ParentalControlActivity)
    }

    /** A wrong PIN is refused with the code's message; the right one plays the episode. */
    @Test
    fun wrongPinIsRefusedAndTheRightOnePlays() {
        playLowTideAsInes()
        keys("DPAD_DOWN", "text:1357")
        assertTrue(start.describe(), start.current is ParentalControlActivity)
        assertTrue(start.describe(), start.visibleTexts().contains("The PIN is not correct."))

        keys("DEL", "DEL", "DEL", "DEL", "text:2468")
        assertTrue(start.describe(), start.current is PlayerActivity)
        assertTrue(start.describe(), start.player().orEmpty().startsWith("Player: READY, playing"))
        assertEquals(listOf("""{"pin":"1357"}""", """{"pin":"2468"}"""),
            AppStart.backend.calls().filter { it.path == "/user/v1/parentalpin/check" }.map { it.body })
    }

    /** A cancelled PIN closes the player and leaves nothing held: the card beside plays itself, and Low Tide (home is back on its first row) asks again. */
    @Test
    fun cancelledPinPlaysTheNextCardAndAsksAgain() {
        playLowTideAsInes()
        keys("BACK", "DPAD_RIGHT", "DPAD_CENTER")
        assertTrue(start.describe(), start.current is PlayerActivity)
        assertTrue(start.describe(), start.player().orEmpty().let { it.startsWith("Player: READY, playing") && "/media/e-kitchen-1-2/" in it })

        keys("BACK", "DPAD_DOWN", "DPAD_CENTER")
        assertTrue(start.describe(), start.current is ParentalControlActivity)
    }

    /** Recover PIN asks the backend to mail the PIN to the account's address and shows the code's answer. */
    @Test
    fun recoverPinSendsTheMail() {
        playLowTideAsInes()
        keys("DPAD_CENTER")

        assertTrue(start.describe(), start.current is RecoverPinSuccessActivity)
        assertTrue(start.describe(), start.visibleTexts().any { it.startsWith("We have sent you an email to recover your PIN.") })
        val ines = AppStart.backend.data("users").asJsonArray.map { it.asJsonObject }.single { it.get("email").asString == "ines@mail.example" }
        assertEquals("[\"ines@mail.example\"]", ines.get("pinRecoveryMails").toString())
    }
}
