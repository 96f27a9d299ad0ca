/*
 * Backs the episode modal with two LiveData streams: the incoming ErrorData and an EpisodeModal
 * preview. It fetches the episode through PageContentUseCase on an IO thread, maps it with
 * PageEpisodeMapper, and publishes the result on the main thread. A failed load replaces the error
 * with ERROR_UNKNOWN. Analytics events go through AppConfig, enriched with the loaded episode's
 * data when it exists.
 */
package com.dorroria.atresplayer.tv.ui.episodemodal

import app.analytics.page.BaseUiEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.velrilix.atresplayercore.usecase.usecase.PageContentUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.mapper.PageEpisodeMapper
import app.model.EpisodeModal
import app.model.ErrorData
import app.model.ErrorType

class EpisodeModalViewModelImpl @Inject constructor(
    private val launchMgr: AppConfig,
    private val getPlayerUseCase: PageContentUseCase,
    private val episodeMapper: PageEpisodeMapper
): ViewModel(), EpisodeModalViewModel {

    private val errorLiveData = MutableLiveData<ErrorData>()
    private val disposables: CompositeDisposable = CompositeDisposable()

    override val error: LiveData<ErrorData>
        get() = errorLiveData

    private val episodeLiveData = MutableLiveData<EpisodeModal>()

    override val episodeData: LiveData<EpisodeModal>
        get() = episodeLiveData

    override fun setError(errorType: ErrorData) {
        this.errorLiveData.value = errorType
    }

    override fun loadEpisode(episodeUrl: String) {
        // The fetch and the mapping run on the IO scheduler; results switch to the main thread
        // because assigning LiveData.value is allowed only there.
        val episodeObservable = getPlayerUseCase.getEpisodes(episodeUrl)
            .subscribeOn(Schedulers.io())
            .map(episodeMapper::map)
            .observeOn(AndroidSchedulers.mainThread())
        disposables.add(
            episodeObservable
                .subscribe(
                    {
                        episodeLiveData.value = it
                    }, {
                        // Overwrites the original error; the dialog's observer sees a type other
                        // than WATCH_EPISODE and opens ErrorActivity.
                        errorLiveData.value = ErrorData(ErrorType.ERROR_UNKNOWN)
                    }
                )
        )
    }

    override fun onCleared() {
        // Disposes pending loads, so their callbacks never update LiveData after the view model is
        // cleared.
        disposables.clear()
        super.onCleared()
    }

    override fun trackEvent(event: BaseUiEvent) {
        launchMgr.trackEvent(
            event,
            MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                .apply {
                    // Until an episode has loaded, value is null and the event carries only the
                    // ALL_DEFAULT preset.
                    episodeLiveData.value?.let {
                        setVariable6(it.category, it.ticket?.name, it.packages)
                    }
                }

        )
    }


}
