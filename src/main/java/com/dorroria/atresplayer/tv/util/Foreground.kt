/*
 * Tracks whether the app as a whole is in the foreground from activity lifecycle callbacks and
 * notifies registered listeners on each change. A resume marks the app foreground at once, while a
 * pause only schedules a background check on the main looper 500 ms later. register must be called
 * with the Application before any callbacks arrive, and every callback and the delayed check run
 * on the main thread, so the plain flags need no locking.
 */
package com.dorroria.atresplayer.tv.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

class Foreground : Application.ActivityLifecycleCallbacks {
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var foreground = false
    /**
     * Starts paused so that a background check needs a pause without a later resume.
     */
    private var paused = true
    private var pendingRunnable: Runnable? = null
    /**
     * Copy-on-write lets a listener be added while a notification loop iterates.
     */
    private val listeners: CopyOnWriteArrayList<ForegroundListener> = CopyOnWriteArrayList()

    interface ForegroundListener {
        fun onBecameForeground()

        fun onBecameBackground()
    }

    fun addListener(listener: ForegroundListener) {
        listeners.add(listener)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {
        paused = true
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable!!)
        }

        val runnable = Runnable { this.backgrounded() }
        pendingRunnable = runnable
        // The delay lets the next activity's resume cancel this runnable, so moving between
        // activities reports no background transition.
        handler.postDelayed(runnable, 500)
    }

    override fun onActivityResumed(activity: Activity) {
        paused = false
        val wasBackground = !foreground
        foreground = true
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable!!)
        }

        // Only a change from background fires onBecameForeground; resuming while already
        // foreground notifies no one. A listener's exception is printed and does not stop the
        // others.
        if (wasBackground) {
            for (listener in listeners) {
                try {
                    listener.onBecameForeground()
                } catch (exc:Exception) {
                    exc.printStackTrace()
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    private fun backgrounded() {
        // Both flags must still hold: a resume since the pause clears paused, and an app already
        // in background is not reported twice.
        if (foreground && paused) {
            foreground = false
            for (listener in listeners) {
                try {
                    listener.onBecameBackground()
                } catch (exc:Exception) {
                    exc.printStackTrace()
                }
            }
        }
    }

    companion object {
        private val className = Foreground::class.java.name
    }
}
