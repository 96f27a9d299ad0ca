/*
 * Hosts the error screen. The companion builds Intents that carry an ErrorData under ERROR_KEY and
 * an optional text resource under ERROR_TEXT_KEY, and adds task flags that decide what stays
 * behind the screen. onCreate reads those extras back, falls back to ERROR_UNKNOWN, and places an
 * ErrorFragment that renders the error and handles its button. The error type also decides the
 * result code a startForResult caller gets, both on back press and when the fragment closes the
 * screen.
 */
package com.dorroria.atresplayer.tv.ui.error

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.databinding.ErrorActivityBinding
import app.model.ErrorData
import app.model.ErrorType
import app.model.PurchaseError
import com.dorroria.atresplayer.tv.di.BaseActivity

class ErrorActivity : BaseActivity() {

    override fun isCmpSkipped(): Boolean {
        return true
    }
    private lateinit var binding: ErrorActivityBinding
    /**
     * Defaults to ERROR_UNKNOWN so that onBackPressed always has a type to check, even before
     * onCreate assigns the extra.
     */
    private var errorData : ErrorData = ErrorData(
        ErrorType.ERROR_UNKNOWN
    )

    override fun isUserAlertsDisabled(): Boolean {
        return true
    }

    /**
     * Back gives the same result codes as the fragment's close action, but the concurrent-exceeded
     * case here carries no return Intent with the tracking extra. Any other type leaves the result
     * unchanged, which Android reports as RESULT_CANCELED unless it was set earlier.
     */
    override fun onBackPressed() {
        // The result has to be set before the activity finishes
        when (errorData.type) {
            ErrorType.ERROR_INVALID_LOGIN_PIN -> setResult(RESULT_OK)
            ErrorType.ERROR_CONCURRENT_EXCEEDED -> setResult(RESULT_CANCELED)
            else -> Unit
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ErrorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The as? cast yields null rather than throwing, both for a missing extra and for a value
        // that is not ErrorData.
        val errorData = intent?.getSerializableExtra(ERROR_KEY) as? ErrorData

        this.errorData = if(errorData != null) {
            errorData
        } else {
            ErrorData(ErrorType.ERROR_UNKNOWN)
        }

        // The fragment always receives a non-null ErrorData. getIntExtra returns 0 when no Int was
        // stored under the text key.
        supportFragmentManager.beginTransaction()
            .replace(
                binding.container.id,
                ErrorFragment.newInstance(this.errorData, intent?.getIntExtra(ERROR_TEXT_KEY, 0))
            ).commit()
        // Runs the replace synchronously, so the fragment is attached before onCreate returns
        // instead of on a later frame.
        supportFragmentManager.executePendingTransactions()
    }

    companion object {
        const val ERROR_KEY = "errorkey"
        const val ERROR_TEXT_KEY = "errortextkey"

        fun createIntentWithTextId(context: Context?, errorType: ErrorData, textResourceId: Int) =
            Intent(context, ErrorActivity::class.java)
                .apply {
                    putExtra(ERROR_KEY, errorType)
                    putExtra(ERROR_TEXT_KEY, textResourceId)
                }

        /**
         * Whatever errorText?.resource stores, onCreate reads it back through getIntExtra, so
         * anything that is not an Int arrives as 0.
         */
        fun createIntentWithText(context: Context?, errorType: ErrorData, errorText: PurchaseError? = null) =
            Intent(context, ErrorActivity::class.java)
                .apply {
                    putExtra(ERROR_KEY, errorType)
                    putExtra(ERROR_TEXT_KEY, errorText?.resource)
                }

        /**
         * CLEAR_TOP with SINGLE_TOP reuses an ErrorActivity already in the task and drops the
         * activities above it instead of stacking a second copy. NEW_TASK lets a non-Activity
         * context start it.
         */
        @JvmStatic
        fun startNewTaskClearTop(context: Context, errorType: ErrorData) =
            context.startActivity(
                createIntentWithText(context, errorType)
                    .addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )

        /**
         * CLEAR_TASK with NEW_TASK empties the target task before starting, which leaves the error
         * screen as its only activity.
         */
        fun startClearTask(context: Context, errorType: ErrorData) =
            context.startActivity(
                createIntentWithText(context, errorType)
                    .addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )

        @JvmStatic
        fun startNewTask(context: Context, errorType: ErrorData) =
            context.startActivity(
                createIntentWithText(context, errorType)
                    .addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )

        /**
         * Unlike the starters above, this one and startWithText add no NEW_TASK flag.
         */
        @JvmStatic
        fun startWithTextId(context: Context, errorType: ErrorData, errorTextId: Int) =
            context.startActivity(
                createIntentWithTextId(context, errorType, errorTextId)
                    .addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
            )

        @JvmStatic
        fun startWithText(context: Context, errorType: ErrorData, errorText: PurchaseError) =
            context.startActivity(
                createIntentWithText(context, errorType, errorText)
                    .addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
            )

        fun startFromFragment(fragment: Fragment, errorType: ErrorData) =
            fragment.startActivity(
                createIntentWithText(fragment.context, errorType)
            )

        /**
         * The result reaches the caller's onActivityResult with requestCode once the screen
         * closes. onBackPressed and the fragment's close action pick RESULT_OK or RESULT_CANCELED
         * from the error type.
         */
        @JvmStatic
        fun startForResult(context: Activity, requestCode: Int, errorType: ErrorData) =
            context.startActivityForResult(
                createIntentWithText(context, errorType)
                    .addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                    ),
                requestCode
            )

        /**
         * The starters below are the names the app's screens call; each runs one of the above.
         */
        @JvmStatic
        fun show(activity: Activity, errorType: ErrorData) = startNewTask(activity, errorType)

        /**
         * A fatal error clears the task, so nothing is left behind the error screen.
         */
        @JvmStatic
        fun showFatal(activity: Activity, errorType: ErrorData) = startClearTask(activity, errorType)

        @JvmStatic
        fun start(context: Context, errorType: ErrorData) = startNewTask(context, errorType)

        fun startWithErrorText(context: Context, errorType: ErrorData, errorTextId: Int) =
            startWithTextId(context, errorType, errorTextId)

        fun startWithPurchaseError(context: Context, errorType: ErrorData, errorText: PurchaseError?) =
            context.startActivity(
                createIntentWithText(context, errorType, errorText)
                    .addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
            )

        fun launch(fragment: Fragment, errorType: ErrorData) = startFromFragment(fragment, errorType)
    }
}
