package com.dorroria.atresplayer.tv

import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.system.exitProcess

/**
 * The start command (`mvn -B -Prun verify -DskipTests`): starts the stand-in backend and the app
 * under Robolectric outside surefire and prints which screen is showing, its visible texts and the
 * calls the backend received. Run it in a forked JVM (exec:exec with the test class path), not
 * exec:java: Robolectric builds its sandbox class loader from java.class.path.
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

        @Test
        fun start() {
            val start = AppStart()
            start.launch()
            print(start.describe())
        }
    }
}
