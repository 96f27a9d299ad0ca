package com.velrilix.controlversion

import android.os.Looper
import app.update.UpdateStatus
import com.dorroria.atresplayer.tv.AppStart
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velrilix.controlversion.library.manager.VersionControlManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The version rule for the device, fetched through the version-control library's Koin graph from
 * the stand-in backend, for the app's version 4.7.0 (the URL and version the app's module gives).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VersionControlTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppStart.backend
        }
    }

    @Before
    fun freshBackend() {
        AppStart.backend.reset()
    }

    private fun rule(): JsonObject = AppStart.backend.data("versions").asJsonObject.getAsJsonObject("androidTV")

    private fun check(): UpdateStatus {
        val manager = VersionControlManager.Builder(
            RuntimeEnvironment.getApplication(),
            "https://properties.example/properties/v1/find/properties?key=checkVersion.androidTV",
            "4.7.0"
        ).build()
        var result: UpdateStatus? = null
        manager.getVersionControl { result = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result ?: error("no answer from the version check")
    }

    @Test
    fun currentVersionAtTheActualOneIsOk() {
        assertEquals(UpdateStatus.OK, check())
    }

    /** A blocked version must update although it is above the minimum; a whitelisted one never. */
    @Test
    fun blockedAndWhitelistedVersions() {
        rule().add("blocked", JsonArray().apply { add("4.7.0") })
        assertEquals(UpdateStatus.MUST_UPDATE, check())

        rule().addProperty("min", "9.0.0")
        rule().add("whitelist", JsonArray().apply { add("4.7.0") })
        assertEquals(UpdateStatus.OK, check())
    }

    /** Below the actual version but not below the minimum: the user is urged, not forced. */
    @Test
    fun belowTheActualVersionShouldUpdate() {
        rule().addProperty("actual", "4.10.0")
        assertEquals(UpdateStatus.SHOULD_UPDATE, check())
    }

    @Test
    fun missingRuleIsAConnectionError() {
        AppStart.backend.data("versions").asJsonObject.remove("androidTV")
        assertEquals(UpdateStatus.ERROR_CONNECTION, check())
    }
}
