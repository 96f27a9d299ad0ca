/*
 * Publishes the splash screen's navigation choice through one LiveData that the screen reads via
 * getNavigationEvent. goToHome and requestCmp each overwrite that value, so only the latest target
 * is kept. resumeCmp hands AppConfig a factory for a default metrics event to track after a delay.
 */
package com.dorroria.atresplayer.tv.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.util.NavigationTarget
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class SplashViewModel @Inject constructor(
    private val compositeDisposable: CompositeDisposable,
    private val launchMgr: AppConfig
) : ViewModel(), SplashNavigator {

    private val state: MutableLiveData<NavigationTarget> =
        MutableLiveData()

    override fun goToHome() {
        state.value = NavigationTarget.HOME
    }

    override fun getNavigationEvent(): LiveData<NavigationTarget> = state

    override fun requestCmp(force: Boolean) {
        state.value =
            if (force) NavigationTarget.FORCE_CMP else NavigationTarget.OPTIONAL_CMP
    }

    override fun onCleared() {
        compositeDisposable.clear()
        // Disposing after clear leaves the container refusing any later additions.
        compositeDisposable.dispose()
    }

    override fun resumeCmp() {
        launchMgr.trackLaunchAfterDelay {
            MetricsEvent(
                MetricsEvent.Presets.Preset.ALL_DEFAULT
            )
        }
    }

}
