/*
 * Publishes the premium status from the session use case through adVisibility, falling back to
 * false when the call fails. The request is subscribed on an IO thread and its result is set on
 * the main thread.
 */
package com.dorroria.atresplayer.tv.ui.ads

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import com.dordano.sibbocmp2.ConsentStatusHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import logging.Logger2

class AdsConsentViewModel @Inject constructor(private val accountUseCase: UserSessionUseCase, private val consentStatusHelper: ConsentStatusHelper?) : ViewModel(), AdViewModel {

  private val disposables = CompositeDisposable()

  private val consentState = MutableLiveData<Boolean?>()

  override val adVisibility: LiveData<Boolean?> get() = consentState

  override fun loadAds() {
    disposables.add(
      accountUseCase.isPremium()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(
          consentState::setValue,
          {
            Logger2.e(it)
            consentState.value = false
          }))
  }

  /**
   * Clearing here stops a pending request from writing to the LiveData after the ViewModel is
   * gone.
   */
  override fun onCleared() {
    disposables.clear()
    super.onCleared()
  }

}
