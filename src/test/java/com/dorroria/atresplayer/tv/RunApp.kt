package com.dorroria.atresplayer.tv

import com.google.android.gms.cast.tv.CastReceiverContext
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import kotlin.system.exitProcess

/**
 * The start command (`mvn -B -Prun verify -DskipTests [-Dkeys=...] [-Dlink=...] [-Ddevice=...] [-Djobs=run]
 * [-Dstore=...] [-Dbroadcast=...] [-Dtvinput=...] [-Dtvprovider=print]`): starts the
 * stand-in backend and the app under Robolectric outside surefire, gives it the user's keys, and
 * prints which screen is showing, its visible texts and the calls the backend received. Run it in
 * a forked JVM (exec:exec with the test class path), not exec:java: Robolectric builds its sandbox
 * class loader from java.class.path.
 */
object RunApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore().run(Start::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    /** Robolectric's JUnit runner is the host: it creates the Application from the manifest. */
    @RunWith(RobolectricTestRunner::class)
    class Start {
        companion object {
            @BeforeClass
            @JvmStatic
            fun startBackend() {
                println("Backend: " + AppStart.backend.origin())
            }
        }

        /**
         * `-Dlink=URI` starts the app from that link instead of the launcher, `-Dlauncher=DATA` as the
         * TV launcher plays an item of the app (AppStart.launcherPlay), `-Dcast=LOAD_REQUEST_JSON` as
         * the cast receiver starts it for a sender's LOAD (CastReceiverContext.loadIntent); `-Dkeys=K1,K2,...`
         * gives the user's steps (AppStart.press), each printed with the screen on top, its focused
         * view and its texts once the app has settled; `-Ddevice=MANUFACTURER/MODEL` is the device it
         * runs on; `-Djobs=run` runs the jobs the app scheduled, after the start and the keys
         * (AppStart.runJobs). `-Dbroadcast=ACTION` (`-Dextra=NAME=VALUE`) starts the app with a
         * broadcast instead (AppStart.broadcast); `-Dtvinput=setup` opens the TV input's setup as the
         * system's TV app does, `-Dtvinput=tune` tunes to its first channel at the end
         * (AppStart.tune); `-Dtvprovider=print` prints what the TV provider holds (AppStart.tvProvider); `-Dstore=PACKAGE` an app store installed on the device
         * (com.android.vending, say).
         */
        @Test
        fun start() {
            System.getProperty("device")?.takeIf { it.isNotBlank() }?.split('/', limit = 2)?.let {
                ShadowBuild.setManufacturer(it[0])
                ShadowBuild.setModel(it.getOrElse(1) { "" })
            }
            System.getProperty("store")?.takeIf { it.isNotBlank() }?.let { AppStart.installApp(it) }
            val start = AppStart()
            val link = System.getProperty("link")?.takeIf { it.isNotBlank() }
            val event = System.getProperty("launcher")?.takeIf { it.isNotBlank() }?.let { AppStart.launcherPlay(it) }
                ?: System.getProperty("cast")?.takeIf { it.isNotBlank() }?.let { CastReceiverContext.loadIntent(RuntimeEnvironment.getApplication(), it) }
            val broadcast = System.getProperty("broadcast")?.takeIf { it.isNotBlank() }
            val tvInput = System.getProperty("tvinput")
            if (broadcast != null) {
                val extra = System.getProperty("extra")?.takeIf { it.isNotBlank() }?.split('=', limit = 2)
                start.broadcast(broadcast, extra?.let { mapOf(it[0] to it.getOrElse(1) { "" }) }.orEmpty()).forEach { println(it) }
            } else {
                start.launch(link = link, intent = event ?: if (tvInput == "setup") start.tvInputSetup() else null)
            }
            if (link != null) println("Link: " + (start.screens.firstOrNull()?.let { it.javaClass.name + " received " + it.intent.data } ?: "no screen of the app answers it"))
            if (event != null) println("Started by: " + event.action + (event.dataString?.let { " $it" } ?: "") + event.extras?.keySet().orEmpty().joinToString("") { " $it=" + event.extras?.get(it) } +
                (start.screens.firstOrNull()?.let { ", received by " + it.javaClass.name } ?: ", which no screen of the app answers"))
            val keys = splitKeys(System.getProperty("keys").orEmpty()).filter { it.isNotBlank() }
            if (keys.isNotEmpty()) printStep("Start", start)
            keys.forEach { key ->
                start.press(key)
                start.settle()
                printStep(key, start)
            }
            if (System.getProperty("jobs") == "run") start.runJobs().forEach { println(it) }
            if (tvInput == "tune") println(start.tune())
            print(start.describe())
            tv.freewheel.ad.AdContext.requests().forEach { println("FreeWheel request: $it") }
            com.google.android.gms.ads.admanager.AdManagerAdView.requests().forEach { println("Ad Manager request: $it") }
            if (System.getProperty("tvprovider") == "print") start.tvProvider().forEach { println(it) }
            start.end()
        }

        private fun printStep(step: String, start: AppStart) {
            println((if (step.length > 100) step.take(100) + "..." else step) + ": " + start.current.javaClass.name + ", focus: " + start.focused())
            start.visibleTexts().forEach { println("  \"$it\"") }
            start.pages().forEach { println("  $it") }
            start.player()?.let { println("  $it\n  " + start.audioFocus()) }
        }

        /** The items of -Dkeys: split on the commas outside JSON's braces, brackets and strings (a bridge step's ARG). */
        private fun splitKeys(keys: String): List<String> {
            val items = mutableListOf<String>()
            var depth = 0
            var quoted = false
            var escaped = false
            var from = 0
            keys.forEachIndexed { i, c ->
                when {
                    escaped -> escaped = false
                    quoted -> if (c == '\\') escaped = true else if (c == '"') quoted = false
                    depth > 0 && c == '"' -> quoted = true
                    c == '{' || c == '[' -> depth++
                    c == '}' || c == ']' -> depth--
                    c == ',' && depth == 0 -> { items += keys.substring(from, i); from = i + 1 }
                }
            }
            return items + keys.substring(from)
        }
    }
}
