/*
 * Runs the parental control use case on the io scheduler, delivers results on the main thread and
 * publishes them through LiveData for the PIN fragment. validatePin and recoverPin each set
 * loading to true first and back to false in both the success and error branches. Every
 * subscription goes into one CompositeDisposable, which is cleared in onCleared.
 */
package com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.velrilix.atresplayercore.data.error.ProfileApiException
import com.velrilix.atresplayercore.usecase.entity.ProfileParentalPinBO
import com.velrilix.atresplayercore.usecase.usecase.ParentalControlUseCase
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import javax.inject.Inject

class ParentalPinViewModelImpl @Inject constructor(
    private val parentalControlUseCase: ParentalControlUseCase,
    private val launchMgr: AppConfig
) : ViewModel(), ParentalPinViewModel {
    /**
     * Holds every running request; clearing it in onCleared stops callbacks from writing LiveData
     * after the view model is discarded.
     */
    private val disposables = CompositeDisposable()

    private val parentalResult: MutableLiveData<ParentalControlStatus> = MutableLiveData()
    override fun getParentalResult(): MutableLiveData<ParentalControlStatus> = parentalResult

    private val recoverPinResult: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Keeps its last value, so a new observer gets the previous recovery outcome again.
     */
    override fun getRecoverPinResult(): LiveData<Boolean> = recoverPinResult

    private val loading: MutableLiveData<Boolean> = MutableLiveData()
    override fun getLoading(): LiveData<Boolean> = loading

    /**
     * A successful setProfilePin call counts as a correct PIN.
     */
    override fun validatePin(pin: String, autoValidated: Boolean) {
        loading.setValue(true)
        disposables.add(
            parentalControlUseCase.setProfilePin(ProfileParentalPinBO(pin))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        parentalResult.setValue(ParentalControlStatus.PARENTAL_CONTROL_OK)
                        loading.setValue(false)
                    },
                    {
                        // A 401 response, or a ProfileApiException that isProfileApiException
                        // accepts, is treated as a wrong PIN.
                        val isHttpException = it is HttpException && it.code() == HttpURLConnection.HTTP_UNAUTHORIZED
                        val isInvalidPinException = it is ProfileApiException && with(ProfileApiException) { it.isProfileApiException() }
                        if (isHttpException || isInvalidPinException) {
                            // FAIL is skipped only when autoValidated is true and the pin contains
                            // "•". For example, autoValidated true with "••••" posts nothing,
                            // while autoValidated false always posts FAIL.
                            if (!autoValidated || !pin.contains("•")) {
                                parentalResult.setValue(ParentalControlStatus.PARENTAL_CONTROL_FAIL)
                            }
                        } else {
                            // Any other error becomes KO, which the fragment shows as an unknown
                            // error.
                            parentalResult.setValue(ParentalControlStatus.PARENTAL_CONTROL_KO)
                        }
                        loading.setValue(false)
                    }
                )
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    override fun onRecoverSuccess() {
        // The lambda builds the MetricsEvent with the ALL_DEFAULT preset for the recovery tracking
        // call.
        launchMgr.trackParentalPinRecovery {
            MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
        }
    }

    /**
     * A successful resetParentalControl posts true to recoverPinResult.
     */
    override fun recoverPin() {
        loading.setValue(true)
        disposables.add(
            parentalControlUseCase.resetParentalControl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        recoverPinResult.setValue(true)
                        loading.setValue(false)
                    },
                    {
                        // Every recovery error is logged before it is sorted.
                        Logger2.e(it)
                        // A 401 during recovery goes to parentalResult as FAIL, so the fragment
                        // shows the wrong-PIN text; other errors post false to recoverPinResult.
                        if (it is HttpException && it.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            parentalResult.setValue(ParentalControlStatus.PARENTAL_CONTROL_FAIL)
                        } else {
                            recoverPinResult.setValue(false)
                        }
                        loading.setValue(false)
                    }
                )
        )
    }
}
