/*
 * playUrl builds one Rx chain: each value of the force-update stream sets the FreeWheel flag and
 * loads the page, turning a paid refusal into MustBuyException where a package fits, then asks the
 * parental control and concurrent playback use cases. An allowed video is published on video, a
 * restricted one is parked in ParentalDataHolder while reloadLiveData asks for the PIN, and every
 * failure ends in onLoadError. Once the PIN is accepted, setLiveOptionsVisible plays the parked
 * page with the URL and type kept in lastRequest. The init block fetches premium status and the
 * FreeWheel bitrate.
 */
package com.dorroria.atresplayer.tv.ui.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.mapper.ItemMapper
import app.mapper.LinkMapper
import app.mapper.MilestonesMapper
import app.model.AdvGoogle
import app.model.AdvertisingId
import app.model.AgeRating
import app.model.ComscoreInfo
import app.model.ConvivaVO
import app.model.FreeWheelVO
import app.model.KantarVO
import app.model.Language
import app.model.LaunchVO
import app.model.WatchNext
import com.dorroria.atresplayer.tv.entity.PlayerVideoVO
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.ui.player.exception.ConcurrentPlaybackException
import com.dorroria.atresplayer.tv.ui.player.exception.MustBuyException
import com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.ParentalDataHolder
import com.velrilix.atresplayercore.usecase.entity.PackageInternalTypeBO
import com.velrilix.atresplayercore.usecase.entity.PageEpisodeBO
import com.velrilix.atresplayercore.usecase.entity.PagePlayerBO
import com.velrilix.atresplayercore.usecase.entity.PlayerVideoBO
import com.velrilix.atresplayercore.usecase.entity.SourceBO
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase
import com.velrilix.atresplayercore.usecase.usecase.ClearUserDataUseCase
import com.velrilix.atresplayercore.usecase.usecase.ConcurrentPlaybackUseCase
import com.velrilix.atresplayercore.usecase.usecase.ForceUpdateUseCase
import com.velrilix.atresplayercore.usecase.usecase.PageContentUseCase
import com.velrilix.atresplayercore.usecase.usecase.ParentalControlUseCase
import com.velrilix.atresplayercore.usecase.usecase.PlatformPriceUseCase
import com.velrilix.atresplayercore.usecase.usecase.SubscriptionPackagesUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import com.velrilix.atresplayercore.data.error.VisibilityApiException
import com.velrilix.atresplayercore.data.error.isExpiredToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import player.media.MediaItemType

/**
 * The player screen's playback state: loads the page of the video URL the activity plays with the
 * FreeWheel-disabled flag, checks that the user may watch it (a package, parental control,
 * concurrent devices) and publishes the video to play, or the exception that stops it.
 */
