/*
 * Backs the account menu by asking the session use case whether the user is subscribed and, only
 * when that is true, whether they are premium, then publishing both answers as LiveData. The work
 * runs on the IO scheduler and results arrive on the main thread, where setValue may be called.
 * Every subscription goes into one CompositeDisposable, which is disposed when the ViewModel is
 * cleared.
 */
package com.dorroria.atresplayer.tv.ui.home.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import logging.Logger2
import javax.inject.Inject

class AccountMenuViewModel @Inject constructor(private val accountUseCase: UserSessionUseCase) :
    ViewModel(), AccountMenuState {

    private val disposables = CompositeDisposable()
    private val loggedInMutable = MutableLiveData<Boolean>()
    override val loggedInState: LiveData<Boolean>
        get() = loggedInMutable
    private val marketingMutable = MutableLiveData<Boolean>()
    override val marketingOptInState: LiveData<Boolean>
        get() = marketingMutable

    /**
     * Reading this Unit property starts the premium check, and any error is logged and treated as
     * no opt-in.
     */
    private val isPremium: Unit
        get() {
            disposables.add(accountUseCase.isPremium()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ marketingMutable.setValue(it) }) { e: Throwable ->
                    Logger2.e(e)
                    marketingMutable.setValue(false)
                })
        }


    override fun refresh() {
        disposables.add(
            accountUseCase.isSubscribed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loggedIn ->
                    loggedInMutable.setValue(loggedIn)
                    // Logged-out users get false at once, so the premium call runs only for
                    // subscribed users.
                    if (loggedIn) isPremium else marketingMutable.setValue(false)
                }) { e: Throwable ->
                    Logger2.e(e)
                    loggedInMutable.setValue(false)
                    marketingMutable.setValue(false)
                })
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

}
