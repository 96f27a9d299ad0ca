package com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.AnalyticsDataBuilder
import com.dorroria.atresplayer.tv.metrics.launch.LaunchMetricsTracker
import com.velrilix.atresplayercore.data.error.ProfileApiException
import com.velrilix.atresplayercore.usecase.entity.ProfileParentalPinBO
import com.velrilix.atresplayercore.usecase.usecase.ParentalControlUseCase
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ParentalPinViewModelImpl @Inject constructor(
    private val parentalControlUseCase: ParentalControlUseCase,
    private val launchMgr: LaunchMetricsTracker
) : ViewModel(), ParentalPinViewModel {
    /**
     * Holds the subscriptions from both validatePin and recoverPin.
     */
    private val disposables = CompositeDisposable()

    private val parentalResult: MutableLiveData<ParentalControlStatus> = MutableLiveData()
    override fun getParentalResult(): MutableLiveData<ParentalControlStatus> = parentalResult

    private val recoverPinResult: MutableLiveData<Boolean> = MutableLiveData()
    override fun getRecoverPinResult(): LiveData<Boolean> = recoverPinResult

    private val loading: MutableLiveData<Boolean> = MutableLiveData()
    override fun getLoading(): LiveData<Boolean> = loading

    override fun validatePin(pin: String, autoValidated: Boolean) {
        // Both callbacks end by passing false to loading, which pairs with the true passed here.
        loading.p(true)
        disposables.b(
            parentalControlUseCase.setProfilePin(ProfileParentalPinBO(pin))
                .G(Schedulers.io())
                .x(AndroidSchedulers.c())
                .E(
                    {
                        parentalResult.p(ParentalControlStatus.PARENTAL_CONTROL_OK)
                        loading.p(false)
                    },
                    {
                        // A 401 or an invalid-PIN API error counts as a wrong PIN. Every other
                        // error maps to KO.
                        val isHttpException = it is HttpException && it.a() == 401
                        val isInvalidPinException = it is ProfileApiException && ProfileApiException.isInvalidPinError(it)
                        if (isHttpException || isInvalidPinException) {
                            // A wrong PIN stays silent only when autoValidated is true and the pin
                            // contains "•". For example, autoValidated=true with "••••" passes
                            // nothing to parentalResult, though loading is still cleared.
                            if (!autoValidated || !pin.contains("•")) {
                                parentalResult.p(ParentalControlStatus.PARENTAL_CONTROL_FAIL)
                            }
                        } else {
                            parentalResult.p(ParentalControlStatus.PARENTAL_CONTROL_KO)
                        }
                        loading.p(false)
                    }
                )
        )
    }

    override fun onRecoverSuccess() {
        launchMgr.trackParentalPinRecovery {
            AnalyticsDataBuilder(AnalyticsDataBuilder.Presets.Preset.ALL_DEFAULT)
        }
    }

    override fun recoverPin() {
        loading.p(true)
        disposables.b(
            parentalControlUseCase.recoverParentalPin()
                .G(Schedulers.io())
                .x(AndroidSchedulers.c())
                .E(
                    {
                        recoverPinResult.p(true)
                        loading.p(false)
                    },
                    {
                        Logger2.e(it)
                        // A 401 during recovery is reported through parentalResult as FAIL, so the
                        // fragment shows the wrong-PIN message, not the recovery error.
                        if (it is HttpException && it.a() == 401) {
                            parentalResult.p(ParentalControlStatus.PARENTAL_CONTROL_FAIL)
                        } else {
                            recoverPinResult.p(false)
                        }
                        loading.p(false)
                    }
                )
        )
    }
}
