/*
 * Hosts a ConcurrentFragment inside the error layout and chooses the fragment's mode from a
 * ConcurrentType carried in the launching intent. Callers use the companion launch functions,
 * which put the type into the intent under a private key, add CLEAR_TOP and SINGLE_TOP, and start
 * it through an ActivityResultLauncher so the caller can receive a result. onCreate inflates the
 * layout, then reads the type and installs the fragment; a missing or unreadable type falls back
 * to STOPPED.
 */
package com.dorroria.atresplayer.tv.ui.concurrents

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import app.databinding.ErrorActivityBinding
import com.dorroria.atresplayer.tv.di.BaseActivity

/**
 * Activity to show when some of the concurrency restrictions are breached.
 */
class ConcurrentActivity : BaseActivity() {
    /**
     * Sent as a Serializable intent extra, which Kotlin enums already are, so no extra conversion
     * is needed for the round trip.
     */
    enum class ConcurrentType {
        EXCEEDED, STOPPED
    }

    private lateinit var binding: ErrorActivityBinding

    /**
     * Both base activity flags are always true for this activity.
     */
    override fun isUserAlertsDisabled(): Boolean =
        true

    override fun isCmpSkipped(): Boolean =
        true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ErrorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportFragmentManager.beginTransaction()
            .replace(
                binding.container.id,
                ConcurrentFragment.Factory.newInstance(concurrentType)
            )
            .commit()
        // Runs the replace at once, so the fragment is attached before onCreate returns rather
        // than on a later pass of the main loop.
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Re-read from the intent on each access. A null intent, an absent extra, or an extra of
     * another type all give STOPPED, so an intent built without the companion helpers shows the
     * stopped screen.
     */
    private val concurrentType: ConcurrentType
        get() {
            val arguments = intent
            val extra =
                arguments?.getSerializableExtra(CONCURRENT_TYPE_KEY)
            return if (extra is ConcurrentType) {
                extra
            } else {
                ConcurrentType.STOPPED
            }
        }

    companion object {
        private const val CONCURRENT_TYPE_KEY = "CONCURRENT_TYPE_KEY"
        /**
         * Private so that every launch goes through the launch functions, keeping the extra key
         * and the flags the same for both types.
         */
        private fun createIntent(context: Context?, type: ConcurrentType): Intent {
            val intent = Intent(context, ConcurrentActivity::class.java)
            intent.putExtra(CONCURRENT_TYPE_KEY, type)
            return intent
        }

        fun launchExceeded(activity: Activity?, resultLauncher: ActivityResultLauncher<Intent>) {
            val intent = createIntent(activity, ConcurrentType.EXCEEDED)
            // If an instance already exists in the task, the activities above it are cleared and
            // that instance is reused instead of stacking a second concurrency screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            resultLauncher.launch(intent)
        }

        /**
         * The player's names: start when playback was stopped elsewhere, startExceeded when too
         * many devices play at once.
         */
        fun start(activity: Activity?, resultLauncher: ActivityResultLauncher<Intent>) =
            launchStopped(activity, resultLauncher)

        fun startExceeded(activity: Activity?, resultLauncher: ActivityResultLauncher<Intent>) =
            launchExceeded(activity, resultLauncher)

        /**
         * Same steps as launchExceeded, differing only in the STOPPED type.
         */
        fun launchStopped(activity: Activity?, resultLauncher: ActivityResultLauncher<Intent>) {
            val intent = createIntent(activity, ConcurrentType.STOPPED)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            resultLauncher.launch(intent)
        }
    }
}