class PlayerViewModel @Inject constructor(
    private val launchMgr: AppConfig,
    private val pageContentUseCase: PageContentUseCase,
    private val userSessionUseCase: UserSessionUseCase,
    private val advertisingIdUseCase: AdvertisingIdUseCase,
    private val concurrentPlaybackUseCase: ConcurrentPlaybackUseCase,
    private val subscriptionPackagesUseCase: SubscriptionPackagesUseCase,
    private val playerUseCase: PageContentUseCase,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val forceUpdateUseCase: ForceUpdateUseCase,
    private val platformPriceUseCase: PlatformPriceUseCase,
    private val parentalControlUseCase: ParentalControlUseCase,
    private val itemMapper: ItemMapper,
    private val milestonesMapper: MilestonesMapper,
    private val linkMapper: LinkMapper
) : ViewModel(), PlayerContract {

    /**
     * clear() empties this so playback can start again, and onCleared disposes it for good.
     */
    private val disposables = CompositeDisposable()
    private val videoLiveData = MutableLiveData<PlayerVideoVO>()
    private val errorLiveData = MutableLiveData<Exception>()
    /**
     * Written with postValue because it is set inside the chain, before observeOn switches to the
     * main thread.
     */
    private val freeWheelDisabled = MutableLiveData<Boolean>()
    /**
     * Stays without a value when the price request fails, since that error is ignored.
     */
    private val freeWheelBitrate = MutableLiveData<Double>()

    override val video: LiveData<PlayerVideoVO> get() = videoLiveData
    override val error: LiveData<Exception> get() = errorLiveData
    /**
     * True while a restricted video waits for the PIN; startPlayback sets it back to false.
     */
    override val reloadLiveData = MutableLiveData<Boolean>()
    override val liveOptionsLiveData = MutableLiveData<Boolean>()
    override val freeWheelDisabledLiveData: LiveData<Boolean> get() = freeWheelDisabled
    override val freeWheelBitrateLiveData: LiveData<Double> get() = freeWheelBitrate

    /**
     * Premium users get the live options (start-over); read once the session answers.
     */
    override var isLiveOptionsEnabled: Boolean = false
        private set

    /**
     * The last request of playUrl, replayed by retry.
     */
    private var lastRequest: PlayRequest? = null
    /**
     * Channel of the last video that was allowed to play, passed to the next parental check along
     * with the new page's channel; null until one has played.
     */
    private var parentalControlChannelId: String? = null

    init {
        // A failure to read premium status is published like a load error; a Throwable that is not
        // an Exception is wrapped in RuntimeException because errorLiveData holds Exceptions.
        disposables.add(
            userSessionUseCase.isPremium()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isPremium ->
                    isLiveOptionsEnabled = isPremium
                }, { errorLiveData.value = it as? Exception ?: RuntimeException(it) })
        )
        // Runs once per view model; neither playUrl nor retry fetches the bitrate again.
        disposables.add(
            platformPriceUseCase.getPlatformPrice(PLATFORM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ freeWheelBitrate.value = it }, { })
        )
    }

    /**
     * Every call adds a new subscription, and since flatMap runs per emission, each value
     * observeForceUpdate emits repeats the load, parental check and concurrency check for the same
     * URL.
     */
    override fun playUrl(videoUrl: String, videoType: MediaItemType, force: Boolean, showLiveOptions: Boolean) {
        // Stored before anything loads, so retry can replay a request whose load failed.
        lastRequest = PlayRequest(videoUrl, videoType, force, showLiveOptions)
        disposables.add(
            forceUpdateUseCase.observeForceUpdate(PLATFORM)
                .doOnNext { freeWheelDisabled.postValue(it) }
                .flatMap { loadPage(videoUrl, videoType).onErrorResumeNext { e: Throwable -> checkMustBuy(e) } }
                .flatMap { (page, playerVideo) ->
                    checkParentalControl(page, playerVideo, showLiveOptions)
                        .flatMap { restricted ->
                            concurrentPlaybackUseCase.observeConcurrentPlayback(force)
                                .take(1)
                                .map { playback ->
                                    // The account already plays on as many screens as it may.
                                    if (playback.action.equals(STOP_ACTION, ignoreCase = true)) throw ConcurrentPlaybackException(playback.max)
                                    // Reached only when the action is not STOP in any letter case,
                                    // so "stop" also ends playback; take(1) means only the first
                                    // concurrency answer counts.
                                    Triple(page, playerVideo, restricted)
                                }
                        }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (page, playerVideo, restricted) ->
                    if (restricted) {
                        // The page and video wait in the holder and no video is published, so the
                        // screen must ask for the PIN on reloadLiveData and then call
                        // setLiveOptionsVisible.
                        ParentalDataHolder.updateParentalData(Pair(page, playerVideo))
                        reloadLiveData.value = true
                    } else {
                        // An allowed video drops any data parked by an earlier restricted load.
                        ParentalDataHolder.clearParentalData()
                        parentalControlChannelId = page.channel?.id
                        videoLiveData.value = toPlayerVideoVO(page, playerVideo, videoUrl, videoType)
                        // The holder is empty at this point, so this call only updates the live
                        // options.
                        setLiveOptionsVisible(showLiveOptions)
                    }
                }, { onLoadError(it) })
        )
    }

    /**
     * Called while data is parked, it publishes that video with lastRequest's URL and type; after
     * clear() lastRequest is null, so the parked data is dropped without playing. With nothing
     * parked it only updates the live options.
     */
    override fun setLiveOptionsVisible(showLiveOptions: Boolean) {
        // After the parental PIN is accepted, the held page and video play.
        ParentalDataHolder.parentalData?.let { (page, playerVideo) ->
            ParentalDataHolder.clearParentalData()
            parentalControlChannelId = page.channel?.id
            lastRequest?.let { videoLiveData.value = toPlayerVideoVO(page, playerVideo, it.url, it.type) }
        }
        // For example showLiveOptions true gives false for a non-premium user, and also while the
        // premium answer has not arrived.
        liveOptionsLiveData.value = showLiveOptions && isLiveOptionsEnabled
    }

    override fun retry() {
        // Does nothing before the first playUrl or after clear().
        lastRequest?.let { playUrl(it.url, it.type, it.force, it.showLiveOptions) }
    }

    /**
     * Leaves the parental control state, so the next load checks the content again.
     */
    override fun startPlayback() {
        reloadLiveData.value = false
    }

    /**
     * False when there is no old video: a first video is not a change, only a different id is.
     */
    override fun hasVideoChanged(oldCurrentPlayerVideo: PlayerVideoVO?, newCurrentPlayerVideo: PlayerVideoVO): Boolean =
        oldCurrentPlayerVideo != null && oldCurrentPlayerVideo.id != newCurrentPlayerVideo.id

    override fun isSameVideo(oldCurrentPlayerVideo: PlayerVideoVO?, newCurrentPlayerVideo: PlayerVideoVO): Boolean =
        oldCurrentPlayerVideo?.id == newCurrentPlayerVideo.id

    /**
     * True for a first video (old null), a different id, or the same id with a new sourceUrl; the
     * same id with the same URL gives false.
     */
    override fun shouldReloadVideo(oldCurrentPlayerVideo: PlayerVideoVO?, newCurrentPlayerVideo: PlayerVideoVO): Boolean =
        !isSameVideo(oldCurrentPlayerVideo, newCurrentPlayerVideo) ||
                oldCurrentPlayerVideo?.sourceUrl != newCurrentPlayerVideo.sourceUrl

    /**
     * Stops running loads but keeps the disposables usable and leaves ParentalDataHolder as it is,
     * so playUrl can be called again afterwards.
     */
    override fun clear() {
        disposables.clear()
        lastRequest = null
    }

    override fun onCleared() {
        super.onCleared()
        // A PIN left unanswered (the player closed) leaves nothing to play later.
        ParentalDataHolder.clearParentalData()
        // After dispose, anything added to disposables is disposed at once, so a late subscription
        // cannot publish.
        disposables.dispose()
    }

    /**
     * The explicit Pair types widen each use case's result to PagePlayerBO and PlayerVideoBO;
     * every type not listed loads as an episode page.
     */
    private fun loadPage(url: String, type: MediaItemType): Observable<Pair<PagePlayerBO, PlayerVideoBO>> =
        when (type) {
            MediaItemType.LIVE, MediaItemType.LIVE_ATEME ->
                pageContentUseCase.getLivePlayerVideo(url).map { Pair<PagePlayerBO, PlayerVideoBO>(it.first, it.second) }
            MediaItemType.LIVE_STAROVER, MediaItemType.LIVE_ATEME_STARTOVER, MediaItemType.ATEME_METADATA ->
                pageContentUseCase.getLiveWithPlayer(url).map { Pair<PagePlayerBO, PlayerVideoBO>(it.first, it.second) }
            MediaItemType.CLIP ->
                pageContentUseCase.getClipWithPlayer(url).map { Pair<PagePlayerBO, PlayerVideoBO>(it.first, it.second) }
            else ->
                pageContentUseCase.getEpisodeWithPlayer(url).map { Pair<PagePlayerBO, PlayerVideoBO>(it.first, it.second) }
        }

    /**
     * A paid video refused to a signed-in user, whose format a package opens, is offered that
     * package (MustBuyException with the format); any other refusal stays as it came.
     */
    private fun checkMustBuy(throwable: Throwable): Observable<Pair<PagePlayerBO, PlayerVideoBO>> {
        // Example: a REQUIRED_PAID refusal with formatId "f1" for a signed-in user whose package
        // lookup gives a type other than OTHER becomes MustBuyException(message, "f1"). Signed
        // out, a failed lookup or OTHER returns the original error, as does any other error or a
        // missing formatId. The returned observable never emits a page; only the error type can
        // change.
        val refusal = throwable as? VisibilityApiException
        val formatId = refusal?.pageError?.formatId
        if (refusal?.error != VisibilityApiException.ErrorType.REQUIRED_PAID || formatId == null) return Observable.error(throwable)
        return userSessionUseCase.getLoginState().take(1)
            .flatMap { loggedIn ->
                if (loggedIn) subscriptionPackagesUseCase.getPackageInternalType(formatId).onErrorReturn { PackageInternalTypeBO.OTHER }
                else Observable.just(PackageInternalTypeBO.OTHER)
            }
            .flatMap { packageType ->
                Observable.error<Pair<PagePlayerBO, PlayerVideoBO>>(
                    if (packageType == PackageInternalTypeBO.OTHER) throwable else MustBuyException(throwable.message.orEmpty(), formatId)
                )
            }
    }

    /**
     * Restricted content is asked for the parental PIN first (reloadLiveData).
     */
    private fun checkParentalControl(page: PagePlayerBO, playerVideo: PlayerVideoBO, showLiveOptions: Boolean): Observable<Boolean> =
        parentalControlUseCase.isContentRestricted(
            playerVideo.ageRating?.ordinal?.toString(),
            playerVideo.userInfo?.userAgeRating?.ordinal?.toString(),
            parentalControlChannelId,
            page.channel?.id,
            showLiveOptions
        )

    /**
     * An expired session clears the user's data before the error is shown.
     */
    private fun onLoadError(throwable: Throwable) {
        // Clearing is added to disposables, so clear() can cancel it, and its own failure is
        // ignored through onErrorComplete.
        if (throwable.isExpiredToken()) {
            disposables.add(clearUserDataUseCase.clearUserData().onErrorComplete().subscribe())
        }
        val exception = throwable as? Exception ?: RuntimeException(throwable)
        errorLiveData.value = exception
    }

    private fun toPlayerVideoVO(page: PagePlayerBO, bo: PlayerVideoBO, videoUrl: String, type: MediaItemType): PlayerVideoVO {
        // With no sources the sourceUrl is an empty string and licenseUrl is null.
        val source = selectSource(bo.sources)
        val nextItem = bo.nextVideo?.let { itemMapper.mapItemRow(it) }
        // Missing numbers default to zero (duration, progress, maxQuality); numberSeason parses
        // currentSeason, so "3" gives 3 and "3a" gives null; the language is the first Language
        // whose getLanguage matches, or null.
        return PlayerVideoVO(
            id = bo.id,
            ageRating = bo.ageRating?.let { AgeRating.valueOf(it.name) },
            type = bo.type,
            videoType = bo.videoType,
            contentType = page.contentType,
            episodeUrl = page.episodeUrl,
            metricType = bo.metricType,
            title = bo.title,
            description = bo.description,
            formatTitle = bo.formatTitle,
            formatId = bo.formatId,
            imgPoster = bo.imgPoster,
            imgLogo = bo.imgLogo,
            channelImageUrl = bo.channel?.imageURL,
            geoblocked = bo.geoblocked,
            live = bo.live,
            sourceUrl = source?.src.orEmpty(),
            licenseUrl = source?.licenseUrl,
            freeWheel = bo.freeWheel?.let {
                // Missing ad flags become false and prerollsDuration 0; live falls back to the
                // video's live flag; with no advertising id an empty id of type UUID is sent.
                FreeWheelVO(
                    id = it.id.orEmpty(),
                    live = it.live ?: bo.live,
                    prerolls = it.prerolls ?: false,
                    midrolls = it.midrolls ?: false,
                    postrolls = it.postrolls ?: false,
                    prerollsDuration = it.prerollsDuration ?: 0,
                    cuepoints = it.cuepoints,
                    tags = it.tags,
                    advertisingId = advertisingIdUseCase.getAdvertisingId()?.let { id ->
                        AdvertisingId(id.id, AdvertisingId.AdvertisingIdType.valueOf(id.type.name))
                    } ?: AdvertisingId("", AdvertisingId.AdvertisingIdType.UUID),
                    siteSection = bo.launch?.section.orEmpty()
                )
            },
            launch = bo.launch?.let {
                // Duration takes the launch value, else the video's, else 0.
                LaunchVO(
                    it.section, it.category, it.channel, it.type, it.name, it.embeddedMode, it.genres,
                    it.format, it.duration ?: bo.duration ?: 0f, it.season, it.episodeNumber, it.creator,
                    it.firstAirDate, it.rating, it.publicationDate, bo.id,
                    MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                )
            },
            conviva = bo.conviva?.let {
                // The source type is that of the source selected above, empty when there is none.
                ConvivaVO(
                    "", null, null, advertisingIdUseCase.getAdvertisingId()?.id, source?.type.orEmpty(), it.customMetadata,
                    it.assertName, it.videoDuration, it.isLive, it.customAdvMetadata, ""
                )
            },
            comscore = bo.comscore?.let {
                // Kantar data is mapped only when present.
                ComscoreInfo(it.comscoreTag, it.channel, it.kantar?.let { k ->
                    KantarVO(k.programID, k.firstBroadcastDate, k.firstBroadcastTime, k.typeTvStream, k.kantarGenre, k.channelId)
                }, it.contentForm)
            },
            duration = bo.duration ?: 0f,
            progress = bo.progress ?: 0f,
            timeVideoStartOver = bo.timeVideoStartOver,
            extras = emptyList(),
            milestonesVO = bo.milestones.map { milestonesMapper.map(it) },
            videoPageUrl = page.url,
            nextUrlVideo = page.nextUrlVideo,
            nextVideo = nextItem,
            watchNext = bo.watchNext?.let {
                // The type is matched by enum name: "CLIP" gives CLIP, and an unknown name falls
                // back to the type of the current request.
                WatchNext(
                    it.videoId, MediaItemType.values().firstOrNull { t -> t.name == it.videoType } ?: type,
                    it.title, it.formatTitle, it.image.imagesList?.horizontal.orEmpty(), it.durationMillis,
                    it.seasonNumber, it.episodeNumber, it.videoPageUrl
                )
            },
            recommendedFormats = page.recommendedFormats,
            maxQuality = bo.playMaxQuality ?: 0,
            advGoogleVO = (page as? PageEpisodeBO)?.advGoogleBO?.let { AdvGoogle(it.adUnit, it.keyValues, it.url) },
            monoChapter = false,
            sourceUrlVideoStarOver = selectSource(bo.sourceAtemeStartover)?.src,
            numberEpisode = page.numberEpisode,
            numberSeason = page.currentSeason?.toIntOrNull(),
            sourceAtemeLive = selectSource(bo.sourceAtemeLive)?.src,
            sourceAtemeStartover = selectSource(bo.sourceAtemeStartover)?.src,
            metadataUrl = bo.metadataUrl,
            videoTypeLive = bo.videoTypeLive,
            atemeDisable = bo.atemeDisable,
            descriptionUrl = (page as? PageEpisodeBO)?.shareUrl,
            fastChannel = bo.fastChannel,
            coofficialLanguage = Language.values().firstOrNull { it.getLanguage() == bo.coofficialLanguage },
            formatUrl = page.formatUrl,
            nextContentLink = null
        )
    }

    /**
     * A DASH source is played first, with its licence when it has one; otherwise the first source.
     */
    private fun selectSource(sources: List<SourceBO>?): SourceBO? =
        sources?.firstOrNull { it.type == DASH_TYPE } ?: sources?.firstOrNull()

    /**
     * Everything retry needs to repeat playUrl with the same arguments.
     */
    private data class PlayRequest(val url: String, val type: MediaItemType, val force: Boolean, val showLiveOptions: Boolean)

    private companion object {
        // PLATFORM goes to the force-update and price use cases; DASH_TYPE must match a source
        // type exactly, while STOP_ACTION is compared ignoring case.
        const val PLATFORM = "androidtv"
        const val DASH_TYPE = "application/dash+xml"
        const val STOP_ACTION = "STOP"
    }
}
