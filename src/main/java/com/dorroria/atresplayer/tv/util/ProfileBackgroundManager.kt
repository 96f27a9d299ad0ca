/*
 * Decides, from session and account streams, whether to send the user to the profile screens. Each
 * public method subscribes to a use-case stream on the io scheduler, handles the result on the
 * main thread and adds the subscription to one shared CompositeDisposable. The check methods take
 * an ActivityResultLauncher and a fallback: a true result starts ProfilesActivity through the
 * launcher, and a false result or an error runs the fallback instead. The two timer methods mostly
 * log; only the foreground one starts a screen, when its stream reports true.
 */
package com.dorroria.atresplayer.tv.util

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.dorroria.atresplayer.tv.ui.profiles.ProfilesActivity
import com.velrilix.atresplayercore.usecase.usecase.SessionState
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ProfileBackgroundManager @Inject constructor(
        private val context: Context,
        private val profileBackgroundUseCase: SessionState,
        private val accountUseCase: UserSessionUseCase
) {

    companion object {
        private val TAG: String = ProfileBackgroundManager::class.java.name
    }

    /**
     * Collects the subscription started by every public method below.
     */
    private val disposables = CompositeDisposable()

    /**
     * Runs clearSession and only logs success or failure; no activity is started.
     */
    fun startBackgroundTimer() {
        disposables.add(profileBackgroundUseCase.clearSession()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger2.logger.tag(TAG).info("Background timer OK")
                }, {
                    Logger2.logger.tag(TAG).info("Background timer KO")
                }))
    }

    fun startForegroundTimer() {
        disposables.add(profileBackgroundUseCase.isLoggedIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger2.logger.tag(TAG).info("Foreground timer OK: ", it)
                    // A true value starts the home profile screen from the injected context
                    // without a launcher; false only logs.
                    if (it) {
                        launchProfilesActivity()
                    }
                }, {
                    Logger2.logger.tag(TAG).info("Foreground timer KO")
                }))
    }

    /**
     * Premium accounts get the profile selector via startBack with the launcher; non-premium
     * accounts and lookup errors both run function, so the caller continues down one path or the
     * other.
     */
    fun checkForegroundAndLaunch(activityResultLauncher: ActivityResultLauncher<Intent>, function: () -> Unit) {
        observePremium(Consumer<Boolean> {
            Logger2.logger.tag(TAG).info("Foreground timer OK: ", it)
            if (it) {
                launchProfileSelector(activityResultLauncher)
            } else {
                function()
            }
        }, function)
    }

    /**
     * Same decision as checkForegroundAndLaunch, but a premium account opens the home variant of
     * the profile selector through the launcher.
     */
    fun checkForegroundAndLaunchLogged(activityResultLauncher: ActivityResultLauncher<Intent>, function: () -> Unit) {
        observePremium(Consumer<Boolean> {
            Logger2.logger.tag(TAG).info("Foreground timer OK: ", it)
            if (it) {
                Logger2.logger.debug("CMP - launchHomeProfileSelector")
                launchHomeProfileSelector(activityResultLauncher)
            } else {
                Logger2.logger.debug("CMP - function.invoke()")

                function()
            }
        }, function)
    }

    // On error the fallback function is invoked after logging
    private fun observePremium(consumer: Consumer<Boolean>, function: () -> Unit) {
        // The consumer and the fallback both run on the main thread, so they can start activities.
        // Only the first value decides, so a later change of the premium state launches nothing.
        disposables.add(accountUseCase.isPremium().firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, {
                    Logger2.logger.tag(TAG).info("Foreground timer KO")
                    function()
                }))
    }

    /**
     * Branches on hasSubscription rather than the premium flag and applies no firstOrError, so
     * every value the stream emits runs the branch again; errors fall back to function.
     */
    fun checkTimerAndLaunch(activityResultLauncher: ActivityResultLauncher<Intent>, function: () -> Unit) {
        disposables.add(profileBackgroundUseCase.hasSubscription()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger2.logger.tag(TAG).info("Foreground timer OK: ", it)
                    if (it) {
                        launchHomeProfileSelector(activityResultLauncher)
                    } else {
                        function()
                    }
                }, {
                    Logger2.logger.tag(TAG).info("Foreground timer KO")
                    function()
                }))
    }

    private fun launchProfilesActivity() {
        ProfilesActivity.startHome(context)
    }

    private fun launchProfileSelector(activityResultLauncher: ActivityResultLauncher<Intent>) {
        ProfilesActivity.startBack(context, activityResultLauncher)
    }

    private fun launchHomeProfileSelector(activityResultLauncher: ActivityResultLauncher<Intent>) {
        ProfilesActivity.startHome(context, activityResultLauncher)
    }
}
