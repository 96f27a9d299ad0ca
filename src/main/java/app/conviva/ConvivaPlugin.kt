package app.conviva

import android.content.Context
import android.util.Log
import logging.Logger2
import com.conviva.sdk.ConvivaAdAnalytics
import com.conviva.sdk.ConvivaAnalytics
import com.conviva.sdk.ConvivaSdkConstants
import com.conviva.sdk.ConvivaVideoAnalytics
import com.devbrackets.android.exomedia.listener.OnPlayerStateListener
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Format
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ConvivaPlugin(context: Context, config: PlaybackParams) : I3Plugin, OnPlayerStateListener {
    private var firstOpen: Boolean = false
    private var context: Context? = null
    private var metadata: HashMap<String, Any?>? = null
    private var session: ConvivaVideoAnalytics? = null
    private var adBreakIndex = 0
    private var videoBitrate = 0
    private var audioBitrate = 0
    private var bitrateNeedsRestore = false
    private var paused = false
    private var pausedFromActivity = false
    private var playerInfo: HashMap<String, Any?>
    private var config: PlaybackParams?
    private var convivaSession: ConvivaAdAnalytics? = null
    private var adBreakStarted = false
    private var sessionActive = false

    init {
        this.context = context
        this.metadata = HashMap()
        this.firstOpen = true
        this.playerInfo = HashMap()
        // Only with a gateway URL is the settings map, with DEBUG log level, passed. Otherwise
        // null is passed.
        if (config.gatewayUrl != null) {
            this.metadata!!["gatewayUrl"] = config.gatewayUrl
            metadata!!["logLevel"] = ConvivaSdkConstants.LogLevel.DEBUG
            ConvivaAnalytics.init(this.context, config.customerKey, this.metadata, null)
        } else {
            ConvivaAnalytics.init(this.context, config.customerKey, null, null)
        }
        this.config = config
    }

    companion object {
        private fun createDefaultFallback(): PTAdEvent.b_2 = PTAdEvent.b_2(0)
    }

    private fun reportAdBreakStart() {
        try {
            // F and n can both reach this, but H is sent only once per break until p clears the
            // flag.
            if (!adBreakStarted) {
                Log.d("_Conviva_ = ", "AdBreakStarted -- ClientSide")
                adBreakStarted = true
                session?.reportAdBreakStarted(ConvivaSdkConstants.AdPlayer.SEPARATE, ConvivaSdkConstants.AdType.CLIENT_SIDE)
            }
        } catch (ex: Exception) {
            Logger2.logException(ex)
        }
    }

    /**
     * Matching is exact and case-sensitive. Any other value maps to "other".
     */
    private fun mapAdPosition(position: String) : String =
        when (position) {
            "pre" -> "Pre-roll"
            "mid", "midLIVE", "Midroll Standard"-> "Mid-roll"
            "post" -> "Post-roll"
            else -> "other"
        }

    private fun setPlaybackBitrate(bitrate: Int) {
        session?.reportPlaybackMetric("Conviva.playback_bitrate", bitrate)
    }

    private fun updateConfig(config: PlaybackParams) {
        this.config = config
        // initVideoAnalytics replaces the session. This flag makes the next onProgramPlay resend
        // the stored video+audio sum to the new session, once.
        bitrateNeedsRestore = true
        initVideoAnalytics()
    }

    private fun restoreBitrate() {
        if (bitrateNeedsRestore) {
            Log.d("_Conviva_ = ", "restoreBitrate  -- video: $videoBitrate | audio: $audioBitrate")
            setPlaybackBitrate(videoBitrate + audioBitrate)
            bitrateNeedsRestore = false
        }
    }

    private fun buildAdMetadata(ad: PTAdEvent) : HashMap<String, Any?> {
        val metadata = hashMapOf<String, Any?>()
        metadata["c3.ad.dealId"] = ad.f() ?: ""
        metadata["c3.ad.mediaFileApiFramework"] = "NA"
        ad.d()?.let { creativeId ->
            metadata["Conviva.assetName"] = creativeId.toLong()
        }
        metadata["Conviva.playerName"] = config!!.playerName
        // For example 15000 becomes 15.0.
        metadata["Conviva.duration"] = ad.a() / 1000.0
        metadata["Conviva.isLive"] = config!!.isLive ?: "false"
        // viewerId is set only for a non-blank userId.
        config!!.userId?.let { userId ->
            if (userId.isNotBlank())
                metadata["Conviva.viewerId"] = userId
            else
                metadata.remove("Conviva.viewerId")
        } ?: metadata.remove("Conviva.viewerId")
        ad.m()?.let { url ->
            metadata["Conviva.streamUrl"] = url
        }
        metadata["c3.ad.system"] = "Freewheel"
        metadata["c3.ad.technology"] = "Client Side"
        metadata["c3.ad.id"] = ad.b()

        // assetName takes precedence for both name and id. The customMetadata keys are read only
        // when assetName is null, and "" is used when all are null.
        metadata["mainContentName"] =
            config!!.assetName ?: run { config!!.customMetadata?.get("episodeName") } ?: ""

        metadata["mainContentId"] =
            config!!.assetName ?: run { config!!.customMetadata?.get("CMSID") } ?: ""

        ad.d()?.let { creativeId ->
            metadata["c3.ad.creativeId"] = creativeId.toLong()
        }

        metadata["c3.ad.sequence"] = ad.e()
        metadata["c3.ad.breakIdx"] = adBreakIndex

        ad.j()?.let { adBreak ->
            metadata["PHTAdBreak"] = adBreak
        }

        config!!.access?.let { access ->
            metadata["userAccess"] = access
        }
        metadata["startover"] = config!!.isStarOver

        ad.n()?.let { rawPosition ->
            val position = mapAdPosition(rawPosition)
            metadata["c3.ad.position"] = position
        }

        metadata["c3.ad.adServerUrl"] = config!!.adServerUrl
        ad.l()?.let { salesChannel ->
            metadata["creativeSalesChannel"] = salesChannel
        }

        val adInfo = ad.i()
        adInfo?.d()?.let { creative ->
            metadata["c3.ad.creativeName"] = creative
        } ?: metadata.remove("c3.ad.creativeName")

        adInfo?.e()?.let { placement ->
            metadata["placementName"] = placement
        } ?: metadata.remove("placementName")

        adInfo?.b()?.let { brand ->
            metadata["brandName"] = brand
        } ?: metadata.remove("brandName")

        adInfo?.a()?.let { advertiser ->
            metadata["advertiserName"] = advertiser
        } ?: metadata.remove("advertiserName")

        adInfo?.c()?.let { campaign ->
            metadata["campaignName"] = campaign
        } ?: metadata.remove("campaignName")

        // With no fallback on the event, the default b_2(0) is used. If its b() is false, the
        // sequence is "N/A".
        val fallback = ad.h() ?: createDefaultFallback()
        Log.d("ConvivaPlugin", "${fallback.b()} | ${fallback.a()}")
        metadata["fallback"] = fallback.b()
        metadata["AdFallbackSequence"] = if (fallback.b()) fallback.a() else "N/A"

        return metadata
    }

    private fun buildContentMetadata(): HashMap<String, Any?> {
        Log.d("_Conviva_ = ", "setMetadata")
        val metadata = config!!.customMetadata ?: hashMapOf()
        metadata["appVersion"] = config!!.appVersion ?: ""
        config!!.access?.let { access ->
            metadata["userAccess"] = access
        }
        metadata["packages"] = config!!.userPackages
        metadata["startover"] = config!!.isStarOver
        metadata["streamProtocol"] = config!!.sourceType
        // A missing contentType becomes the text "null", not an empty string.
        metadata["c3.cm.contentType"] = (config!!.customMetadata?.get("contentType")).toString()
        // A null assetName becomes the text "null".
        metadata["Conviva.assetName"] = config!!.assetName.toString()
        if (config!!.drmSupport?.isComplete() == true)
            metadata["deviceAssetPlay"] = config!!.drmSupport.toString()
        else
            metadata.remove("deviceAssetPlay")
        metadata["Conviva.playerName"] = config!!.playerName
        // "123.9" gives 123. Null or non-numeric text gives 0.
        metadata["Conviva.duration"] = config!!.duration?.toDoubleOrNull()?.toInt() ?: 0
        metadata["Conviva.framework"] = "Conviva Plugin"
        metadata["Conviva.frameworkVersion"] = "0.0.1"
        metadata["Conviva.streamUrl"] = config!!.streamUrl ?: ""
        metadata["Conviva.isLive"] = config!!.isLive ?: "false"
        // remove matters here because customMetadata may already hold a viewerId. A blank or null
        // userId must not leave it in place.
        config!!.userId?.let { userId ->
            if (userId.isNotBlank())
                metadata["Conviva.viewerId"] = userId
            else
                metadata.remove("Conviva.viewerId")
        } ?: metadata.remove("Conviva.viewerId")

        return metadata
    }

    /**
     * A null info clears playerInfo, so values from a previous ad are not sent again.
     */
    private fun updatePlayerInfo(info: PTAdEvent.d_2?) {
        info?.let {
            playerInfo["Conviva.framework"] = it.a()
            playerInfo["Conviva.frameworkVersion"] = it.b()
        } ?: run {
            playerInfo.clear()
        }
        convivaSession?.setAdPlayerInfo(playerInfo)
    }

    // MARK: - Prebuilded Functions

    override fun A(videoView: EMVideoView) {
        // Foreground is reported only after C reported background while the session was active.
        if(sessionActive && pausedFromActivity){
            pausedFromActivity = false
            Log.d("_Conviva_ = ", "ResumeFromActivity  -- reportAppForeground")
            ConvivaAnalytics.reportAppForegrounded()
        }
        super.A(videoView)
    }

    override fun B() {
        Log.d("_Conviva_ = ", "onAdPause")
        convivaSession?.reportAdMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.PAUSED)
        super.B()
    }

    override fun C(videoView: EMVideoView) {
        if(sessionActive){
            Log.d("_Conviva_ = ", "PauseFromActivity -- reportAppBackground")
            pausedFromActivity = true
            ConvivaAnalytics.reportAppBackgrounded()
        }
        super.C(videoView)
    }

    override fun D(view: EMVideoView, bufferingUpdate: Boolean) {
        if (sessionActive) {
            if (bufferingUpdate) {
                Log.d("_Conviva_ = ", "BufferChange -- Buffering")
                session?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.BUFFERING)
            } else if (!view.isPlaying && paused) {
                Log.d("_Conviva_ = ", "BufferChange -- Pause")
                session?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.PAUSED)
            }
        }
        super.D(view, bufferingUpdate)
    }

    override fun E() {
        super.E()
    }

    override fun F(event: PTAdEvent) {
        reportAdBreakStart()
        Log.d("_Conviva_ = ", "onAdBufferStart -- Buffering -- AD")
        convivaSession?.reportAdMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.BUFFERING)
        super.F(event)
    }

    override fun G(event: PTAdEvent?) {
        super.G(event)
    }

    override fun H(view: EMVideoView?, oldState: Boolean) {
        super.H(view, oldState)
    }

    override fun I(playingAdType: String) {
        Log.d("_Conviva_ = ", "onAdResume -- play -- AD")
        convivaSession?.reportAdMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.PLAYING)
        super.I(playingAdType)
    }

    override fun J(view: EMVideoView?, bitrate: Long) {
        super.J(view, bitrate)
    }

    override fun K(videoView: EMVideoView) {
        videoView.setOnPlayerChangeListener(this)
        // Set even before initVideoAnalytics has run. Calls on a null session are then skipped by
        // the safe calls.
        sessionActive = true
        // Only the first K call on this instance reports initial BUFFERING.
        if (firstOpen) {
            Log.d("_Conviva_ = ", "OpenMedia -- isFirst -- Buffering")
            firstOpen = false
            session?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.BUFFERING)
        } else {
            Log.d("_Conviva_ = ", "OpenMedia")
        }

        super.K(videoView)
    }

    override fun L(videoView: EMVideoView) {
        if (sessionActive) {
            Log.d("_Conviva_ = ", "onSeekComplete")
            session?.reportPlaybackMetric("Conviva.playback_seek_ended")
        }
        super.L(videoView)
    }

    override fun M(adStarted: PTAdEvent) {
        Log.d("_Conviva_ = ", "onAdLoaded --> ${adStarted.b()} (adId) --> ${adStarted.d() ?: "void"} (creativeId)")
        // Each call replaces the convivaSession reference with one built from the current session.
        convivaSession = ConvivaAnalytics.buildAdAnalytics(context, session)
        updatePlayerInfo(adStarted.k())
        convivaSession?.reportAdStarted(buildAdMetadata(adStarted))

        super.M(adStarted)
    }

    fun finalizeSession() {
        Log.d("_Conviva_ = ", "finalizeSession")
        this.sessionActive = false
        this.adBreakIndex = 0
        this.session?.reportPlaybackEnded()
        this.session?.release()
        this.convivaSession?.release()
    }

    fun initVideoAnalytics() {
        Log.d("_Conviva_ = ", "initVideoAnalitics")
        if (session != null) {
            // The old session gets STOPPED before release() is called on it and on convivaSession. Only
            // then are they replaced.
            session?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.STOPPED)
            session?.release()
            convivaSession?.release()
        }

        // session must be assigned first, because the new convivaSession is built from
        // this.session.
        this.session = ConvivaAnalytics.buildVideoAnalytics(context)
        this.convivaSession = ConvivaAnalytics.buildAdAnalytics(context, this.session)
        session?.reportPlaybackRequested(buildContentMetadata())

        // Most player callbacks do nothing until this flag is true.
        this.sessionActive = true
    }

    fun onProgramPlay() {
        Log.d("_Conviva_ = ", "change program play  -- Play")
        restoreBitrate()
        paused = false
        session?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.PLAYING)
    }

    fun applyConfig(config: PlaybackParams) {
        updateConfig(config)
        // parseBoolean is true only for "true", in any case. Null or any other text skips the
        // immediate play report.
        if(java.lang.Boolean.parseBoolean(config.isLive))
            onProgramPlay()
    }

    override fun a(videoView: EMVideoView?, percent: Int) {
        super.a(videoView, percent)
    }

    override fun b(videoView: EMVideoView?) {
        super.b(videoView)
    }

    override fun c(videoView: EMVideoView) {
        if (sessionActive) {
            Log.d("_Conviva_ = ", "pause")
            paused = true
            session?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.PAUSED)
        }
        super.c(videoView)
    }

    override fun d(videoView: EMVideoView) {
        if (sessionActive) {
            Log.d("_Conviva_ = ", "onCompletion -- stopped")
            session?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.STOPPED)
            session?.release()
        }
        super.d(videoView)
    }

    override fun e(newPlayState: Boolean) {
        if (sessionActive){
            Log.d("_Conviva_ = ", "onPlayerStateChange  -- Play = $newPlayState")
            // Only true states are handled here. Pauses are reported by c.
            if(newPlayState)
                onProgramPlay()
        }
    }

    override fun f(view: EMVideoView?) {
        super.f(view)
    }

    override fun g() {
        super.g()
    }

    override fun h(videoView: EMVideoView, message: String) {
        Log.d("_Conviva_ = ", "onError")
        with(this.context!!.getSharedPreferences("DRM_SHARED_PREFERENCES", Context.MODE_PRIVATE)) {
            // The error is only logged to Crashlytics, and not sent to the session, when
            // FORCE_L3_SHARED is unset or false and the message equals one of these two strings
            // exactly. Any other message, or any message once the flag is true, is reported as
            // ConvivaSdkConstants.ErrorSeverity.FATAL.
            if (!getBoolean("FORCE_L3_SHARED", false) && ("executePost" == message || "com.google.android.exoplayer2.upstream.HttpDataSource\$InvalidResponseCodeException: Response code: 500" == message)) {
                FirebaseCrashlytics.getInstance().log("First time Exoplayer will try force L3 management")
            } else {
                this@ConvivaPlugin.session?.reportPlaybackError(message, ConvivaSdkConstants.ErrorSeverity.FATAL)
            }
        }

        super.h(videoView, message)
    }

    override fun i(view: EMVideoView?) {
        super.i(view)
    }

    override fun j(view: EMVideoView?): Boolean {
        return super.j(view)
    }

    override fun k(view: EMVideoView?) {
        super.k(view)
    }

    override fun l(playing: Boolean, adStarted: PTAdEvent) {
        Log.d("_Conviva_ = ", "initAdImpression -- play -- AD")
        convivaSession?.reportAdStarted(buildAdMetadata(adStarted))
        convivaSession?.reportAdMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.PLAYING)
        convivaSession?.reportAdMetric("Conviva.playback_bitrate", adStarted.c())

        val additionalInfo: MutableMap<String, Any?> = HashMap()
        adStarted.m()?.let { url ->
            additionalInfo["Conviva.streamUrl"] = url
        }
        convivaSession?.setAdInfo(additionalInfo)

        super.l(playing, adStarted)
    }

    override fun m(view: EMVideoView?) {
        super.m(view)
    }

    override fun n(event: PTAdEvent) {
        Log.d("_Conviva_ = ", "initAdBlock -- no event -- AD")
        // Incremented before the break is reported, so the first break is index 1. It is reset
        // only by finalizeSession.
        adBreakIndex++
        reportAdBreakStart()
        super.n(event)
    }

    override fun o() {
        Log.d("_Conviva_ = ", "endAdImpression -- AdEnded & AdRelease")
        convivaSession?.reportAdEnded()
        convivaSession?.release()
        super.o()
    }

    override fun onDestroy() {
        Log.d("_Conviva_ = ", "onDestroy")
        ConvivaAnalytics.release()
        super.onDestroy()
    }

    override fun p() {
        Log.d("_Conviva_ = ", "endAdBlock -- AdBreak & AdEnded")
        adBreakStarted = false
        session?.reportAdBreakEnded()
        convivaSession?.reportAdEnded()
        super.p()
    }

    override fun q(view: EMVideoView, format: Format?, isAudio: Boolean) {
        if (sessionActive) {
            Log.d("_Conviva_ = ", "onFormat  -- $format")
            val bitrate = format?.i ?: 0
            // Divides by 1000 and truncates. For example 2,500,000 gives 2500 and 999 gives 0. A
            // null format counts as 0.
            val bitrateKbps = (bitrate / 1000.0).toInt()
            if (isAudio)
                audioBitrate = bitrateKbps
            else
                videoBitrate = bitrateKbps
            // Audio and video values are kept apart and always reported as their sum, e.g. 2500 +
            // 128 = 2628.
            setPlaybackBitrate(videoBitrate + audioBitrate)
        }
        super.q(view, format, isAudio)
    }

    override fun r(videoView: EMVideoView?) {
        super.r(videoView)
    }

    override fun s(event: PTAdEvent) {
        Log.d("_Conviva_ = ", "onAdError")
        val additionalInfo = buildAdMetadata(event)
        // If convivaSession is null the comparison is false. Then nothing is created, and the setAdInfo
        // and reportAdFailed calls below are skipped.
        if(convivaSession?.getSessionId() == -1 ){
            convivaSession = ConvivaAnalytics.buildAdAnalytics(context, session)
            updatePlayerInfo(event.k())
        }
        convivaSession?.setAdInfo(additionalInfo)
        // A null error text is reported as "Android AD Error".
        convivaSession?.reportAdFailed(event.g() ?: "Android AD Error", additionalInfo)

        super.s(event)
    }

    override fun t(event: PTAdEvent?) {
        super.t(event)
    }

    override fun u() {
        super.u()
    }

    override fun v(videoView: EMVideoView) {
        if (sessionActive){
            Log.d("_Conviva_ = ", "onCloseMedia")
            // Cleared first, so a repeated close sends nothing.
            sessionActive = false
            session?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.STOPPED)
            session?.release()
            convivaSession?.release()
        }
        super.v(videoView)
    }

    override fun w(view: EMVideoView, newPositionInMilliseconds: Long) {
        if (sessionActive) {
            Log.d("_Conviva_ = ", "onSeek")
            session?.reportPlaybackMetric("Conviva.playback_seek_started", newPositionInMilliseconds.toInt())
        }
        super.w(view, newPositionInMilliseconds)
    }

    override fun x(view: EMVideoView) {
        Log.d("_Conviva_ = ", "StopFromActivity")
        ConvivaAnalytics.release()
        super.x(view)
    }

    override fun y(event: PTAdEvent?) {
        super.y(event)
    }

    override fun z(): Boolean =
        super.z()
}
