/*
 * View model for the create-profile screen, exposing three LiveData fields that the Rx chains set
 * on the main thread: progress, the fetched string (as "QR URL") and a ProfileChanged state. load
 * waits five seconds and then listens for a profile change from the profile use case.
 * startListening fetches content for a fixed account URL, with a screen view tracked through
 * withDoOnFirst. Both chains share one CompositeDisposable, which is cleared and disposed when the
 * view model is cleared. completeCreation only sends the confirmation metric through the injected
 * AppConfig.
 */
package com.dorroria.atresplayer.tv.ui.profiles.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.withDoOnFirst
import com.velrilix.atresplayercore.usecase.usecase.LoginUseCase
import com.velrilix.atresplayercore.usecase.usecase.ProfileUseCase2
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Inject

class CreateProfileViewModel @Inject constructor(
    private val profileUseCase: ProfileUseCase2,
    private val loginUseCase: LoginUseCase,
    private val launchMgr: AppConfig
) : ViewModel(), CreateProfileContract {

    private val disposables = CompositeDisposable()

    private val profileName = MutableLiveData<String>()
    private val loading = MutableLiveData<Boolean>()
    private val profileChanged = MutableLiveData<ProfileChanged>()

    override fun load() {
        // concatWith subscribes to observeProfileChange only after the five-second timer
        // completes, so CHANGED can appear no sooner than five seconds after load.
        disposables.add(
            Completable.timer(5L, TimeUnit.SECONDS)
                .concatWith(profileUseCase.observeProfileChange())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    profileChanged.setValue(ProfileChanged.CHANGED)
                }, {
                    // The timer itself never fails, so TIMEOUT appears only when the
                    // profile-change source fails with a TimeoutException; any other error maps to
                    // ERROR.
                    val profileValue = if (it is TimeoutException) ProfileChanged.TIMEOUT else ProfileChanged.ERROR
                    profileChanged.setValue(profileValue)
                })
        )
    }

    override fun observeState(): LiveData<ProfileChanged> = profileChanged

    /**
     * Despite its name, profileName holds the content fetched in startListening, and it is what
     * this method returns.
     */
    override fun observeQrUrl(): LiveData<String> = profileName

    override fun observeProgress(): LiveData<Boolean> = loading

    override fun completeCreation() {
        launchMgr.trackNewProfileConfirmed(CreateProfileScreenMetrics.instance)
    }

    override fun startListening() {
        // setValue runs on the calling thread here, so startListening must be called on the main
        // thread; both result branches reset the flag to false.
        showLoading()
        disposables.add(
            loginUseCase.fetchUrlContent(CREATE_PROFILE_URL)
                .withDoOnFirst { trackProfileCreated() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    hideLoading()
                    profileName.setValue(it)
                }, {
                    hideLoading()
                    profileChanged.setValue(ProfileChanged.ERROR)
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Once disposed, the composite disposes anything added later, so calls to load or
        // startListening after clearing subscribe and are cancelled at once.
        disposables.clear()
        disposables.dispose()
    }

    private fun trackProfileCreated() {
        launchMgr.trackScreenView(CreateProfileAccountMetrics.instance)
    }

    private fun hideLoading() {
        loading.setValue(false)
    }

    private fun showLoading() {
        loading.setValue(true)
    }

    enum class ProfileChanged {
        CHANGED, ERROR, TIMEOUT
    }

    companion object {
        private const val CREATE_PROFILE_URL = "https://www.videoportal.example/usuario/cuenta/perfiles-de-usuario/crear"
    }

}
