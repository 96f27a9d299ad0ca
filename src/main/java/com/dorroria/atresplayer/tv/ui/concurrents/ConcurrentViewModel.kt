/*
 * Works out which concurrency message to show and publishes its text to LiveData for the screen.
 * There are two ways to pick a ConcurrentTextType: map the profile's concurrent options through
 * ConcurrentTextMapper, or use EXCEEDED directly. Both then go through subscribeToConcurrentText,
 * which fetches the text on an IO thread and, on the main thread, posts either a ConcurrentData or
 * a generic error. Every subscription is kept in one CompositeDisposable, which onCleared
 * releases.
 */
package com.dorroria.atresplayer.tv.ui.concurrents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.mapper.ConcurrentTextMapper
import app.model.ErrorData
import app.model.ErrorType
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.velrilix.atresplayercore.data.entity.ConcurrentTextType
import com.velrilix.atresplayercore.usecase.usecase.ConcurrentPlaybackUseCase
import com.velrilix.atresplayercore.usecase.usecase.ProfileUseCase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ConcurrentViewModel @Inject constructor(
    private val profileUseCase: ProfileUseCase,
    private val concurrentPlayBackUseCase: ConcurrentPlaybackUseCase,
    private val launchMgr: AppConfig,
    private val profileConcurrentOptionsMapper: ConcurrentTextMapper
) : ViewModel(), ConcurrentContract {
    private val disposables = CompositeDisposable()
    private val concurrentLiveData: MutableLiveData<ConcurrentData> = MutableLiveData()
    private val errorLiveData: MutableLiveData<ErrorData> = MutableLiveData()

    /**
     * Exposed as read-only LiveData so that only this view model can set values.
     */
    override val concurrentData: LiveData<ConcurrentData>
        get() = concurrentLiveData

    override val error: LiveData<ErrorData>
        get() = errorLiveData

    override fun sendLaunchMetrics() {
        // The event is built inside a lambda passed to trackNewProfileAdded, so construction
        // happens only if and when that call runs it.
        launchMgr.trackNewProfileAdded {
            MetricsEvent(
                MetricsEvent.Presets.Preset.ALL_DEFAULT
            )
                .setPageName("Perfiles")
                .setVariable8("Perfiles")
                .appendValueTo3("usuario")
                .appendValueTo4("perfiles")
        }
    }

    override fun checkProfileConcurrentOptions() {
        val concurrentTextTypeSingle = profileUseCase.getProfileConcurrentOptions()
            .map<ConcurrentTextType> {
                profileConcurrentOptionsMapper
                    .map(it)
            }
        disposables.add(subscribeToConcurrentText(concurrentTextTypeSingle))
    }

    override fun showExceededMessage() {
        // Single.just skips the profile lookup and goes straight to fetching the text for
        // EXCEEDED.
        disposables.add(subscribeToConcurrentText(Single.just(ConcurrentTextType.EXCEEDED)))
    }

    private fun subscribeToConcurrentText(concurrentTextTypeSingle: Single<ConcurrentTextType>): Disposable {
        // getConcurrentText returns an Observable, so each text it emits becomes its own
        // ConcurrentData and overwrites the previous LiveData value. A failure at any stage
        // (profile lookup, mapper or text fetch) reaches the error handler, which drops the
        // throwable and posts ERROR_UNKNOWN.
        return concurrentTextTypeSingle
            .flatMapObservable { concurrentTextType: ConcurrentTextType ->
                concurrentPlayBackUseCase.getConcurrentText(concurrentTextType, 1)
                    .map { concurrentText ->
                        ConcurrentData(
                            concurrentTextType,
                            concurrentText
                        )
                    }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { concurrentData ->
                    concurrentLiveData.value = concurrentData
                }
            ) { throwable ->
                errorLiveData.setValue(
                    ErrorData(ErrorType.ERROR_UNKNOWN)
                )
            }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing ends requests still in flight, so no LiveData value is set after the view
        // model has been cleared.
        disposables.clear()
        disposables.dispose()
    }
}
