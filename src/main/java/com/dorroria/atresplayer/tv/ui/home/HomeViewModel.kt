/*
 * Holds home-screen account state as LiveData fed by RxJava streams. Each stream runs its use case
 * on the io scheduler and writes its result on the main thread. Every subscription goes into one
 * CompositeDisposable that onCleared releases. The subscribed and premium flags are requested
 * once, at construction. User data loads only when loadUserData is called.
 */
package com.dorroria.atresplayer.tv.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.mapper.UserDataMapper
import app.model.UserData2
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase as AccountUseCase
import com.velrilix.atresplayercore.usecase.usecase.NotificationUseCase2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class HomeViewModel @Inject constructor(
    private val accountUseCase: AccountUseCase,
    private val compositeDisposable: CompositeDisposable,
    private val notificationUseCase: NotificationUseCase2,
    private val userDataMapper: UserDataMapper
) : ViewModel(), HomeUserDataSource {

    private val loggedInState = MutableLiveData<Boolean>()
    private val premiumState = MutableLiveData<Boolean>()
    private val userDataState = MutableLiveData<UserData2?>()

    private val loggedInLive: LiveData<Boolean> = loggedInState
    private val premiumLive: LiveData<Boolean> = premiumState
    private val userDataLive: LiveData<UserData2?> = userDataState
    override fun getUserData(): LiveData<UserData2?> = userDataLive
    val isPremium: LiveData<Boolean>
        get() = premiumLive

    /**
     * Both requests start in the constructor, and any error becomes false, so observers see a
     * definite flag instead of no value.
     */
    init {
        compositeDisposable.add(
            accountUseCase.isSubscribed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loggedInState.value = it }) {
                    loggedInState.value = false
                }
        )

        compositeDisposable.add(
            accountUseCase.isPremium()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ premiumState.value = it }) {
                    premiumState.value = false
                }
        )
    }

    /**
     * Mapping runs on the io thread because subscribeOn applies upstream. On failure an empty
     * UserData2 is posted, so observers get a non-null value. Each call adds another subscription.
     */
    override fun loadUserData() {
        compositeDisposable.add(accountUseCase.getUserData()
            .map(userDataMapper::map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userData ->
                userDataState.value = userData
            }, {
                userDataState.value = UserData2()
            }))
    }

    /**
     * Once disposed, the composite immediately disposes anything later added to it, so calls made
     * after clearing do not deliver results.
     */
    override fun onCleared() {
        compositeDisposable.clear()
        compositeDisposable.dispose()
    }

    /**
     * Both success and error are ignored, so callers get no signal of the outcome.
     */
    override fun fetchNotifications() {
        compositeDisposable.add(
            notificationUseCase.clearNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { })
        )
    }

}
