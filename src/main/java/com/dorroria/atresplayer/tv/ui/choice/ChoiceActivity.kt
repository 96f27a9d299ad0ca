/*
 * Shows a choice or error screen over a transparent window and picks what to display from the
 * ErrorData in its launch intent. Every starter in the companion builds the intent through
 * createIntent, adds optional extras (access point, alert, content id, format id), and then
 * launches the activity either plainly or for a result. On first creation, showContent opens an
 * episode dialog for WATCH_EPISODE and a ChoiceFragment built from the same extras for any other
 * type. Back presses attach a cancel extra to the result only for concurrent-stream errors.
 */
package com.dorroria.atresplayer.tv.ui.choice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.analytics.event.FunnelKeys
import app.databinding.ChoiceBinding
import app.model.ErrorData
import app.model.ErrorType
import app.model.UserAlert
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.episodemodal.EpisodeModalDialogFragment

class ChoiceActivity : BaseActivity() {

    companion object Launcher {

        private const val ERROR_KEY = "errorkey"
        private const val ALERT_KEY = "ALERT_KEY"
        private const val ACCESS_POINT_EXTRA_KEY = "ACCESS_POINT_EXTRA_KEY"
        private const val CONTENT_ID_EXTRA_KEY = "CONTENT_ID_EXTRA_KEY"
        private const val FORMAT_ID_EXTRA_KEY = "FORMAT_ID_EXTRA_KEY"

        /**
         * Every starter builds its intent here, so the error extra is always present when the
         * activity reads it.
         */
        private fun createIntent(context: Context?, errorType: ErrorData): Intent {
            return Intent(context, ChoiceActivity::class.java).apply {
                putExtra(ERROR_KEY, errorType)
            }
        }

        @JvmStatic
        fun start(
            activity: Activity,
            errorType: ErrorData,
            accessPoint: FunnelKeys.AccessPoint? = null
        ) {
            // Only this starter adds NO_HISTORY and SINGLE_TOP. The screen is dropped from the
            // back stack once the user leaves it, and an instance already on top is reused rather
            // than stacked. It returns no result.
            activity.startActivity(createIntent(activity, errorType).apply {
                putExtra(ACCESS_POINT_EXTRA_KEY, accessPoint)
                addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
            })
        }

        fun startForResult(activity: Activity, errorType: ErrorData) {
            // All result-based starters use the same request code 233, so a caller cannot tell
            // them apart by request code.
            activity.startActivityForResult(
                createIntent(activity, errorType),
                233
            )
        }

        fun startForResultWithAlert(fragment: Fragment, errorType: ErrorData, alert: UserAlert) {
            // Starting through the fragment delivers the result to that fragment's
            // onActivityResult.
            fragment.startActivityForResult(
                createIntent(fragment.context, errorType).apply {
                    putExtra(ALERT_KEY, alert)
                },
                233
            )
        }

        fun startWithContent(
            activity: Activity,
            errorType: ErrorData,
            accessPoint: FunnelKeys.AccessPoint?,
            contentId: String?,
            formatId: String?
        ) {
            // Null content or format ids are still stored as extras, and the getters below read
            // them back as null.
            activity.startActivityForResult(
                createIntent(activity, errorType).apply {
                    putExtra(ACCESS_POINT_EXTRA_KEY, accessPoint)
                    putExtra(CONTENT_ID_EXTRA_KEY, contentId)
                    putExtra(FORMAT_ID_EXTRA_KEY, formatId)
                },
                233
            )
        }

        fun startForResultFromFragment(fragment: Fragment, errorType: ErrorData) {
            fragment.startActivityForResult(
                createIntent(fragment.context, errorType),
                233
            )
        }
        /**
         * The starters below are the names the app's screens call; each runs one of the above.
         */
        val launcher: Launcher
            get() = this

        fun launch(fragment: Fragment, errorType: ErrorData) = startForResultFromFragment(fragment, errorType)

        fun startWithError(fragment: Fragment, errorType: ErrorData) = startForResultFromFragment(fragment, errorType)

        fun startFromFragment(fragment: Fragment, errorType: ErrorData) = startForResultFromFragment(fragment, errorType)

        fun startForError(fragment: Fragment, errorType: ErrorData) = startForResultFromFragment(fragment, errorType)

        fun startFromActivity(activity: Activity, errorType: ErrorData) = startForResult(activity, errorType)

        fun showError(fragment: Fragment, errorType: ErrorData, alert: UserAlert) =
            startForResultWithAlert(fragment, errorType, alert)

        /**
         * A choice about content (login or purchase to watch it): the content URL goes as the
         * content id, which the login screen checks after logging in.
         */
        fun navigate(
            activity: Activity,
            errorType: ErrorData,
            accessPoint: FunnelKeys.AccessPoint? = null,
            url: String? = null,
            formatId: String? = null
        ) = startWithContent(activity, errorType, accessPoint, url, formatId)
    }

