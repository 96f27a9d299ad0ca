/*
 * Backs the live player screen: it holds the current PlayerVideoVO in a LiveData, tracks whether
 * playback is live or start-over and whether Ateme sources apply, picks the playback URL from
 * those flags, and turns player exceptions into ErrorData posted on the error LiveData.
 * setVideoType and onPlayerReady write the two flags, and isFreeWheelDisabled reads isInStartOver,
 * so getPlaybackUrl, getMediaItemUrl, updateVideo and replaceMediaItem switch to start-over URLs
 * once it is set. A VPN error first fetches a URL through errorUseCase on an IO thread and posts
 * only after that, and onCleared disposes any such pending request.
 */
package com.dorroria.atresplayer.tv.ui.player

import app.analytics.page.BaseUiEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.entity.PlayerVideoVO
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.ui.player.exception.ConcurrentPlaybackException
import com.dorroria.atresplayer.tv.ui.player.exception.ExceededConcurrentPlaybackException
import com.dorroria.atresplayer.tv.ui.player.exception.MustBuyException
import com.dorroria.atresplayer.tv.ui.player.exception.VideoUnexpectedException
import com.velrilix.atresplayercore.data.entity.ErrorDetailInformation
import com.velrilix.atresplayercore.data.entity.VpnErrorDetailInformation
import com.velrilix.atresplayercore.data.error.VisibilityApiException
import com.velrilix.atresplayercore.data.error.isExpiredToken
import com.velrilix.atresplayercore.usecase.entity.PagePlayerBO
import com.velrilix.atresplayercore.usecase.usecase.UrlUseCase
import app.analytics.event.FunnelKeys
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import logging.Logger2
import app.util.toPagePlayerMetric
import player.media.LiveMediaItem
import player.media.MediaItemType
import app.model.ClientInfo
import app.model.ErrorData
import app.model.ErrorDetail
import app.model.ErrorType

