/*
 * Reports content and ad playback to Conviva analytics by turning player and plugin callbacks into
 * calls on a content session (session) and an ad session (convivaSession) built from it. The
 * constructor initializes the global ConvivaAnalytics with the customer key. initVideoAnalytics,
 * called directly or through applyConfig, then builds both sessions and reports playback requested
 * with metadata taken from config. Most player callbacks report state, seeks and bitrate only
 * while sessionActive is true, and ad callbacks build per-ad metadata for break, start, failure
 * and end reports. Flags such as firstOpen, paused, pausedFromActivity, adBreakStarted and
 * bitrateNeedsRestore carry state between callbacks, so some reports are sent once or only after a
 * matching earlier event.
 */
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

/**
 * The context and config arguments are copied into nullable fields in init, and the later !! reads
 * of context and config rely on those fields keeping non-null values.
 */
class ConvivaPlugin(context: Context, config: PlaybackParams) : I3Plugin, OnPlayerStateListener {
    private var firstOpen: Boolean = false
    private var context: Context? = null
    /**
     * Used only as the settings map handed to ConvivaAnalytics.init. It stays empty when no
     * gateway URL is configured.
     */
    private var metadata: HashMap<String, Any?>? = null
    private var session: ConvivaVideoAnalytics? = null
    /**
     * Incremented by each onAdClicked, sent as c3.ad.breakIdx in every ad's metadata, and reset to
     * 0 by finalizeSession. After two onAdClicked calls, later ads report 2.
     */
    private var adBreakIndex = 0
    /**
     * Holds the last video and audio track bitrates in kbps. Their sum is what gets reported, so
     * each track's value must be kept separately.
     */
    private var videoBitrate = 0
    private var audioBitrate = 0
    /**
     * Set by updateConfig so that the next onProgramPlay sends the saved bitrate sum to the newly
     * built session.
     */
    private var bitrateNeedsRestore = false
    /**
     * Set by onSurfaceReady and cleared by onProgramPlay. onBufferingChanged reads it to decide
     * whether the end of buffering should be reported as PAUSED.
     */
    private var paused = false
    private var pausedFromActivity = false
    /**
     * One map that is reused and passed to setAdPlayerInfo. It is filled from ad tracking data, or
     * cleared when an event has none.
     */
    private var playerInfo: HashMap<String, Any?>
    private var config: PlaybackParams?
    private var convivaSession: ConvivaAdAnalytics? = null
    private var adBreakStarted = false
    /**
     * Set by initVideoAnalytics and onPrepared, and cleared by finalizeSession, onSurfaceChanged
     * and onPlayerViewChanged. It gates most content-session reports.
     */
    private var sessionActive = false

    init {
        this.context = context
        this.metadata = HashMap()
        this.firstOpen = true
        this.playerInfo = HashMap()
        // With a gateway URL, the settings carry that URL and a DEBUG log level. Without one, init
        // gets null settings.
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
        private fun createDefaultFallback(): PTAdEvent.AdState = PTAdEvent.AdState(0)
    }

