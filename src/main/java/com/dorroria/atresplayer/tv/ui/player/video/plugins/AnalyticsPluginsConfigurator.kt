/*
 * Fills a shared PluginsConfig with Comscore, FreeWheel, heartbeat and Conviva settings for a
 * video player. The data comes from the media item and the injected managers. addHeartbeat stores
 * the MetricsEvent it receives in metricsEvent, and buildRealTimeData and loginStatus read that
 * field, so real-time data built before the heartbeat emits falls back to "no aplica" values. The
 * FreeWheel config is set inside the Experience Cloud ID callback, so it can reach pluginsConfig
 * after addFreeWheel has returned. The heartbeat and Conviva work runs on the io scheduler and
 * delivers on the main thread, and both are held in one CompositeDisposable that clear() disposes.
 */
package com.dorroria.atresplayer.tv.ui.player.video.plugins

import ads.freewheel.VideoPlayerConfig
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.widget.FrameLayout
import com.adobe.marketing.mobile.Identity
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import app.util.formatNowTime
import app.util.getUnixTimeSeconds
import app.util2.logErrorWithContext
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.model.AdvertisingId
import app.model.ComscoreInfo
import app.model.ConvivaVO
import app.model.FreeWheelVO as FreeWheelVo
import app.model.LaunchVO
import app.model.LoginState
import com.comscore.streaming.ContentType
import comscore.ComscoreVideoManager
import config.PluginsConfig
import consent.AnalyticsParams
import app.heartbeat.HeartbeatConfig
import app.conviva.DrmSupport
import app.conviva.PlaybackParams
import ads.getAdStatusListenerForFreewheel

/**
 * Each add method writes into the PluginsConfig passed to it. The only state the class keeps
 * between calls is metricsEvent and the disposable container.
 */
