/*
 * sendPasswordReset trims the address and checks it with EmailValidator. An invalid address only
 * publishes INVALID_EMAIL; a valid one sets loading, calls the reset use case on the io scheduler
 * and publishes SENT or ERROR on the main thread, setting loading back to false in both cases.
 */
package com.dorroria.atresplayer.tv.ui.login.recoverPassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig as LaunchMetricsTracker
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.velrilix.atresplayercore.usecase.usecase.PasswordResetUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder
import javax.inject.Inject
import validation.EmailValidator

/**
 * Asks for a password reset mail for the address the user typed. The address is checked first;
 * only a valid one is sent.
 */
class RecoverPasswordViewModel @Inject constructor(
    private val launchMgr: LaunchMetricsTracker,
    private val passwordResetUseCase: PasswordResetUseCase,
    private val emailValidator: EmailValidator
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val stateLiveData = MutableLiveData<RecoverPasswordState>()
    private val loadingLiveData = MutableLiveData<Boolean>()

    fun getState(): LiveData<RecoverPasswordState> = stateLiveData

    fun getLoading(): LiveData<Boolean> = loadingLiveData

    fun onStart() {
        launchMgr.trackScreenView { MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT) }
    }

    fun sendPasswordReset(email: String) {
        val address = email.trim()
        // No request and no loading change happen here, so a rejected address never shows the
        // progress views.
        if (!emailValidator.isValid(address)) {
            stateLiveData.value = RecoverPasswordState.INVALID_EMAIL
            return
        }
        loadingLiveData.value = true
        disposables.add(
            // The reset call sends the address as given, so it is URL-encoded here.
            passwordResetUseCase.sendPasswordReset(URLEncoder.encode(address, "UTF-8"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadingLiveData.value = false
                    stateLiveData.value = RecoverPasswordState.SENT
                }, {
                    loadingLiveData.value = false
                    stateLiveData.value = RecoverPasswordState.ERROR
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing cancels a reset call still running, so its callbacks no longer touch the
        // LiveData.
        disposables.clear()
    }

    /**
     * A LiveData keeps the last state, so an observer that subscribes again receives it once more,
     * and setting INVALID_EMAIL twice notifies twice.
     */
    enum class RecoverPasswordState {
        INVALID_EMAIL, SENT, ERROR
    }
}
