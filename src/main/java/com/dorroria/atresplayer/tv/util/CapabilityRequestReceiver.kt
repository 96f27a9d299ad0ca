/*
 * Answers a broadcast by injecting its use case, broadcasting an intent aimed at BootUpActivity,
 * then asking whether the user is subscribed. It then sends a capabilities broadcast to
 * com.amazon.tv.launcher, either the play or the sign-in variant. Both companion senders build a
 * CAPABILITIES intent with the same partner, display-name and data-extra fields, and both name
 * DeeplinkActivity with NEW_TASK and CLEAR_TASK flags. They differ only in the PLAY or SIGNIN key
 * prefix and action value. Injection must come first, since accountUseCase is lateinit and is read
 * right after.
 */
package com.dorroria.atresplayer.tv.util

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dorroria.atresplayer.tv.recommendations.BootUpActivity
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import dagger.android.AndroidInjection
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CapabilityRequestReceiver : BroadcastReceiver() {

    /**
     * Set by AndroidInjection.inject in onReceive; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var accountUseCase: UserSessionUseCase

    companion object {
        /**
         * A null context makes the safe call skip sending, so nothing is broadcast.
         */
        fun sendPlayCapabilities(context: Context?) {
            Intent().apply {
                `package` = "com.amazon.tv.launcher"
                action = "com.amazon.device.CAPABILITIES"
                putExtra("amazon.intent.extra.PLAY_INTENT_ACTION", "PLAY_CONTENT_FROM_LAUNCHER_ACTION")
                putExtra("amazon.intent.extra.PLAY_INTENT_PACKAGE", "com.dorroria.atresplayer.tv")
                putExtra("amazon.intent.extra.PLAY_INTENT_CLASS", "com.dorroria.atresplayer.tv.ui.deeplink.DeeplinkActivity")
                // The two flags are combined with bitwise or into a single Int extra.
                putExtra("amazon.intent.extra.PLAY_INTENT_FLAGS", Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra("amazon.intent.extra.PARTNER_ID", "YOUR_PARTNER_ID")
                putExtra("amazon.intent.extra.DISPLAY_NAME", "ExampleTV")
                putExtra("amazon.intent.extra.DATA_EXTRA_NAME", "dataExtra")
            }.run {
                context?.sendBroadcast(this)
            }
        }

        /**
         * Chosen when the user is not subscribed or when the subscription check fails.
         */
        fun sendSignInCapabilities(context: Context?) {
            Intent().apply {
                `package` = "com.amazon.tv.launcher"
                action = "com.amazon.device.CAPABILITIES"
                putExtra("amazon.intent.extra.SIGNIN_INTENT_ACTION", "SIGNIN_CONTENT_FROM_LAUNCHER_ACTION")
                putExtra("amazon.intent.extra.SIGNIN_INTENT_PACKAGE", "com.dorroria.atresplayer.tv")
                putExtra("amazon.intent.extra.SIGNIN_INTENT_CLASS", "com.dorroria.atresplayer.tv.ui.deeplink.DeeplinkActivity")
                putExtra("amazon.intent.extra.SIGNIN_INTENT_FLAGS", Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra("amazon.intent.extra.PARTNER_ID", "YOUR_PARTNER_ID")
                putExtra("amazon.intent.extra.DISPLAY_NAME", "ExampleTV")
                putExtra("amazon.intent.extra.DATA_EXTRA_NAME", "dataExtra")
            }.run {
                context?.sendBroadcast(this)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onReceive(context: Context?, intent: Intent?) {

        // inject dependencies
        AndroidInjection.inject(this, context)

        // send boot
        context?.sendBroadcast(Intent(context, BootUpActivity::class.java))

        // Both subscription and observation use the io scheduler, so the capability broadcast is
        // sent from a background thread. The returned Disposable is discarded, which is why
        // CheckResult is suppressed.
        accountUseCase.isSubscribed()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({

                    if (it) {
                        sendPlayCapabilities(context)
                    } else {
                        sendSignInCapabilities(context)
                    }

                }, {
                    // An error in the check falls back to the sign-in capabilities, the same as a
                    // false result.
                    sendSignInCapabilities(context)
                })
    }
}
