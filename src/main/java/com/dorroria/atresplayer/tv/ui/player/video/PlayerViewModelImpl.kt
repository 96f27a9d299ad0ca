/*
 * Backs the player screen by mapping video data to a LiveMediaItem, deciding whether prerolls are
 * skipped and building recommendation URLs from analytics and device identifiers. It publishes two
 * LiveData values. programState is written synchronously by onProgramGeoSignal, while the must-buy
 * flag is filled asynchronously after subscribeToMustBuy runs. Rx subscriptions live in one
 * CompositeDisposable that onCleared disposes, so a result arriving after clearing never reaches
 * mustBuyState.
 */
package com.dorroria.atresplayer.tv.ui.player.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.page.BaseUiEvent
import app.model.BlackoutReason
import app.model.FreeWheelVO as FreeWheelVo
import app.model.RowVO
import app.mapper.EnumParser
import app.mapper.ImageMapper
import app.mapper.ItemMapper
import app.util.CropType
import app.util.buildRecommendedUrl
import app.util.cropUrl
import com.dorroria.atresplayer.tv.entity.PlayerVideoVO
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase
import com.velrilix.atresplayercore.usecase.usecase.TvDeviceUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import logging.Logger2
import player.media.LiveMediaItem
import javax.inject.Inject

class PlayerViewModelImpl @Inject constructor(
    private val rowUseCase: RowUseCase,
    private val launchMgr: AppConfig,
    private val connectionUseCase: NetworkUseCase,
    private val advertisingIdUseCase: AdvertisingIdUseCase,
    private val hardwareUseCase: TvDeviceUseCase,
    private val itemRowMapper: ItemMapper,
    private val imageMapper: ImageMapper,
    private val rowSizeMapper: EnumParser
) : ViewModel(), PlayerViewModel {

    companion object {
        private val TAG = PlayerViewModelImpl::class.java.simpleName
    }

    private val disposables = CompositeDisposable()

    private val playerState = MutableLiveData<BlackoutReason>()

    private val pairState: MutableLiveData<Pair<Int, RowVO>> = MutableLiveData()

    private val mustBuyState = MutableLiveData<Boolean>()

    override fun shouldSkipAds(
        freeWheel: FreeWheelVo?,
        freewheelPropertyDisabled: Boolean
    ): Boolean {
        // Any one of the three conditions skips ads. For example, prerolls=true with the property
        // flag false returns false, so ads play, while a null config returns true.
        return freeWheel == null || !freeWheel.prerolls || freewheelPropertyDisabled
    }

    override val programState: LiveData<BlackoutReason>
        get() = playerState

    override fun buildRecommendationUrl(recommendedRow: String): String {
        // The identifiers are read on every call, so the URL reflects the current values. A
        // missing advertising id is passed on as null.
        return buildRecommendedUrl(
            rowUrl = recommendedRow,
            marketingCloudId = launchMgr.getAdobeId(),
            advertisingId = advertisingIdUseCase.getAdvertisingId()?.id,
            isConnectedToWifi = connectionUseCase.isNetworkConnected()
        )
    }

    override fun trackLaunchEvent(event: BaseUiEvent) {
        // Every event is tracked with the ALL_DEFAULT preset; callers cannot choose another.
        launchMgr.trackEvent(event, MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT))
    }

    override fun onAdvertisingGpi(timeads: Double) {
        Logger2.info("$TAG onAdvGpi: timeads=$timeads")
    }

    override fun onProgramGeoSignal(geoSignal: String?) {
        Logger2.info("$TAG onChangeProgramGpi: geoSignal=$geoSignal")
        // setValue must run on the main thread. Matching is exact and case-sensitive: only "GEO"
        // and "NO_SIGNAL" map to their own reasons, and anything else, including null or "geo",
        // becomes CHANGE_PROGRAM.
        playerState.value = when (geoSignal) {
            "GEO"       -> BlackoutReason.GEO
            "NO_SIGNAL" -> BlackoutReason.NO_SIGNAL
            else        -> BlackoutReason.CHANGE_PROGRAM
        }
    }

    override fun onLiveSignal() {
        Logger2.info("$TAG onLiveGpi")
    }

    override fun getMustBuyState(): LiveData<Boolean> = mustBuyState


    override fun subscribeToMustBuy() {
        // Each call adds a new subscription. The device check runs on an IO thread and its result
        // is set on the main thread, so observers receive it after this call returns. Calling
        // twice runs two checks, and both write the flag.
        disposables.add(hardwareUseCase
            .isAmazonDevice()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                mustBuyState.value = result
            }
        )
    }

    override fun toPlaybackItem(playerVideoVO: PlayerVideoVO): LiveMediaItem {
        // Artwork is null when there is no poster. metricType becomes "" when absent, start-over
        // is always marked available, and isRadio is true only when type equals "audio" exactly.
        val mediaVO = LiveMediaItem(
            idVideo = playerVideoVO.id,
            title = playerVideoVO.title,
            secondTitle = playerVideoVO.formatTitle,
            mediaUrl = playerVideoVO.sourceUrl,
            artworkUrl = playerVideoVO.imgPoster?.let { it.cropUrl(CropType.CROP_HORIZONTAL_XXL) },
            duration = playerVideoVO.duration.toString(),
            isLive = playerVideoVO.live,
            progress = playerVideoVO.progress,
            metricType = playerVideoVO.metricType ?: "",
            milestones = playerVideoVO.milestonesVO,
            isStartOverAvailable = true,
            mediaUrlLiveAteme = playerVideoVO.sourceAtemeLive,
            mediaUrlStartoverAteme = playerVideoVO.sourceAtemeStartover,
            metadataUrl = playerVideoVO.metadataUrl,
            isRadio = playerVideoVO.type.equals("audio")
        )

        mediaVO.description = playerVideoVO.description

        // A missing FreeWheel config gives false, consistent with shouldSkipAds skipping ads in
        // that case.
        mediaVO.setRequestPrerollFlag(playerVideoVO.freeWheel?.prerolls ?: false)

        // The license URL is assigned only when present, so a null value leaves the item's
        // existing value untouched.
        playerVideoVO.licenseUrl?.let { mediaVO.licenseUrl = it }

        return mediaVO
    }

    override fun onCleared() {
        disposables.clear()
        // Disposing cancels a must-buy check that is still running. Any subscription added
        // afterwards is disposed at once, so subscribeToMustBuy has no effect after clearing.
        disposables.dispose()
        super.onCleared()
    }


}
