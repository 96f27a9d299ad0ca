/*
 * Signs the user out, then clears stored user alerts, running the chain on the IO scheduler and
 * delivering the result on the main thread. Either outcome posts Unit to logoutEvents, so the
 * screen moves on even when logout fails. Failures are only logged.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.logout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrilix.atresplayercore.usecase.usecase.LogoutUseCaseImpl
import com.velrilix.atresplayercore.usecase.usecase.UserAlertUseCase
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class LogoutViewModel @Inject constructor(
    private val logoutUseCaseImpl : LogoutUseCaseImpl,
    private val userAlertUseCase : UserAlertUseCase
): ViewModel(){

    private val disposables = CompositeDisposable()

    private val logoutSignal = MutableLiveData<Unit>()

    val logoutEvents: LiveData<Unit>
        get() = logoutSignal

    fun performLogout() {
        // clearUserAlerts runs only after logout completes; if logout errors, the alerts are not
        // cleared.
        disposables.add(logoutUseCaseImpl.logout()
                .andThen(userAlertUseCase.clearUserAlerts())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                     logoutSignal.value = Unit
                }, {
                    Logger2.e(it)
                    logoutSignal.value = Unit
                }))
    }


}