class PlayerViewModel2 @Inject constructor(
        private val errorUseCase: UrlUseCase,
        private val launchMgr: AppConfig
) : ViewModel(), PlayerView {

    /**
     * Set by setVideoType; while true, getVideoType and getStartOverVideoType report Ateme types
     * even when the current video has no Ateme URL.
     */
    private var isAteme = false
    /**
     * Written by setVideoType and flipped by each onPlayerReady call; isFreeWheelDisabled returns
     * it, which makes URL selection pick start-over sources.
     */
    private var isInStartOver = false
    private var freeWheelDisabled = false

    private val video = MutableLiveData<PlayerVideoVO>()
    private val error = MutableLiveData<ErrorData>()
    /**
     * Emits the live or start-over MediaItemType chosen in onPlayerReady and is exposed through
     * observeVideoType.
     */
    private val startOverSignal = MutableLiveData<MediaItemType>()
    private val reloadVideoData = MutableLiveData<Boolean>()
    private val counter = MutableLiveData<Int>()

    private fun getVideoType(): MediaItemType {
        val playerVideoVO = observeVideo().value
        val url = playerVideoVO?.sourceAtemeLive
        // Example: sourceAtemeLive "x" gives LIVE_ATEME; a null or blank URL gives LIVE unless
        // setVideoType last set isAteme.
        return if (!url.isNullOrBlank() || isAteme) MediaItemType.LIVE_ATEME else
            MediaItemType.LIVE
    }

    /**
     * Returned by getFreeWheelBitrate until setFreeWheelBitrate replaces it.
     */
    private var freeWheelBitrate = 5000.0

    /**
     * Holds the VPN URL requests so onCleared can dispose them.
     */
    private val disposables = CompositeDisposable()

    private fun getStartOverVideoType(): MediaItemType {
        val playerVideoVO = observeVideo().value
        val url = playerVideoVO?.sourceAtemeStartover
        // Same rule as getVideoType, applied to sourceAtemeStartover: a blank URL with isAteme
        // false gives LIVE_STAROVER.
        return if (!url.isNullOrBlank() || isAteme) {
            MediaItemType.LIVE_ATEME_STARTOVER
        } else {
            MediaItemType.LIVE_STAROVER
        }
    }

    private fun getPlaybackUrl(newPlayerVideoVO: PlayerVideoVO): String? {

        return when {
            // Null means the caller keeps the current sourceUrl. An empty string is not null; outside
            // start-over it also keeps the current sourceUrl.
            newPlayerVideoVO.sourceAtemeLive == null -> {
                null
            }
            isFreeWheelDisabled() -> {
                // In start-over the start-over URL is returned even when it is null, and a null
                // result leaves sourceUrl unchanged.
                newPlayerVideoVO.sourceAtemeStartover
            }
            else -> {
                // Example: live "a" and start-over "b" give "b" while isInStartOver is true and
                // "a" while it is false.
                newPlayerVideoVO.sourceAtemeLive?.takeIf { it.isNotEmpty() }
            }
        }
    }

    private fun handleVpnError(errorDetailInformation: ErrorDetailInformation?) {
        // The request runs on an IO thread and its result is handled on the main thread; either
        // outcome ends in an ERROR_VPN post, so the screen gets the error even when the URL cannot
        // be fetched.
        disposables.add(
                errorUseCase.getUrl()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ url ->
                            error.postValue(ErrorData(ErrorType.ERROR_VPN).apply {
                                // The VPN status is set in both branches, so it is recorded even
                                // when the URL request fails.
                                AppConfig.setVpnStatus("si")
                                value = url
                                errorDetail = mapVpnError(errorDetailInformation)
                            })
                        }, {
                            // On failure no URL or client detail is attached.
                            error.postValue(ErrorData(ErrorType.ERROR_VPN).apply {
                                AppConfig.setVpnStatus("si")
                            })
                        })
        )
    }

    private fun mapVpnError(errorDetailInformation: ErrorDetailInformation?): ErrorDetail? {
        // Only VpnErrorDetailInformation carries ip and time; any other detail, or null, gives no
        // ErrorDetail.
        return if (errorDetailInformation is VpnErrorDetailInformation) {
            ClientInfo(errorDetailInformation.ip, errorDetailInformation.time)
        } else {
            null
        }
    }

    override fun loadVideo(playerVideoVO: PlayerVideoVO?) {
        Logger2.debug("getVideo $playerVideoVO")
        // Set at once (the player screen hands it over on the main thread): a video fragment that
        // the screen adds for it observes this video, not the previous one.
        video.value = playerVideoVO
    }

    override fun onPlayerReady() {
        // Each call toggles the flag, so a first call from live switches to start-over and a
        // second call switches back.
        isInStartOver = !isInStartOver
        startOverSignal.postValue(if (isInStartOver) getStartOverVideoType() else getVideoType())
        // postValue delivers on the main thread later, so the value read here can still be the
        // previous type.
        Logger2.debug("startOverSignalSwitch.value ${startOverSignal.value}")
    }

    override fun isPlaybackStarted(): Boolean {
        // Returns the flag stored by setFreeWheelDisabled.
        return freeWheelDisabled
    }

    override fun observeVideo(): LiveData<PlayerVideoVO> {
        Logger2.debug("getVideo $video")
        return video
    }

    override fun onEvent(event: BaseUiEvent) {
        launchMgr.trackEvent(event, MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT))
    }

    override fun setFreeWheelBitrate(freeWheelBitrate: Double) {
        this.freeWheelBitrate = freeWheelBitrate
    }

    override fun setFreeWheelDisabled(freeWheelDisabled: Boolean) {
        this.freeWheelDisabled = freeWheelDisabled
    }

    override fun getError(): LiveData<ErrorData> {
        return error
    }

    override fun getNextUrlVideo(): Triple<String, MediaItemType, FunnelKeys.AccessPoint>? {
        // Null when no video is loaded or it has no next URL; otherwise the next item is always
        // typed and tracked as an episode.
        return observeVideo().value?.nextUrlVideo?.let {
            Triple(it, MediaItemType.EPISODE, FunnelKeys.AccessPoint.EPISODE)
        }
    }


    override fun isSameVideo(obtainedPlayerVO: PlayerVideoVO, mMediaItemAteme: LiveMediaItem?): Boolean {
        // True when the new video has Ateme disabled, or when neither the held item nor the new
        // video has an Ateme live URL. Example: held item "x", new video null and Ateme enabled
        // give false.
        return obtainedPlayerVO.isAtemeDisable ||
                (mMediaItemAteme?.mediaUrlLiveAteme.isNullOrEmpty() &&
                        obtainedPlayerVO.sourceAtemeLive.isNullOrEmpty())

    }

    override fun observeVideoType(): LiveData<MediaItemType> {
        return startOverSignal
    }

    override fun observeIsPlaying(): LiveData<Boolean> {
        return reloadVideoData
    }

    override fun onPlayerException(exception: Exception) {

        // Checked before the type match, so an expired-token exception of any class becomes
        // ERROR_EXPIRED_TOKEN.
        if (exception.isExpiredToken()) {
            error.postValue(ErrorData(ErrorType.ERROR_EXPIRED_TOKEN))
        } else {
            val errorType: ErrorData = when (exception) {
                is VisibilityApiException -> {
                    ErrorData(
                            when (exception.error) {
                                // INTERNAL_ERROR and any type not listed map to ERROR_UNKNOWN, and
                                // both paid types map to ERROR_PREMIUM.
                                VisibilityApiException.ErrorType.INTERNAL_ERROR -> ErrorType.ERROR_UNKNOWN
                                VisibilityApiException.ErrorType.NOT_AVAILABLE -> ErrorType.NOT_AVAILABLE
                                VisibilityApiException.ErrorType.ERROR_REGISTERED -> ErrorType.ERROR_REGISTER
                                VisibilityApiException.ErrorType.ERROR_GEOBLOQUED -> ErrorType.ERROR_GEO
                                VisibilityApiException.ErrorType.REQUIRED_PAID -> ErrorType.ERROR_PREMIUM
                                VisibilityApiException.ErrorType.ERROR_LIVE -> ErrorType.ERROR_LIVE
                                VisibilityApiException.ErrorType.REQUIRED_PAID_LIVE -> ErrorType.ERROR_PREMIUM
                                VisibilityApiException.ErrorType.INTERNATIONAL_VPN_ERROR -> {
                                    // The VPN status is set here while mapping, before
                                    // handleVpnError runs.
                                    AppConfig.setVpnStatus("si")
                                    ErrorType.ERROR_VPN
                                }
                                else -> ErrorType.ERROR_UNKNOWN
                            }
                    ).apply {
                        val metrics = exception.pageMetrics
                        // Page metrics are attached only when the exception carries a
                        // PagePlayerBO; other kinds are dropped.
                        if (metrics is PagePlayerBO) {
                            pageMetrics = metrics.toPagePlayerMetric()
                        }
                    }
                }

                is ExceededConcurrentPlaybackException -> {
                    ErrorData(ErrorType.ERROR_CONCURRENT_EXCEEDED).apply {
                        // The concurrency limit travels as text in value, so a limit of 2 becomes
                        // "2".
                        value = exception.limit.toString()
                    }
                }

                is ConcurrentPlaybackException -> {
                    ErrorData(ErrorType.ERROR_CONCURRENT_NOT_AVAILABLE).apply {
                        value = exception.limit.toString()
                    }
                }
                is MustBuyException -> {
                    ErrorData(ErrorType.ERROR_MUST_BUY)
                }
                is VideoUnexpectedException -> {
                    ErrorData(ErrorType.ERROR_PLAY_VIDEO)
                }
                else -> ErrorData(ErrorType.ERROR_UNKNOWN)
            }

            // A VPN error is not posted from here: handleVpnError posts a new ErrorData after its
            // URL request, so the page metrics built above are not part of it.
            if (errorType.type == ErrorType.ERROR_VPN) {
                handleVpnError((exception as? VisibilityApiException)?.errorDetailInformation)
            } else {
                error.postValue(errorType)
            }
        }
    }

    override fun updateVideo(newPlayerVideoVO: PlayerVideoVO, mMediaItemAteme: LiveMediaItem?) {
        // Mutates newPlayerVideoVO in place; when the first case does not hold, getPlaybackUrl
        // decides and a null result keeps the current sourceUrl.
        when {
            // When the new video has no Ateme live URL but the held item has one, the item's Ateme
            // URLs are copied over. Example: an empty new URL and item live "L" outside start-over
            // give sourceAtemeLive "L" and sourceUrl "L".
            newPlayerVideoVO.sourceAtemeLive.isNullOrEmpty() && !mMediaItemAteme?.mediaUrlLiveAteme.isNullOrEmpty() -> {
                newPlayerVideoVO.sourceAtemeLive = mMediaItemAteme?.mediaUrlLiveAteme
                newPlayerVideoVO.sourceAtemeStartover = mMediaItemAteme?.mediaUrlStartoverAteme
                getMediaItemUrl(mMediaItemAteme)?.let { newPlayerVideoVO.sourceUrl = it }
            }

            else -> getPlaybackUrl(newPlayerVideoVO)?.let { newPlayerVideoVO.sourceUrl = it }
        }
    }

    fun getMediaItemUrl(mMediaItemAteme: LiveMediaItem?): String? {
        // Example: live "L", start-over null and mediaUrl "M" give "L" outside start-over; in
        // start-over the let block yields null and the elvis falls back to "M". An item without a
        // live Ateme URL gives its mediaUrl, and a null item gives null.
        return mMediaItemAteme?.mediaUrlLiveAteme?.let {
            if (isFreeWheelDisabled()){
                mMediaItemAteme.mediaUrlStartoverAteme
            }else {
                it
            }
        } ?: mMediaItemAteme?.mediaUrl
    }

    override fun showError(errorType: ErrorData?) {
        // Posts the given value as is, null included.
        error.postValue(errorType)
    }

    override fun getFreeWheelBitrate(): Double {
        return freeWheelBitrate
    }

    override fun setVideoType(videoType: MediaItemType) {
        // LIVE_STAROVER and LIVE_ATEME_STARTOVER set start-over; any other type, LIVE included,
        // clears it.
        isInStartOver = videoType == MediaItemType.LIVE_STAROVER ||
                videoType == MediaItemType.LIVE_ATEME_STARTOVER
        // ATEME_METADATA counts as Ateme without being start-over.
        isAteme = videoType == MediaItemType.LIVE_ATEME_STARTOVER ||
                videoType == MediaItemType.LIVE_ATEME ||
                videoType == MediaItemType.ATEME_METADATA
        Logger2.debug("startOverSignalSwitch isInStartOver $isInStartOver")
        if (isInStartOver) {
            getStartOverVideoType()
        }
    }

    override fun isFreeWheelDisabled(): Boolean {
        // getPlaybackUrl and getMediaItemUrl use this to pick start-over sources.
        return isInStartOver
    }

    override fun replaceMediaItem(newMediaItem: LiveMediaItem, mMediaItemAteme: LiveMediaItem?) {
        when {
            // Same condition as in updateVideo; when it does not hold, newMediaItem is left
            // unchanged.
            newMediaItem.mediaUrlLiveAteme.isNullOrEmpty() && !mMediaItemAteme?.mediaUrlLiveAteme.isNullOrEmpty() -> {
                newMediaItem.mediaUrlLiveAteme = mMediaItemAteme?.mediaUrlLiveAteme
                newMediaItem.mediaUrlStartoverAteme = mMediaItemAteme?.mediaUrlStartoverAteme
                newMediaItem.metadataUrl = mMediaItemAteme?.metadataUrl
                newMediaItem.licenseUrl = mMediaItemAteme?.licenseUrl
                newMediaItem.isStartOverAvailable =
                        mMediaItemAteme?.isStartOverAvailable ?: false
                // Set last through getMediaItemUrl of the held item, so it follows the current
                // start-over flag.
                newMediaItem.mediaUrl = getMediaItemUrl(mMediaItemAteme)
            }
        }
    }

    override fun setNeedReloadVideoData(needReloadVideoData: Boolean) {
        // Read through observeIsPlaying; because it is posted, observers receive it later on the
        // main thread.
        reloadVideoData.postValue(needReloadVideoData)
    }

    override fun onCleared() {
        // Disposes pending VPN URL requests so their callbacks do not post after the ViewModel is
        // cleared.
        disposables.clear()
        super.onCleared()
    }

    companion object
}
