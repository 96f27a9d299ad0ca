/*
 * Loads what the consent wall needs, in a fixed chain: subscription status, then premium status
 * for subscribers only, then first-access content. checkCmpStatus stores the subscription result
 * in cmpRepo before anything else. An unsubscribed user or a failure jumps straight to first
 * access, while a subscribed user goes through isPremium first. Every subscription goes into the
 * injected CompositeDisposable, which is cleared when the model is cleared.
 */
package com.dorroria.atresplayer.tv.ui.cmpresponse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.FirstAccess
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.velrilix.atresplayercore.usecase.entity.FirstAccessBO
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase as AccountUseCase
import com.velrilix.atresplayercore.usecase.usecase.FirstAccessUseCase
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CmpWallViewModel @Inject constructor(
    private val firstAccessUseCase: FirstAccessUseCase,
    private val accountUseCase: AccountUseCase,
    private val launchMgr: AppConfig,
    private val compositeDisposable: CompositeDisposable
) : ViewModel() {

    val firstAccessLiveData: LiveData<FirstAccess?> get() = firstAccessRepo
    private val firstAccessRepo = MutableLiveData<FirstAccess?>()
    private val showWallRepo = MutableLiveData<Boolean>()
    val cmpAcceptedLiveData: LiveData<Boolean> get() = cmpRepo
    private val cmpRepo = MutableLiveData<Boolean>()

    private fun loadFirstAccess() {
        val disposable = firstAccessUseCase.observeFirstAccess()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null item becomes a null value, and errors also post null. The activity's
                // observer fires either way, so the buttons are always set up.
                firstAccessRepo.postValue(it?.toPo())
            }, {
                firstAccessRepo.postValue(null)
            })
        compositeDisposable.add(disposable)
    }

    private fun FirstAccessBO.toPo(): FirstAccess {
        return FirstAccess(
            this.backgroundImage,
            this.description,
            this.icon,
            this.title
        )
    }

    private fun loadAccountStatus() {
        val disposable = accountUseCase.isPremium()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The premium result is stored only in showWallRepo, which nothing outside this
                // class reads. Both the success and error paths then continue to first access.
                showWallRepo.value = it
                loadFirstAccess()
            }, {
                Logger2.error(it)
                showWallRepo.value = false
                loadFirstAccess()
            })
        compositeDisposable.add(disposable)
    }

    fun openDefaultScreen() {
        // The lambda builds the event for trackLaunchAfterDelay.
        launchMgr.trackLaunchAfterDelay { MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT) }
    }

    fun checkCmpStatus() {
        val disposable = accountUseCase.isSubscribed()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Set before loadFirstAccess is triggered, so setupButtons can read it when first
                // access arrives. For example, false hides nothing and wires the login button.
                cmpRepo.value = it
                if (!it) {
                    showWallRepo.value = false
                    loadFirstAccess()
                } else {
                    loadAccountStatus()
                }
            }, {
                Logger2.error(it)
                // A failed check counts as not subscribed and follows the same path as false.
                cmpRepo.value = false
                showWallRepo.value = false
                loadFirstAccess()
            })
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        // clear disposes the pending chains but keeps the container usable.
        compositeDisposable.clear()
        super.onCleared()
    }

}
