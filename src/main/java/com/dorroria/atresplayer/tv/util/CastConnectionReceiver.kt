/*
 * Logs the received extra keys, injects the login use case and, when the intent carries an
 * EXTRA_CREDENTIALS string, passes that string to getUserDataBySession. The lookup runs on the io
 * scheduler and its result is handled on the main thread. On success the user's email is logged,
 * and on failure the throwable is logged. With a null intent or without that extra, nothing
 * happens beyond the first log line.
 */
package com.dorroria.atresplayer.tv.util

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velrilix.atresplayercore.usecase.usecase.LoginUseCase
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class CastConnectionReceiver : BroadcastReceiver() {

    companion object {

    }

    @Inject
    lateinit var loginUseCase: LoginUseCase

    @SuppressLint("CheckResult")
    override fun onReceive(context: Context?, intent: Intent?) {
        // only the extra keys are logged, the values carry the session credentials
        Timber.tag("chromecast").d(this::class.java.simpleName + " received with " + intent?.extras?.keySet())
        AndroidInjection.inject(this, context)
        intent?.apply {
            getStringExtra("EXTRA_CREDENTIALS")?.let {

                // The returned Disposable is not kept, so nothing cancels the request once
                // onReceive returns.
                loginUseCase
                        .getUserDataBySession(it)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { userData ->

                                    Timber.d("loginbysession ok, for email: ${userData.email}")

                                },
                                { throwable ->

                                    Timber.e(throwable)
                                }
                        )
            }
        }
    }
}