    /**
     * Any exception from the analytics call is caught and passed to Logger2, so a reporting error
     * does not propagate into the ad callbacks that call this.
     */
    private fun reportAdBreakStart() {
        try {
            // onAdSkipped and onAdClicked can both reach this, but the break start is sent only once per break until onResume clears the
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
     * Matching is exact and case-sensitive. For example, "midLIVE" gives "Mid-roll", while "Mid"
     * or any other unlisted text gives "other".
     */
    private fun mapAdPosition(position: String) : String =
        when (position) {
            "pre" -> "Pre-roll"
            "mid", "midLIVE", "Midroll Standard"-> "Mid-roll"
            "post" -> "Post-roll"
            else -> "other"
        }

    /**
     * Sends the value as playback_bitrate on the content session. Nothing is sent while session is
     * null.
     */
    private fun setPlaybackBitrate(bitrate: Int) {
        session?.reportPlaybackMetric("Conviva.playback_bitrate", bitrate)
    }

    /**
     * Replacing the config rebuilds both sessions. Bitrate is flagged for re-reporting because the
     * new session has not received any format change yet.
     */
    private fun updateConfig(config: PlaybackParams) {
        this.config = config
        bitrateNeedsRestore = true
        initVideoAnalytics()
    }

    /**
     * With video 2500 and audio 128, this reports 2628 and clears the flag, so later onProgramPlay
     * calls send nothing more until the next updateConfig.
     */
    private fun restoreBitrate() {
        if (bitrateNeedsRestore) {
            Log.d("_Conviva_ = ", "restoreBitrate  -- video: $videoBitrate | audio: $audioBitrate")
            setPlaybackBitrate(videoBitrate + audioBitrate)
            bitrateNeedsRestore = false
        }
    }

    /**
     * Builds a fresh map on each call by mixing fields of the ad event with values from config.
     * The result is passed to reportAdStarted, setAdInfo and reportAdFailed.
     */
    private fun buildAdMetadata(ad: PTAdEvent) : HashMap<String, Any?> {
        val metadata = hashMapOf<String, Any?>()
        metadata["c3.ad.dealId"] = ad.label ?: ""
        metadata["c3.ad.mediaFileApiFramework"] = "NA"
        ad.startTime?.let { creativeId ->
            metadata["Conviva.assetName"] = creativeId.toLong()
        }
        metadata["Conviva.playerName"] = config!!.playerName
        // ad.index is divided by 1000.0, so 15000 becomes 15.0.
        metadata["Conviva.duration"] = ad.index / 1000.0
        metadata["Conviva.isLive"] = config!!.isLive ?: "false"
        // A null or blank userId leaves Conviva.viewerId out of the map. Only non-blank text is
        // sent.
        config!!.userId?.let { userId ->
            if (userId.isNotBlank())
                metadata["Conviva.viewerId"] = userId
            else
                metadata.remove("Conviva.viewerId")
        } ?: metadata.remove("Conviva.viewerId")
        ad.mediaUrl?.let { url ->
            metadata["Conviva.streamUrl"] = url
        }
        metadata["c3.ad.system"] = "Freewheel"
        metadata["c3.ad.technology"] = "Client Side"
        metadata["c3.ad.id"] = ad.order

        // Falls back from assetName to customMetadata "episodeName" and then to "". The content ID
        // below falls back from assetName to "CMSID" in the same way.
        metadata["mainContentName"] =
            config!!.assetName ?: run { config!!.customMetadata?.get("episodeName") } ?: ""

        metadata["mainContentId"] =
            config!!.assetName ?: run { config!!.customMetadata?.get("CMSID") } ?: ""

        ad.startTime?.let { creativeId ->
            metadata["c3.ad.creativeId"] = creativeId.toLong()
        }

        metadata["c3.ad.sequence"] = ad.duration
        metadata["c3.ad.breakIdx"] = adBreakIndex

        ad.adId?.let { adBreak ->
            metadata["PHTAdBreak"] = adBreak
        }

        config!!.access?.let { access ->
            metadata["userAccess"] = access
        }
        metadata["startover"] = config!!.isStarOver

        // The raw position text is normalized through mapAdPosition. When the event has no
        // position, the key is left out.
        ad.extra?.let { rawPosition ->
            val position = mapAdPosition(rawPosition)
            metadata["c3.ad.position"] = position
        }

        metadata["c3.ad.adServerUrl"] = config!!.adServerUrl
        ad.description?.let { salesChannel ->
            metadata["creativeSalesChannel"] = salesChannel
        }

        // Each creative, placement, brand, advertiser and campaign value from ad.metadata is added
        // only when it is non-null. A null ad.metadata leaves all five keys out.
        val adInfo = ad.metadata
        adInfo?.creative?.let { creative ->
            metadata["c3.ad.creativeName"] = creative
        } ?: metadata.remove("c3.ad.creativeName")

        adInfo?.placement?.let { placement ->
            metadata["placementName"] = placement
        } ?: metadata.remove("placementName")

        adInfo?.brand?.let { brand ->
            metadata["brandName"] = brand
        } ?: metadata.remove("brandName")

        adInfo?.advertiser?.let { advertiser ->
            metadata["advertiserName"] = advertiser
        } ?: metadata.remove("advertiserName")

        adInfo?.campaign?.let { campaign ->
            metadata["campaignName"] = campaign
        } ?: metadata.remove("campaignName")

        // With no fallback on the event, the default AdState(0) is used. If it has no flags, the
        // sequence is "N/A".
        val fallback = ad.cue ?: createDefaultFallback()
        Log.d("ConvivaPlugin", "${fallback.hasFlags()} | ${fallback.flags}")
        metadata["fallback"] = fallback.hasFlags()
        // With flags present, the sequence carries fallback.flags. Otherwise it carries "N/A", and
        // the fallback key is false.
        metadata["AdFallbackSequence"] = if (fallback.hasFlags()) fallback.flags else "N/A"

        return metadata
    }

    /**
     * Starts from the map returned by config.customMetadata when there is one, so the keys below
     * are written into that map. Otherwise it starts from a new empty map.
     */
    private fun buildContentMetadata(): HashMap<String, Any> {
        Log.d("_Conviva_ = ", "setMetadata")
        val metadata = config!!.customMetadata ?: hashMapOf()
        metadata["appVersion"] = config!!.appVersion ?: ""
        config!!.access?.let { access ->
            metadata["userAccess"] = access
        }
        metadata["packages"] = config!!.userPackages
        metadata["startover"] = config!!.isStarOver
        metadata["streamProtocol"] = config!!.sourceType
        // Because toString() is applied to a nullable value, a missing customMetadata or
        // contentType produces the text "null". The assetName line below behaves the same way.
        metadata["c3.cm.contentType"] = (config!!.customMetadata?.get("contentType")).toString()
        metadata["Conviva.assetName"] = config!!.assetName.toString()
        // deviceAssetPlay is sent only when isComplete() returns true. Otherwise the key is
        // removed from the map.
        if (config!!.deviceAssetPlay?.isComplete() == true)
            metadata["deviceAssetPlay"] = config!!.deviceAssetPlay.toString()
        else
            metadata.remove("deviceAssetPlay")
        metadata["Conviva.playerName"] = config!!.playerName
        // A duration such as "123.7" becomes 123. A null or non-numeric duration becomes 0.
        metadata["Conviva.duration"] = config!!.duration?.toDoubleOrNull()?.toInt() ?: 0
        metadata["Conviva.framework"] = "Conviva Plugin"
        metadata["Conviva.frameworkVersion"] = "0.0.1"
        metadata["Conviva.streamUrl"] = config!!.streamUrl ?: ""
        metadata["Conviva.isLive"] = config!!.isLive ?: "false"
        config!!.userId?.let { userId ->
            if (userId.isNotBlank())
                metadata["Conviva.viewerId"] = userId
            else
                metadata.remove("Conviva.viewerId")
        } ?: metadata.remove("Conviva.viewerId")

        return metadata
    }

    /**
     * Tracking impressionUrl and clickUrl are written into the framework keys. A null tracking
     * clears the map, so an empty map is sent. Nothing is sent while convivaSession is null.
     */
    private fun updatePlayerInfo(info: PTAdEvent.AdTracking?) {
        info?.let {
            playerInfo["Conviva.framework"] = it.impressionUrl
            playerInfo["Conviva.frameworkVersion"] = it.clickUrl
        } ?: run {
            playerInfo.clear()
        }
        convivaSession?.setAdPlayerInfo(playerInfo)
    }

    // MARK: - Prebuilded Functions

    override fun onAttach(videoView: EMVideoView) {
        // Foreground is reported only after onDetach reported background while the session was active.
        if(sessionActive && pausedFromActivity){
            pausedFromActivity = false
            Log.d("_Conviva_ = ", "ResumeFromActivity  -- reportAppForeground")
            ConvivaAnalytics.reportAppForegrounded()
        }
        super.onAttach(videoView)
    }

    /**
     * Reports PAUSED on the ad session, not the content session.
     */
    override fun onPlaybackReset() {
        Log.d("_Conviva_ = ", "onAdPause")
        convivaSession?.reportAdMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.PAUSED)
        super.onPlaybackReset()
    }

    /**
     * Sets pausedFromActivity so that a later onAttach can report the app returning to the
     * foreground.
     */
    override fun onDetach(videoView: EMVideoView) {
        if(sessionActive){
            Log.d("_Conviva_ = ", "PauseFromActivity -- reportAppBackground")
            pausedFromActivity = true
            ConvivaAnalytics.reportAppBackgrounded()
        }
        super.onDetach(videoView)
    }

    /**
     * When buffering ends, PAUSED is reported only if the view is not playing and onSurfaceReady
     * set paused. A return to playing is reported through onProgramPlay instead.
     */
    override fun onBufferingChanged(view: EMVideoView, bufferingUpdate: Boolean) {
        if (sessionActive) {
            if (bufferingUpdate) {
                Log.d("_Conviva_ = ", "BufferChange -- Buffering")
                session?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.BUFFERING)
            } else if (!view.isPlaying && paused) {
                Log.d("_Conviva_ = ", "BufferChange -- Pause")
                session?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.PAUSED)
            }
        }
        super.onBufferingChanged(view, bufferingUpdate)
    }

    override fun onRenderFirstFrame() {
        super.onRenderFirstFrame()
    }

    /**
     * Makes sure the break start is reported before the ad BUFFERING state.
     */
    override fun onAdSkipped(event: PTAdEvent) {
        reportAdBreakStart()
        Log.d("_Conviva_ = ", "onAdBufferStart -- Buffering -- AD")
        convivaSession?.reportAdMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.BUFFERING)
        super.onAdSkipped(event)
    }

    override fun onAdCompleted(event: PTAdEvent) {
        super.onAdCompleted(event)
    }

    override fun onPlayStateChanged(view: EMVideoView, oldState: Boolean) {
        super.onPlayStateChanged(view, oldState)
    }

    /**
     * Reports PLAYING on the ad session.
     */
    override fun onAdTypeChanged(playingAdType: String) {
        Log.d("_Conviva_ = ", "onAdResume -- play -- AD")
        convivaSession?.reportAdMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.PLAYING)
        super.onAdTypeChanged(playingAdType)
    }

    override fun onBitrateChanged(view: EMVideoView, bitrate: Long) {
        super.onBitrateChanged(view, bitrate)
    }

    /**
     * Registering this object as the player change listener is what routes calls into
     * onPlayStateChanged(Boolean). sessionActive is set here even after finalizeSession has
     * cleared it.
     */
    override fun onPrepared(videoView: EMVideoView) {
        videoView.setOnPlayerChangeListener(this)
        sessionActive = true
        // Only the first onPrepared call on this instance reports initial BUFFERING.
        if (firstOpen) {
            Log.d("_Conviva_ = ", "OpenMedia -- isFirst -- Buffering")
            firstOpen = false
            session?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.BUFFERING)
        } else {
            Log.d("_Conviva_ = ", "OpenMedia")
        }

        super.onPrepared(videoView)
    }

    /**
     * Reports playback_seek_ended on the content session, and only while the session is active.
     */
    override fun onCompletion(videoView: EMVideoView) {
        if (sessionActive) {
            Log.d("_Conviva_ = ", "onSeekComplete")
            session?.reportPlaybackMetric("Conviva.playback_seek_ended")
        }
        super.onCompletion(videoView)
    }

    /**
     * The ad session is rebuilt before player info and the ad start are reported, so both reach
     * the new session.
     */
    override fun onAdStarted(adStarted: PTAdEvent) {
        Log.d("_Conviva_ = ", "onAdLoaded --> ${adStarted.order} (adId) --> ${adStarted.startTime ?: "void"} (creativeId)")
        // Each call releases the previous convivaSession and replaces it with one built from the current session.
        convivaSession?.release()
        convivaSession = ConvivaAnalytics.buildAdAnalytics(context, session)
        updatePlayerInfo(adStarted.tracking)
        convivaSession?.reportAdStarted(buildAdMetadata(adStarted))

        super.onAdStarted(adStarted)
    }

    /**
     * Ends and releases both sessions, and resets the break index so the next content starts
     * counting breaks from 1.
     */
    fun finalizeSession() {
        Log.d("_Conviva_ = ", "finalizeSession")
        this.sessionActive = false
        this.adBreakIndex = 0
        this.session?.reportPlaybackEnded()
        this.session?.release()
        this.convivaSession?.release()
    }

    /**
     * The ad session is built from the newly created content session, so ad reports belong to it.
     * Playback requested is reported with content metadata before sessionActive is set.
     */
    fun initVideoAnalytics() {
        Log.d("_Conviva_ = ", "initVideoAnalitics")
        if (session != null) {
            // The old session gets STOPPED before release() is called on it and on convivaSession. Only
            // then are they replaced.
            session?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.STOPPED)
            session?.release()
        }
        convivaSession?.release()

        this.session = ConvivaAnalytics.buildVideoAnalytics(context)
        this.convivaSession = ConvivaAnalytics.buildAdAnalytics(context, this.session)
        session?.reportPlaybackRequested(buildContentMetadata())

        this.sessionActive = true
    }

    /**
     * Re-reports the bitrate first when a config change asked for it, so the new session has a
     * bitrate before the PLAYING state arrives.
     */
    fun onProgramPlay() {
        Log.d("_Conviva_ = ", "change program play  -- Play")
        restoreBitrate()
        paused = false
        session?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.PLAYING)
    }

    /**
     * parseBoolean treats "true" in any letter case as true, and null or any other text as false.
     * After the rebuild, live streams are reported PLAYING at once.
     */
    fun applyConfig(config: PlaybackParams) {
        updateConfig(config)
        if(java.lang.Boolean.parseBoolean(config.isLive))
            onProgramPlay()
    }

    override fun onPlaybackProgress(videoView: EMVideoView, percent: Int) {
        super.onPlaybackProgress(videoView, percent)
    }

    override fun onRenderStart(videoView: EMVideoView) {
        super.onRenderStart(videoView)
    }

    /**
     * Sets paused and reports PAUSED on the content session while it is active.
     */
    override fun onSurfaceReady(videoView: EMVideoView) {
        if (sessionActive) {
            Log.d("_Conviva_ = ", "pause")
            paused = true
            session?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.PAUSED)
        }
        super.onSurfaceReady(videoView)
    }

    /**
     * Stops and releases the content session and sets it to null, so later session?. calls do
     * nothing until initVideoAnalytics runs. The ad session is left as it is.
     */
    override fun onSurfaceChanged(videoView: EMVideoView) {
        if (sessionActive) {
            Log.d("_Conviva_ = ", "onCompletion -- stopped")
            sessionActive = false
            session?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.STOPPED)
            session?.release()
            session = null
        }
        super.onSurfaceChanged(videoView)
    }

    override fun onPlayStateChanged(newPlayState: Boolean) {
        if (sessionActive){
            Log.d("_Conviva_ = ", "onPlayerStateChange  -- Play = $newPlayState")
            // Only true states are handled here. Pauses are reported by onSurfaceReady.
            if(newPlayState)
                onProgramPlay()
        }
    }

    override fun onViewResumed(view: EMVideoView) {
        super.onViewResumed(view)
    }

    override fun onAdBreakEnded() {
        super.onAdBreakEnded()
    }

    override fun onError(videoView: EMVideoView, message: String) {
        Log.d("_Conviva_ = ", "onError")
        // FORCE_L3_SHARED is read from the app's private "DRM_SHARED_PREFERENCES" store, and a
        // missing entry counts as false.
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

        super.onError(videoView, message)
    }

    override fun onSeekStarted(view: EMVideoView) {
        super.onSeekStarted(view)
    }

    override fun isPlaybackAllowed(view: EMVideoView): Boolean {
        return super.isPlaybackAllowed(view)
    }

    override fun onControlsShown(view: EMVideoView) {
        super.onControlsShown(view)
    }

    /**
     * Re-sends the ad start with fresh metadata, then reports PLAYING and adStarted.size as the ad
     * bitrate. The stream URL is added as extra ad info only when present.
     */
    override fun onLiveStateChanged(playing: Boolean, adStarted: PTAdEvent) {
        Log.d("_Conviva_ = ", "initAdImpression -- play -- AD")
        convivaSession?.reportAdStarted(buildAdMetadata(adStarted))
        convivaSession?.reportAdMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.PLAYING)
        convivaSession?.reportAdMetric("Conviva.playback_bitrate", adStarted.size)

        val additionalInfo: MutableMap<String, Any?> = HashMap()
        adStarted.mediaUrl?.let { url ->
            additionalInfo["Conviva.streamUrl"] = url
        }
        convivaSession?.setAdInfo(additionalInfo)

        super.onLiveStateChanged(playing, adStarted)
    }

    override fun onSeekCompleted(view: EMVideoView) {
        super.onSeekCompleted(view)
    }

    /**
     * The index is incremented before the break start, so the ads in the first break carry
     * breakIdx 1.
     */
    override fun onAdClicked(event: PTAdEvent) {
        Log.d("_Conviva_ = ", "initAdBlock -- no event -- AD")
        adBreakIndex++
        reportAdBreakStart()
        super.onAdClicked(event)
    }

    /**
     * Reports the ad end and releases the ad session. The next onAdStarted builds a replacement.
     */
    override fun onPause() {
        Log.d("_Conviva_ = ", "endAdImpression -- AdEnded & AdRelease")
        convivaSession?.reportAdEnded()
        convivaSession?.release()
        super.onPause()
    }

    /**
     * Releases the global analytics set up in the constructor. onIdle does the same.
     */
    override fun onDestroy() {
        Log.d("_Conviva_ = ", "onDestroy")
        ConvivaAnalytics.release()
        super.onDestroy()
    }

    /**
     * Clearing adBreakStarted lets the next onAdSkipped or onAdClicked report a new break start.
     * The break end goes to the content session and the ad end to the ad session.
     */
    override fun onResume() {
        Log.d("_Conviva_ = ", "endAdBlock -- AdBreak & AdEnded")
        adBreakStarted = false
        session?.reportAdBreakEnded()
        convivaSession?.reportAdEnded()
        super.onResume()
    }

    /**
     * Format.bitrate is in bits per second. 2,500,000 becomes 2500 kbps, and a null format or an
     * unset value of -1 becomes 0 for that track. The combined sum is then reported.
     */
    override fun onTrackFormatChanged(view: EMVideoView, format: Format?, isAudio: Boolean) {
        if (sessionActive) {
            Log.d("_Conviva_ = ", "onFormat  -- $format")
            val bitrate = format?.bitrate ?: 0
            val bitrateKbps = (bitrate / 1000.0).toInt()
            if (isAudio)
                audioBitrate = bitrateKbps
            else
                videoBitrate = bitrateKbps
            setPlaybackBitrate(videoBitrate + audioBitrate)
        }
        super.onTrackFormatChanged(view, format, isAudio)
    }

    override fun onVolumeChanged(videoView: EMVideoView) {
        super.onVolumeChanged(videoView)
    }

    /**
     * Metadata is built before the session check so the same map can serve as both the ad info and
     * the failure details.
     */
    override fun onAdFailed(event: PTAdEvent) {
        Log.d("_Conviva_ = ", "onAdError")
        val additionalInfo = buildAdMetadata(event)
        // If convivaSession is null the comparison is false. Then nothing is created, and the setAdInfo
        // and reportAdFailed calls below are skipped.
        if(convivaSession?.getSessionId() == -1 ){
            // A new ad session is built from the content session only when getSessionId() returns
            // -1. Player info is then set on it before the failure is reported.
            convivaSession = ConvivaAnalytics.buildAdAnalytics(context, session)
            updatePlayerInfo(event.tracking)
        }
        convivaSession?.setAdInfo(additionalInfo)
        // Uses the event title as the error message, or the fixed text "Android AD Error" when the
        // title is null.
        convivaSession?.reportAdFailed(event.title ?: "Android AD Error", additionalInfo)

        super.onAdFailed(event)
    }

    override fun onAdPaused(event: PTAdEvent) {
        super.onAdPaused(event)
    }

    override fun onReleased() {
        super.onReleased()
    }

    /**
     * Unlike onSurfaceChanged, this releases both sessions but keeps the references in their
     * fields.
     */
    override fun onPlayerViewChanged(videoView: EMVideoView) {
        if (sessionActive){
            Log.d("_Conviva_ = ", "onCloseMedia")
            sessionActive = false
            session?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.STOPPED)
            session?.release()
            convivaSession?.release()
        }
        super.onPlayerViewChanged(videoView)
    }

    /**
     * The new position in milliseconds is narrowed to Int before it is reported as seek start.
     */
    override fun onSeeked(view: EMVideoView, newPositionInMilliseconds: Long) {
        if (sessionActive) {
            Log.d("_Conviva_ = ", "onSeek")
            session?.reportPlaybackMetric("Conviva.playback_seek_started", newPositionInMilliseconds.toInt())
        }
        super.onSeeked(view, newPositionInMilliseconds)
    }

    /**
     * Releases the global analytics without ending or releasing either session first.
     */
    override fun onIdle(view: EMVideoView) {
        Log.d("_Conviva_ = ", "StopFromActivity")
        ConvivaAnalytics.release()
        super.onIdle(view)
    }

    override fun onAdResumed(event: PTAdEvent) {
        super.onAdResumed(event)
    }

    override fun isAdPlaying(): Boolean =
        super.isAdPlaying()
}
