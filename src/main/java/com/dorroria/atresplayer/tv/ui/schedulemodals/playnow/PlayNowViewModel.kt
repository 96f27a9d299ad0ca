/*
 * Backs the play-now dialog. It fetches live data for a URL off the main thread and publishes
 * whether a start-over stream exists. Launch tracking is sent to AppConfig as a continue-watching
 * event with default metrics presets. Subscriptions are held in one CompositeDisposable that is
 * disposed when the ViewModel is cleared.
 */
package com.dorroria.atresplayer.tv.ui.schedulemodals.playnow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.page.ContinueWatchingTitle
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.velrilix.atresplayercore.usecase.usecase.PageContentUseCase
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class PlayNowViewModel @Inject constructor(
    private val launchMgr: AppConfig,
    private val playerUseCase: PageContentUseCase
): ViewModel(), PlayNowPresenter {

    private val disposables: CompositeDisposable = CompositeDisposable()
    private val startOverLiveData = MutableLiveData<Boolean>()
    private val horizontalImageLiveData = MutableLiveData<String>()


    override fun getStartOverState(): LiveData<Boolean> {
        return startOverLiveData
    }

    override fun trackLaunch(isContinueWatching: Boolean, title: String?){
        launchMgr.trackEvent(ContinueWatchingTitle(isContinueWatching, title), MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT))
    }

    override fun onCleared() {
        // Disposing cancels a pending live request, so its callbacks cannot set values after
        // clearing.
        disposables.dispose()
        super.onCleared()
    }

    override fun loadLiveUrl(liveUrl: String) {
        // The request runs on the io scheduler and results come back on the main thread, where
        // setValue must be called.
        val observable = playerUseCase.getLive(liveUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposables.add(
            observable.subscribe(Consumer {
                // Start-over is available only when the live response carries a start-over URL.
                startOverLiveData.setValue(it.urlVideoStarOver != null)
                horizontalImageLiveData.setValue(it.image?.imagesList?.horizontal)
            }, {
                Logger2.e(it)
                // On failure the error is logged and false is published, so the dialog still gets
                // its buttons.
                startOverLiveData.setValue(false)
            })
        )
    }
}
