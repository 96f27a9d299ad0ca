/*
 * Channel setup step for the TV input that syncs the EPG through RichTvInputJobServiceCustom and
 * reacts to error broadcasts. The receiver is registered for local broadcasts in onResume and
 * removed in onPause, so errors arrive only while the fragment is resumed. The broadcast's error
 * extra picks the route. A login error opens ChoiceActivity and backs out of setup. Every other
 * value opens ErrorActivity with a matching ErrorType and finishes the host activity.
 */
package app.tvsetup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.leanback.widget.GuidanceStylist
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import logging.Logger2
import app.model.ErrorData
import app.model.ErrorType
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.tvinput.RichTvInputJobServiceCustom
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.google.android.media.tv.companionlibrary.setup.CustomChannelSetupStepSupportFragment

class RichTvInputSetupFragment2 : CustomChannelSetupStepSupportFragment<RichTvInputJobServiceCustom>() {
    private var inputId: String? = null
    /**
     * Built once per fragment, so onPause unregisters the same object that onResume registered.
     */
    private val receiver = createErrorReceiver()

    override fun getEpgSyncJobServiceClass() = RichTvInputJobServiceCustom::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read from the launching intent's TV input id extra; null if the extra or the activity is
        // missing.
        inputId = activity?.intent?.getStringExtra("android.media.tv.extra.INPUT_ID")
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title = getString(R.string.rich_input_label)
        val description = getString(R.string.tif_channel_setup_description)
        val icon = this.context?.getDrawable(R.drawable.atresplayer_logo)
        return GuidanceStylist.Guidance(title, description, null, icon)
    }

    override fun onPause() {
        super.onPause()
        try {
            // Does nothing while detached; any exception from unregistering is logged and not
            // rethrown.
            activity?.let { nonNullActivity ->
                LocalBroadcastManager.getInstance(nonNullActivity).unregisterReceiver(receiver)
            }
        } catch (e: Exception) {
            Logger2.tree.tag(TAG).log(e)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Listens only for this action on the local broadcast manager, not for system-wide
            // broadcasts.
            activity?.let { nonNullActivity ->
                val intent = IntentFilter("RICH_TV_INPUT_BROADCAST_RECEIVER")
                LocalBroadcastManager.getInstance(nonNullActivity)
                    .registerReceiver(receiver, intent)
            }
        } catch (e: Exception) {
            Logger2.tree.tag(TAG).log(e)
        }
    }

    private fun createErrorReceiver() = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent?
        ) {
            // Broadcasts without the error extra are ignored; unrecognised values fall through to
            // ERROR_UNKNOWN.
            intent?.getStringExtra("RICH_TV_INPUT_ERROR_EXTRA")?.let { errorType ->
                when (errorType) {
                    "RICH_TV_INPUT_PREMIUM_EXTRA" -> routeErrorScreen(
                        context,
                        ErrorData(ErrorType.ERROR_TV_INPUT_MUST_BUY)
                    )
                    "RICH_TV_INPUT_LOGIN_EXTRA" -> routeLoginError(
                        ErrorData(ErrorType.ERROR_REGISTER)
                    )
                    "RICH_TV_INPUT_AMAZON_EXTRA" -> routeErrorScreen(
                        context,
                        ErrorData(ErrorType.ERROR_TV_INPUT_AMAZON)
                    )
                    else -> routeErrorScreen(
                        context,
                        ErrorData(ErrorType.ERROR_UNKNOWN)
                    )
                }
            }
        }
    }

    private fun routeLoginError(errorData: ErrorData) {
        activity?.also {
            ChoiceActivity.launcher.start(it, errorData)
            // Leaves the setup screen after starting the choice flow.
            it.onBackPressed()
        }
    }

    private fun routeErrorScreen(
        context: Context?,
        errorData: ErrorData
    ) {
        context?.let {
            ErrorActivity.start(it, errorData)
        }
        // Finishes the host even when context is null and no error screen was started.
        activity?.finish()
    }

    companion object {
        private val TAG = RichTvInputSetupFragment2::class.java.name
    }
}
