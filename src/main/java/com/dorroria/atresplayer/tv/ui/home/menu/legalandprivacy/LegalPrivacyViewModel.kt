/*
 * Backs the legal-and-privacy screen by sending page-view and launch events through AppConfig with
 * the nested event factories, loading the session's subscription flag into loggedIn, and loading
 * or saving marketing-consent data. Every Rx call subscribes on the IO scheduler, observes on the
 * main thread and is kept in disposables, which are cleared in onCleared. Results reach the UI
 * only through LiveData. A save failure posts false to marketingSaved, and its HTTP error code is
 * mapped to an ErrorData type.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.legalandprivacy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.velrilix.atresplayercore.data.error.HttpApiException
import com.velrilix.atresplayercore.usecase.entity.MarketingBO
import com.velrilix.atresplayercore.usecase.usecase.MarketingConsentUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import app.analytics.page.PageMetadata
import app.model.ErrorData
import app.model.ErrorType
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class LegalPrivacyViewModel @Inject constructor(
    private val launchMgr: AppConfig,
    private val configurationUseCase: MarketingConsentUseCase,
    private val accountUseCaseImpl: UserSessionUseCase
) : ViewModel(), LegalAndPrivacyActions {

    /**
     * Holds every subscription this ViewModel starts. It is cleared when the ViewModel is cleared.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds the last marketing settings from loadMarketingData; it has no value until a load
     * succeeds.
     */
    private val marketingData = MutableLiveData<MarketingBO>()
    /**
     * Becomes true after a save succeeds and false after any save failure.
     */
    private val marketingSaved = MutableLiveData<Boolean>()
    private val loggedIn = MutableLiveData<Boolean>()

    /**
     * Only saveMarketingData writes here, and only on failure.
     */
    private val error = MutableLiveData<ErrorData>()

    override fun onCleared() {
        // Disposing pending requests here means their results are never written to LiveData after
        // the ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }

    private fun onMarketingSaved() {
        Logger2.debug("saving marketing user data done")
        // postValue queues the write onto the main thread, so observers see it on a later
        // main-loop pass.
        marketingSaved.postValue(true)
    }

    fun openPrivacySettings() {
        launchMgr.trackScreenView(PrivacySettingsLaunchFactory)
    }

    override fun openLegalPage() {
        launchMgr.trackScreenView(LegalPrivacyLaunchFactory)
    }

    /**
     * loggedIn follows isSubscribed; an error is only logged, so loggedIn keeps its previous value
     * and observers get no update.
     */
    override fun loadLoginState() {
        disposables.add(
            accountUseCaseImpl.isSubscribed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loggedIn.value = it }, { Logger2.error(it) })
        )
    }

    /**
     * Read-only view of the error; the two getters below return the mutable instances themselves.
     */
    fun getError(): LiveData<ErrorData> = error
    fun getMarketingData() = marketingData
    fun getMarketingSaved() = marketingSaved
    override fun getLoggedIn() = loggedIn

    override fun trackDefaultLaunch() {
        // The delay before sending is decided inside AppConfig.
        launchMgr.trackLaunchAfterDelay(DefaultLaunchEventFactory)
    }

    /**
     * Each of these stateless objects serves as a () -> MetricsEvent. One instance can be
     * passed each time, and every invoke builds a new builder.
     */
    object DefaultLaunchEventFactory : () -> MetricsEvent {
        override fun invoke(): MetricsEvent {
            return MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
        }
    }

    /**
     * Uses the same preset as the default event and adds page metadata for the privacy-settings
     * subpage, sharing its page type with the legal page.
     */
    object PrivacySettingsLaunchFactory : () -> MetricsEvent {
        override fun invoke(): MetricsEvent {
            return MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                .setPage(
                    PageMetadata.Builder()
                        .setUrl("/legal-y-privacidad/ajustes")
                        .setPageTitle("ajustes-privacidad")
                        .setPageType("ajustes:politica-de-privacidad")
                        .build()
                )
        }
    }

    /**
     * The event tracked by openLegalPage, which the fragment calls each time its view is created.
     */
    object LegalPrivacyLaunchFactory : () -> MetricsEvent {
        override fun invoke(): MetricsEvent {
            return MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                .setPage(
                    PageMetadata.Builder()
                        .setUrl("/legal-y-privacidad")
                        .setPageTitle("legal-privacidad")
                        .setPageType("ajustes:politica-de-privacidad")
                        .build()
                )
        }
    }

    fun loadMarketingData() {
        disposables.add(
            configurationUseCase.getMarketing()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A direct assignment is allowed here because observeOn has moved this
                    // callback onto the main thread.
                    marketingData.value = it
                }, {
                    Logger2.error(it)
                })
        )
    }

    fun saveMarketingData(marketingBO: MarketingBO) {
        disposables.add(
            configurationUseCase.saveMarketing(marketingBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        onMarketingSaved()
                    },
                    {
                        // Any failure first marks the save as failed, then posts a specific error.
                        // For example, a FORBIDDEN HttpApiException gives
                        // ERROR_UNAUTHORIZED_CREDENTIALS.
                        Logger2.error(it)
                        marketingSaved.postValue(false)
                        when (it) {
                            is HttpApiException -> {
                                when (it.error) {
                                    HttpApiException.ErrorCode.BAD_REQUEST ->
                                        error.postValue(ErrorData(ErrorType.ERROR_BAD_LOGIN_REQUEST))
                                    HttpApiException.ErrorCode.UNAUTHORIZED,
                                    HttpApiException.ErrorCode.FORBIDDEN,
                                    HttpApiException.ErrorCode.BAD_CREDENTIALS ->
                                        error.postValue(ErrorData(ErrorType.ERROR_UNAUTHORIZED_CREDENTIALS))
                                    // A missing resource is reported as not-found credentials.
                                    HttpApiException.ErrorCode.NOT_FOUND ->
                                        error.postValue(ErrorData(ErrorType.ERROR_NOT_FOUND_CREDENTIALS))
                                    else -> {
                                        // Any other HTTP code falls back to the unknown error
                                        // type.
                                        error.postValue(ErrorData(ErrorType.ERROR_UNKNOWN))
                                    }
                                }
                            }
                            else -> {
                                // A non-HTTP failure, such as a network error, is also reported as
                                // unknown.
                                error.postValue(ErrorData(ErrorType.ERROR_UNKNOWN))
                                Logger2.error(it)
                            }
                        }
                    }
                )
        )
    }
}
