package com.dorroria.atresplayer.tv

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.network.BackendOriginInterceptor
import backend.StubBackend
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the app where the user starts it, for RunApp and the tests: the stand-in backend behind
 * the backend.origin setting, the launcher activity from the manifest (Robolectric has already
 * created the manifest's Application), then the main looper runs and every activity the app starts
 * is shown in turn until the chain settles.
 */
class AppStart {

    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private val stopped = mutableSetOf<Activity>()

    /** Every screen shown so far, in order. */
    val screens = mutableListOf<Activity>()

    /** The texts each screen showed when the next one covered it. */
    private val coveredTexts = mutableMapOf<Activity, List<String>>()

    /** Intents the app started that no activity of the app answers (a store page, for instance). */
    val outsideIntents = mutableListOf<Intent>()

    /** The screen on top: the last one shown that has not finished. */
    val current: Activity
        get() = screens.lastOrNull { !it.isFinishing && !it.isDestroyed } ?: screens.last()

    /**
     * Launches the launcher activity and runs until [until] holds for the screen on top (and the app
     * has been quiet for a moment, so that screen has drawn), until nothing happens for a while, or
     * until [timeoutMs].
     */
    fun launch(timeoutMs: Long = TIMEOUT_MS, until: (Activity) -> Boolean = { false }): Activity {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLeanbackLaunchIntentForPackage(app.packageName)
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        show(launcher)
        return settle(timeoutMs, until)
    }

    /**
     * Lets the main looper run (advancing the clock, so animations and delayed posts run too)
     * while the app's background threads work, and shows each activity the app starts.
     */
    fun settle(timeoutMs: Long = TIMEOUT_MS, until: (Activity) -> Boolean = { false }): Activity {
        val app = RuntimeEnvironment.getApplication()
        val deadline = System.currentTimeMillis() + timeoutMs
        var lastChange = System.currentTimeMillis()
        var calls = backend.calls().size
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP)
            val next = shadowOf(app).nextStartedActivity
            val now = System.currentTimeMillis()
            if (next != null) {
                show(next)
                lastChange = now
                continue
            }
            val callsNow = backend.calls().size
            if (callsNow != calls) {
                calls = callsNow
                lastChange = now
            }
            val quiet = now - lastChange
            if (quiet >= QUIET_MS || (quiet >= DRAWN_MS && until(current))) {
                break
            }
            Thread.sleep(POLL_MS)
        }
        return current
    }

    /**
     * The texts the user sees on a screen: every shown TextView (buttons included), top to bottom;
     * for a screen that another one covered, what it showed then.
     */
    fun visibleTexts(activity: Activity = current): List<String> {
        coveredTexts[activity]?.let { return it }
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(activity.window.decorView)
        return texts
    }

    /** What the start printed: the screens shown, the one showing with its texts, the backend calls. */
    fun describe(): String = buildString {
        appendLine("Screens shown: " + screens.joinToString(" -> ") { it.javaClass.simpleName })
        screens.filter { it in coveredTexts }.forEach { screen ->
            appendLine("Shown before: " + screen.javaClass.name)
            visibleTexts(screen).forEach { appendLine("  \"$it\"") }
        }
        appendLine("Showing: " + current.javaClass.name)
        visibleTexts().forEach { appendLine("  \"$it\"") }
        outsideIntents.forEach { appendLine("Left the app: $it") }
        appendLine("Backend calls:")
        backend.calls().forEach { appendLine("  $it") }
    }

    private fun show(intent: Intent) {
        val app = RuntimeEnvironment.getApplication()
        val component = intent.component
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { ComponentName(it.packageName, it.name) }
        val type = component?.let { runCatching { Class.forName(it.className) }.getOrNull() }
        if (type == null || !Activity::class.java.isAssignableFrom(type)) {
            outsideIntents += intent
            return
        }
        // The screen underneath stops; one that has finished goes away.
        controllers.filter { it.get() !in stopped }.forEach { below ->
            coveredTexts[below.get()] = visibleTexts(below.get())
            below.pause().stop()
            stopped += below.get()
            if (below.get().isFinishing) below.destroy()
        }
        val controller = Robolectric.buildActivity(type.asSubclass(Activity::class.java), intent).setup()
        controllers += controller
        screens += controller.get()
    }

    companion object {
        private const val TIMEOUT_MS = 20_000L
        private const val QUIET_MS = 3_000L
        private const val DRAWN_MS = 500L
        private const val POLL_MS = 25L
        private val STEP: Duration = Duration.ofMillis(100)

        /**
         * The stand-in backend, one per class loader, and the setting that points the app at it.
         * Touch it before Robolectric creates the Application (in @BeforeClass), so the app's HTTP
         * clients are built with the setting in place.
         */
        @JvmStatic
        val backend: StubBackend by lazy {
            StubBackend().start().also { System.setProperty(BackendOriginInterceptor.PROPERTY, it.origin()) }
        }
    }
}