class AnalyticsPluginsConfigurator @Inject constructor(
    private val launchMgr: AppConfig,
    private val comscoreVideoMgr: ComscoreVideoManager,
    private val mFreewheelConsentUtils: AnalyticsParams,
    private val accountUseCase: UserSessionUseCase
) : PlayerPluginsSetup {

    /**
     * Stays null until the first heartbeat result passes through addHeartbeat's map step, and each
     * later result replaces it. Callers can read it, but only this class writes it.
     */
    var metricsEvent: MetricsEvent? = null
        private set
    /**
     * Holds the heartbeat request and the Conviva login lookup. clear() disposes it, and RxJava then
     * disposes anything added later at once, so addHeartbeat or addConviva after clear() never delivers.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * The first flag is always true and the other two both copy the argument, so false gives
     * DrmSupport(true, false, false).
     */
    private fun buildDrmSupport(isDrmLicenseAvailable: Boolean): DrmSupport {
        return DrmSupport(true, isDrmLicenseAvailable, isDrmLicenseAvailable)
    }

    /**
     * Each Evar value is looked up in metricsEvent by its lowercase name. A null event or a
     * missing variable yields NOT_APPLICABLE, so every key is always present in the map.
     */
    override fun buildRealTimeData(marketingCloudId: String, deviceName: String): HashMap<String, Any> {
        val hashMap = hashMapOf<String, Any>()
            .apply {
                put(MKTG_CLOUD_VISITOR_ID, marketingCloudId)
                put(EVAR_6, "Entretenimiento")
                put(EVAR_7, metricsEvent?.getVariable("evar7") ?: NOT_APPLICABLE)
                put(EVAR_18, metricsEvent?.getVariable("evar18") ?: NOT_APPLICABLE)
                put(EVAR_26, metricsEvent?.getVariable("evar26") ?: NOT_APPLICABLE)
                put(EVAR_27, metricsEvent?.getVariable("evar27") ?: NOT_APPLICABLE)
                put(EVAR_30, metricsEvent?.getVariable("evar30") ?: NOT_APPLICABLE)
                put(EVAR_32, metricsEvent?.getVariable("evar32") ?: NOT_APPLICABLE)
                put(EVAR_33, metricsEvent?.getVariable("evar33") ?: NOT_APPLICABLE)
                put(EVAR_38, metricsEvent?.getVariable("evar38") ?: NOT_APPLICABLE)
                put(EVAR_39, metricsEvent?.getVariable("evar39") ?: NOT_APPLICABLE)
                put(EVAR_42, metricsEvent?.getVariable("evar42") ?: NOT_APPLICABLE)
                put(EVAR_52, metricsEvent?.getVariable("evar52") ?: NOT_APPLICABLE)
                // Only this entry is parsed to an Int. "12" gives 12, while a non-numeric value, a
                // missing value or a null event gives 0.
                put(EVAR_53, metricsEvent?.getVariable("evar53")?.toIntOrNull() ?: 0)
                put(EVAR_54, metricsEvent?.getVariable("evar54") ?: NOT_APPLICABLE)
                put(EVAR_72, metricsEvent?.getVariable("evar72") ?: NOT_APPLICABLE)
                // Derived from evar54 through loginStatus, so this value follows whatever evar54
                // holds at build time.
                put(EVAR_55, loginStatus())
                // The timestamp and the formatted time are read on each call, so two maps built at
                // different moments differ in these fields.
                put(EVAR_56, getUnixTimeSeconds())
                put(EVAR_63, formatNowTime())
                put(EVAR_66, metricsEvent?.getVariable("evar66") ?: NOT_APPLICABLE)
                put(EVAR_75, androidVersion())
                put(MOBILE_DEVICE_TYPE, deviceName)
                // Always written as 0; no playback position is read here.
                put(CURRENT_TIME, 0)
                // Read through getVariable130 rather than the named getVariable lookup used for
                // the other keys.
                put(ID_PERFIL, metricsEvent?.getVariable130() ?: NOT_APPLICABLE)
            }

        return hashMap
    }

    /**
     * clear() disposes the subscriptions still running, so a pending heartbeat or Conviva lookup
     * never calls its function callback. dispose() then closes the container for good.
     */
    override fun clear() {
        compositeDisposable.clear()
        compositeDisposable.dispose()
    }

    /**
     * Runs synchronously; all values come from comscoreVideoMgr and the media item.
     */
    override fun addComscore(
        mediaItemBasic: MediaItemBasic,
        pluginsConfig: PluginsConfig,
        comscoreVO: ComscoreInfo?
    ) {
        // The live flag is set on ComscoreHelper itself rather than on pluginsConfig.
        com.devbrackets.android.exomedia.plugins.comscore.ComscoreHelper.setLive(mediaItemBasic.isLive)
        pluginsConfig.apply {
            // The labels provider passes its argument through to getComscoreLabels, while the
            // content metadata and the param source below always pass null.
            setComscoreLabelsProvider {
                comscoreVideoMgr.getComscoreLabels(it, comscoreVO)
            }
            setComscoreConfig(comscoreVideoMgr.buildComscoreConfig(comscoreVO, mediaItemBasic))
            setComscoreMetadata(comscoreVideoMgr.buildComscoreMetadata(comscoreVO, mediaItemBasic))
            setContentMetadata(comscoreVideoMgr.getComscoreLabels(null, comscoreVO))
            // Only the isLive flag selects the type: true gives LIVE and false gives
            // LONG_FORM_ON_DEMAND.
            setStreamType(if (mediaItemBasic.isLive) ContentType.LIVE else ContentType.LONG_FORM_ON_DEMAND)
            // The duration is multiplied by 1000 and truncated to Int, so a duration of 90 gives
            // 90000.
            setStreamLength((mediaItemBasic.duration * 1000).toInt())
            setParamSource { comscoreVideoMgr.getComscoreLabels(null, comscoreVO) }
        }
    }

    /**
     * Returns pluginsConfig at once. When freeWheelVO is null nothing is set, and otherwise the
     * FreeWheel config appears only once the Experience Cloud ID callback runs.
     */
    override fun addFreeWheel(
        activity: Activity,
        adFrameLayout: FrameLayout,
        pluginsConfig: PluginsConfig,
        mediaItemBasic: MediaItemBasic,
        emVideoView: EMVideoView,
        freeWheelVO: FreeWheelVo?,
        width: Int,
        height: Int,
        freeWheelBitrate: Double,
        adLabel: String?,
        isKeepWatching: Boolean?
    ): PluginsConfig {
        freeWheelVO?.run {
            // The maps are merged in order: tags, then GDPR, then device params, then
            // keep_watching. On a duplicate key the later entry wins, and a null isKeepWatching is
            // stored as the string "null".
            val hashMap = HashMap<String, String>()
            hashMap.putAll(freeWheelVO.tags)
            hashMap.putAll(mFreewheelConsentUtils.getGdprParams())
            hashMap.putAll(mFreewheelConsentUtils.getDeviceParams())
            hashMap["keep_watching"] = isKeepWatching.toString()

            // The config is built inside this callback because the user agent is the marketing
            // cloud ID it delivers.
            Identity.getExperienceCloudId { marketingCloudId ->
                val videoPlayerConfig =
                    VideoPlayerConfig.VideoPlayerConfigBuilder(
                        SERVER_URL,
                        NETWORK_ID,
                        PROFILE_ID,
                        freeWheelVO.siteSection,
                        freeWheelVO.id,
                        activity,
                        emVideoView,
                        adFrameLayout
                    )
                        .setAutoPlay(freeWheelVO.prerolls)
                        .setCuePoints(freeWheelVO.cuepoints)
                        .setShowControls(freeWheelVO.midrolls)
                        .setKeepScreenOn(freeWheelVO.postrolls)
                        .setVolume(10)
                        .setMediaItem(mediaItemBasic)
                        .setHeaders(hashMap)
                        .setMaxAttempts(10)
                        .setBufferTimeMs(freeWheelVO.prerollsDuration)
                        .setAdListener(emVideoView.getAdStatusListenerForFreewheel())
                        .setAdTimeout(freeWheelBitrate.toInt())
                        .setAdUrl(adLabel)
                        .setHeadline(adLabel)
                        .setFooter(adLabel)
                        .setCaption(adLabel)
                        .setShowTitle(true)
                        .setShowAds(true)
                        .setSkipAds(true)
                        .setPreload(true)
                        .setUseCache(false)
                        .setAllowSeek(true)
                        .setFullScreen(true)
                        .setLooping(true)
                        .setReportEvents(true)
                        .setDebugMode(true)
                        .setMaxWidth(width)
                        .setMaxHeight(height)
                        .setRetainState(mFreewheelConsentUtils.isConsentGranted())
                        .setUserAgent(marketingCloudId)

                // This when is used as an expression, so it must cover every AdvertisingIdType.
                // Adding a new type stops compilation until a branch is added here.
                val videoPlayerConfigFinal = when (freeWheelVO.advertisingId.type) {
                    AdvertisingId.AdvertisingIdType.GOOGLE -> videoPlayerConfig.buildWithLabel(
                        freeWheelVO.advertisingId.id
                    )
                    AdvertisingId.AdvertisingIdType.AMAZON -> videoPlayerConfig.buildWithTitle(
                        freeWheelVO.advertisingId.id
                    )
                    AdvertisingId.AdvertisingIdType.HUAWEI -> videoPlayerConfig.buildWithDescription(
                        freeWheelVO.advertisingId.id
                    )
                    AdvertisingId.AdvertisingIdType.UUID -> videoPlayerConfig.buildWithTag(freeWheelVO.advertisingId.id)
                }

                // This runs inside the callback, so this call, and not the return value, is how
                // the config reaches the caller's pluginsConfig.
                pluginsConfig.setFreewheelConfig(videoPlayerConfigFinal)
            }
        }

        return pluginsConfig
    }

    /**
     * Each result from buildVideoHeartbeat is a pair. Its second part becomes metricsEvent and its
     * first part becomes the heartbeat data.
     */
    @SuppressLint("CheckResult")
    override fun addHeartbeat(
        mediaItemBasic: MediaItemBasic,
        pluginsConfig: PluginsConfig,
        launchVO: LaunchVO,
        launchMetadataBuilder: MetricsEvent,
        comesFromChromecast: Boolean,
        formatId: String,
        function: () -> Unit
    ) {
        compositeDisposable.add(launchMgr.buildVideoHeartbeat(
            mediaItemBasic.isLive,
            mediaItemBasic.duration,
            launchVO.firstAirDate,
            launchVO.rating,
            launchVO.publicationDate,
            launchVO.videoId,
            comesFromChromecast,
            formatId,
            launchMetadataBuilder
        ).map {
            // This side effect runs on the io thread before the main-thread subscriber sees the
            // value, so buildRealTimeData can observe the new event before the heartbeat data is
            // set.
            metricsEvent = it.second
            it.first
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The heartbeat data is set first, then a default HeartbeatConfig is placed on the
                // player settings, once for each emission.
                pluginsConfig.setHeartbeatData(it)
                pluginsConfig.getPlayerSettings().setHeartbeatConfig(HeartbeatConfig.createDefault())
            }, {
                // On error the failure is only logged and function is not invoked; function runs
                // only when the stream completes (below). addConviva instead calls it on both
                // paths.
                this@AnalyticsPluginsConfigurator.logErrorWithContext(it, "addHeartbeat", "")
            }, {
                function()
            }))
    }

    /**
     * The login state is resolved asynchronously, and Conviva is configured only when it arrives.
     */
    override fun addConviva(
        isStartOver: Boolean,
        pluginsConfig: PluginsConfig,
        conviva: ConvivaVO,
        streamUrl: String?,
        isDrmLicenseAvailable: Boolean,
        function: () -> Unit
    ) {
        // isPremium is asked only when isSubscribed is true. An error at either step counts as
        // false, so subscribed plus a failing isPremium gives REGISTERED, and a failing
        // isSubscribed gives NOT_LOGGED.
        compositeDisposable.add(
            accountUseCase.isSubscribed()
                .onErrorReturn { false }
                .flatMap { logged ->
                    if (logged) {
                        accountUseCase.isPremium()
                            .onErrorReturn { false }
                            .map { isPremium ->
                                if (isPremium) {
                                    LoginState.PREMIUM
                                } else {
                                    LoginState.REGISTERED
                                }
                            }
                    } else {
                        Observable.just(LoginState.NOT_LOGGED)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null state falls back to the NOT_LOGGED value, which then becomes the
                    // access field.
                    val logstate = it?.value ?: LoginState.NOT_LOGGED.value

                    // Null metadata maps become empty maps and null strings become NOT_APPLICABLE,
                    // so the builder never receives them as null.
                    pluginsConfig.setConvivaConfig(
                        PlaybackParams.Builder(
                            conviva.customerKey,
                            conviva.gatewayUrl,
                            "Demoplayer AndroidTV",
                            conviva.isLive,
                            conviva.assertName,
                            conviva.videoDuration,
                            conviva.customMetadata ?: hashMapOf(),
                            conviva.customAdvMetadata ?: hashMapOf(),
                            conviva.sourceType
                        )
                            .setAppVersion(conviva.appVersion ?: NOT_APPLICABLE)
                            .setUserId(conviva.userId ?: NOT_APPLICABLE)
                            .setStreamUrl(streamUrl ?: NOT_APPLICABLE)
                            .setAccess(logstate)
                            .setUserPackages(conviva.purchasePackages)
                            .setDrmSupport(buildDrmSupport(isDrmLicenseAvailable))
                            .setAdServerUrl(SERVER_URL)
                            .setIsStarOver(isStartOver.toString())
                            .build()
                    )

                    // function runs after each emission, once the config is set.
                    function()
                }, {
                    // The error path also calls function, so the caller continues even when
                    // Conviva is not configured.
                    this@AnalyticsPluginsConfigurator.logErrorWithContext(it, "addConviva", "")

                    function()
                })
        )
    }

    /**
     * Only an exact "Logado" in evar54 gives "Reconocido". A null event, a missing variable or any
     * other text gives "Anonimo", because equals on a null String returns false.
     */
    private fun loginStatus(): String =
        if ((metricsEvent?.getVariable("evar54").equals("Logado"))) "Reconocido" else "Anonimo"

    /**
     * An empty release string is reported as NOT_APPLICABLE instead of being sent blank.
     */
    private fun androidVersion(): String {
        val version = Build.VERSION.RELEASE

        return if (version.isEmpty()) NOT_APPLICABLE else version
    }

    companion object {
        /**
         * Shared default for every missing value written to the analytics maps and the Conviva
         * builder.
         */
        private const val NOT_APPLICABLE = "no aplica"

        // FreeWheel ad server and network settings
        private const val SERVER_URL = "https://your-network.v.fwmrm.net"
        private const val NETWORK_ID = 0
        private const val PROFILE_ID = "YOUR_NETWORK_ID:YOUR_PROFILE_ID"

        /**
         * These are the output keys of buildRealTimeData. They use a capitalised "Evar" prefix,
         * while the lookups in metricsEvent use lowercase names.
         */
        private const val MKTG_CLOUD_VISITOR_ID = "Marketing_cloud_visitor_id"
        private const val EVAR_6 = "Evar6"
        private const val EVAR_7 = "Evar7"
        private const val EVAR_18 = "Evar18"
        private const val EVAR_26 = "Evar26"
        private const val EVAR_27 = "Evar27"
        private const val EVAR_30 = "Evar30"
        private const val EVAR_32 = "Evar32"
        private const val EVAR_33 = "Evar33"
        private const val EVAR_38 = "Evar38"
        private const val EVAR_39 = "Evar39"
        private const val EVAR_42 = "Evar42"
        private const val EVAR_52 = "Evar52"
        private const val EVAR_53 = "Evar53"
        private const val EVAR_54 = "Evar54"
        private const val EVAR_55 = "Evar55"
        private const val EVAR_56 = "Evar56"
        private const val EVAR_63 = "Evar63"
        private const val EVAR_66 = "Evar66"
        private const val EVAR_72 = "Evar72"
        private const val EVAR_75 = "Evar75"
        private const val MOBILE_DEVICE_TYPE = "Mobile_device_type"
        private const val CURRENT_TIME = "Current_time"
        private const val ID_PERFIL = "Id_perfil"
    }
}