    private lateinit var binding: ChoiceBinding

    /**
     * Each getter reads from the current intent through a safe cast, so a missing or mismatched
     * extra yields null instead of throwing.
     */
    private val accessPoint
        get() = intent?.getSerializableExtra(ACCESS_POINT_EXTRA_KEY) as? FunnelKeys.AccessPoint

    private val alert
        get() = intent?.extras?.getSerializable(ALERT_KEY) as? UserAlert

    private val contentId
        get() = intent?.getStringExtra(CONTENT_ID_EXTRA_KEY)

    private val formatId
        get() = intent?.getStringExtra(FORMAT_ID_EXTRA_KEY)

    override fun isCmpSkipped() = true

    override fun isUserAlertsDisabled() = true

    /**
     * Falls back to ERROR_UNKNOWN when the extra is missing or is not ErrorData, so showContent
     * and onBackPressed always have a type to switch on. Each call reads the extra again.
     */
    private fun getError(): ErrorData = (intent?.extras?.getSerializable(ERROR_KEY) as? ErrorData) ?: ErrorData(
        ErrorType.ERROR_UNKNOWN
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChoiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A transparent window background lets the screen behind show around the choice content.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // This runs only on first creation. After a recreate the fragment manager restores the
        // dialog or fragment itself, and adding it again would duplicate it.
        if (savedInstanceState == null) {
            showContent()
        }
    }

    private fun showContent() {
        // WATCH_EPISODE gets a modal dialog that receives only the error. Every other type,
        // including the ERROR_UNKNOWN fallback, replaces the container with a ChoiceFragment that
        // also receives the alert, access point and ids.
        when (getError().type) {
            ErrorType.WATCH_EPISODE -> {
                EpisodeModalDialogFragment.newInstance(
                    getError()
                ).show(supportFragmentManager, "ChoiceActivity")
            }
            else -> supportFragmentManager.beginTransaction().replace(
                binding.choiceContainer.id, ChoiceFragment.newInstance(
                    getError(),
                    alert,
                    accessPoint,
                    contentId,
                    formatId
                )
            )
                .commit()
        }
        // Runs the pending show or replace at once, so the fragment exists before onCreate
        // returns.
        supportFragmentManager.executePendingTransactions()
    }

    override fun onBackPressed() {
        when (getError().type) {
            // A concurrent-stream error returns RESULT_CANCELED with a Cancel tracking extra.
            // Other types leave the default cancelled result with no data.
            ErrorType.ERROR_CONCURRENT_NOT_AVAILABLE -> {
                val returnIntent = Intent()
                returnIntent.putExtra("TRACK_CONCURRENT_EVENT_TYPE", "Cancel")
                setResult(Activity.RESULT_CANCELED, returnIntent)
            }

            else -> {
                // Do Nothing
            }
        }
        // Runs after setResult so that the result is set before the activity finishes.
        super.onBackPressed()
    }
}
