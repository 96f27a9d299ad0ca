/*
 * Hosts video playback on the TV screen and turns playback errors into navigation to other
 * screens. Intent extras choose the URL and media type; loadVideo hands them to the playback view
 * model. Each video that model emits is reconciled with the current one and passed to the second
 * view model, which drives the fragment. Errors and activity results from the Choice, Must Buy,
 * Concurrent, Start Over and Parental Control screens come back here and either reload, finish or
 * update state. Reloads triggered by new intents or playing-state changes are debounced on the
 * main-thread handler.
 */
package com.dorroria.atresplayer.tv.ui.player

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.ads.initializeAds
import app.analytics.event.FunnelKeys.AccessPoint
import app.analytics.page.ContinueWatchingTitle
import app.databinding.PlayerActivityBinding
import app.model.ErrorData
import app.model.ErrorType
import app.util.lastSegment
import app.util.showFatalError
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.entity.PlayerVideoVO
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.concurrents.ConcurrentActivity
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailActivity
import com.dorroria.atresplayer.tv.ui.mustbuy.MustBuyActivity
import com.dorroria.atresplayer.tv.ui.player.exception.MustBuyException
import com.dorroria.atresplayer.tv.ui.player.video.controls.KeyEventListener as OnKeyListener
import com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.ParentalControlActivity
import com.dorroria.atresplayer.tv.ui.player.video.VideoFragment
import com.dorroria.atresplayer.tv.ui.startover.StartOverActivity
import com.dorroria.atresplayer.tv.util.AudioFocusManager
import com.velrilix.atresplayercore.data.error.VisibilityApiException
import com.google.android.gms.cast.tv.CastReceiverContext
import player.media.LiveMediaItem
import player.media.MediaItemType
import javax.inject.Inject
import timber.log.Timber

/**
 * Also serves as the MediaItemHolder for the live item; that item is cleared whenever a non-live
 * video arrives.
 */
class PlayerActivity : BaseActivity(), MediaItemHolder {

    /**
     * Only set by addVideoFragment. It stays null after the activity is recreated, even when the
     * fragment manager restored a fragment.
     */
    private var videoFragment: VideoFragment? = null
    /**
     * True while a key is held with auto-repeat. It decides whether the fragment gets the key on
     * down events (repeats) or on the up event (single presses).
     */
    private var isKeyRepeating = false
    /**
     * Set when the Parental Control screen is launched; it stops onDestroy from calling
     * startPlayback.
     */
    private var parentalControlShown = false
    /**
     * The last video passed to playerViewModel.loadVideo, after the preroll and freeWheel
     * adjustments in the video observer.
     */
    private var currentVideo: PlayerVideoVO? = null
    /**
     * Kept so the navigation helpers can read the format or content id carried by a
     * MustBuyException or VisibilityApiException.
     */
    private var lastError: Exception? = null
    /**
     * Written by every loadVideo call, even when it returns early; the Must Buy branch of
     * handleError reads it.
     */
    private var currentVideoType: MediaItemType? = null
    private var mediaItem: LiveMediaItem? = null
    /**
     * Set when the concurrent "not available" screen is launched, so the next
     * ERROR_CONCURRENT_NOT_AVAILABLE is swallowed once instead of opening the screen again.
     */
    private var concurrentBlocked = false
    private var initialLoad = true
    @Inject
    lateinit var mAudioFocusManager: AudioFocusManager

    private lateinit var castEventCallback: PlayerActivity.CastEventCallback
    private lateinit var binding: PlayerActivityBinding

    /**
     * Both view models come from the same factory and are scoped to this activity, so they survive
     * configuration changes.
     */
    private val playerViewModel: PlayerViewModel2 by lazy {
        ViewModelProvider(this, viewModelFactory).get(PlayerViewModel2::class.java)
    }

    private val playbackViewModel: PlayerViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(PlayerViewModel::class.java)
    }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Shared by postLoadVideo, onNewIntent and onDestroy; that lets a pending load be cancelled or
     * replaced.
     */
    private val loadVideoRunnable = Runnable {
        Timber.d("loadVideo() runnable")
        loadVideo()
    }

    override fun getMediaItem(): LiveMediaItem? {
        return mediaItem
    }

    override fun isCmpSkipped(): Boolean {
        return true
    }

    override fun isUserAlertsDisabled(): Boolean {
        return true
    }

    override fun setMediaItem(mMediaItem: LiveMediaItem) {
        mediaItem = mMediaItem
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeAds()
        Timber.v("onCreate() called with: savedInstanceState = $savedInstanceState")

        binding = PlayerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        playbackViewModel.retry()

        // Runs for each video the playback model resolves. The fragment is created lazily on the
        // first emission.
        playbackViewModel.video.observe(this) { newVideo: PlayerVideoVO ->

            if (videoFragment == null) {
                addVideoFragment(
                    playbackViewModel.isLiveOptionsEnabled
                )
            }

            if (!newVideo.isLive) {
                mediaItem = null
            }

            // Updates the player model only when the video does not match the held live item.
            if (!isVideoAlreadyLoaded(newVideo)) {
                applyVideoData(newVideo)
            }

            // When the same video is delivered again, prerolls are turned off so the preroll ads
            // do not play a second time.
            val videoVO = if (playbackViewModel.isSameVideo(currentVideo, newVideo)) {
                newVideo.copy(
                    freeWheel = newVideo.freeWheel?.copy(
                        prerolls = false
                    )
                )
            } else newVideo

            val needForceVideoUpdate = videoVO.freeWheel != null
            initialLoad = false
            // replace() with the same tag swaps the old fragment out, so the new video starts in a
            // fresh VideoFragment.
            if (playbackViewModel.hasVideoChanged(currentVideo, newVideo)) {
                addVideoFragment(
                    playbackViewModel.isLiveOptionsEnabled
                )
            }
            // Once a video has played without freeWheel, every later video also loses its
            // freeWheel data.
            if (currentVideo != null && currentVideo?.freeWheel == null) {
                Timber.i("playeractivity change program and clear freewheel")
                videoVO.freeWheel = null
            }
            playerViewModel.loadVideo(videoVO)
            currentVideo = videoVO
        }

        playbackViewModel.liveOptionsLiveData.observe(this) { liveOptions ->
            if (liveOptions == true) {
                launchStartOverIfNeeded()
            }
        }

        playbackViewModel.reloadLiveData.observe(this) { wasParentalControlRunning ->
            if (wasParentalControlRunning == true) {
                parentalControlShown = true
                ParentalControlActivity.start(this)
            }
        }

        playbackViewModel.freeWheelDisabledLiveData.observe(this) { disabled: Boolean ->
            playerViewModel.setFreeWheelDisabled(disabled)
        }

        playbackViewModel.freeWheelBitrateLiveData.observe(this) { bitrate: Double ->
            playerViewModel.setFreeWheelBitrate(bitrate)
        }

        playbackViewModel.error.observe(this) {
            lastError = it
            playerViewModel.onPlayerException(it)
        }

        // concurrentBlocked alternates: the first concurrent-not-available error opens the screen,
        // and the next one only resets the flag.
        playerViewModel.getError().observe(this) { errorData: ErrorData ->
            if (errorData.type == ErrorType.ERROR_CONCURRENT_NOT_AVAILABLE && concurrentBlocked) {
                concurrentBlocked = false
                return@observe
            }
            handleError(errorData)
        }

        // When the flag is false and the current video has a metadata URL with Ateme enabled, the
        // video is reloaded at once as ATEME_METADATA. In every other case a delayed reload is
        // scheduled.
        playerViewModel.observeIsPlaying()
            .observe(this) { needReloadVideoData: Boolean ->
                if (!needReloadVideoData && currentVideo?.isAtemeDisable != true && currentVideo?.metadataUrl != null) {
                    Timber.i("request from metadataUrl caused by a change program")
                    loadVideo(startOverVideoType = MediaItemType.ATEME_METADATA)
                } else {
                    Timber.i("loadVideoDelayed getNeedReloadVideoData")
                    postLoadVideo()
                }
            }

        playerViewModel.observeVideoType()
            .observe(this) { item: MediaItemType? ->
                // The switched type becomes the intent's, so later reloads keep it.
                item?.let { intent?.putExtra("ARG_VIDEO_TYPE", it) }
                // The switched type is also passed directly, so it takes priority over the intent
                // extra for this call.
                loadVideo(startOverVideoType = item)
            }
        // A fresh start loads from the intent. After recreation the player model is asked to
        // reload only when a tagged video fragment survived.
        if (savedInstanceState == null) {
            loadVideo()
        } else {
            if (videoFragment == null && supportFragmentManager.findFragmentByTag("VIDEO_FRAGMENT_TAG") != null) {
                playerViewModel.setNeedReloadVideoData(true)
            }
        }
        castEventCallback = CastEventCallback()
    }

    /**
     * setIntent is needed because loadVideo and the helpers read every extra through intent.
     * Without it the old URL would be reloaded.
     */
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        setIntent(newIntent)
        handler.removeCallbacks(loadVideoRunnable)
        Timber.i("loadVideoDelayed onNewIntent")
        postLoadVideo()
    }

    override fun onBackPressed() {
        if (videoFragment?.handleBackPressed() == true) return
        super.onBackPressed()
    }

    /**
     * Cancels any pending debounced load so the runnable cannot run loadVideo after destruction.
     */
    override fun onDestroy() {
        if (!parentalControlShown) {
            playbackViewModel.startPlayback()
        }
        handler.removeCallbacks(loadVideoRunnable)
        super.onDestroy()
    }

    /**
     * Elvis binds tighter than the comparison, so a null event counts as not repeating. Only
     * repeat events (repeatCount 1, 2 and so on) reach the fragment here. The first press falls
     * through to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        isKeyRepeating = event?.repeatCount ?: 0 > 0

        (videoFragment as? OnKeyListener)?.let {
            if (isKeyRepeating) {
                if (it.onKey(keyCode, event)) return true
            }
            return super.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A single press reaches the fragment on key up. After a held key, the up event is not
     * forwarded to the fragment or to super, and the repeat flag is reset for the next press.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return if (!isKeyRepeating) {
            (videoFragment as? OnKeyListener)?.let {
                it.onKey(keyCode, event) || super.onKeyUp(keyCode, event)
            } ?: super.onKeyUp(keyCode, event)
        } else false.also { isKeyRepeating = false }
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("super.onActivityResult(requestCode, resultCode, data)", "androidx.fragment.app.FragmentActivity")
    )
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result carrying this extra clears the playback view model before the request-code
        // handling below.
        if (data != null && data.getStringExtra("TRACK_CONCURRENT_EVENT_TYPE") != null) {
            onConcurrentResult()
        }
        when (requestCode) {
            // For 233 and 244, a cancel closes the player. Other results clear the launch metadata
            // builder and reload, forcing the reload only when the result is RESULT_FIRST_USER.
            233,
            244 -> {
                if (resultCode == RESULT_CANCELED) {
                    finish()
                } else {
                    Timber.i("loadVideo onActivityResult")
                    launchMetrics.setLaunchMetadataBuilder(null)
                    loadVideo(force = resultCode == RESULT_FIRST_USER)
                }
            }
            // An OK result re-reads the live-options extra; results other than OK or CANCELED are
            // ignored.
            1476 -> {
                if (resultCode == RESULT_OK) {
                    playbackViewModel.setLiveOptionsVisible(hasLiveOptionsExtra())
                } else if (resultCode == RESULT_CANCELED) {
                    finish()
                }
            }
            // The selection is tracked before StartOverActivity applies it, and a cancel closes
            // the player afterwards.
            468 -> {
                trackStartOverResult(data)
                StartOverActivity.handleResult(data, this, resultCode)
                if (resultCode == RESULT_CANCELED) {
                    finish()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        Timber.v("onResume() called")
        mAudioFocusManager.requestFocus()
        CastReceiverContext.getInstance().registerEventCallback(castEventCallback)
    }

    override fun onPause() {
        super.onPause()
        mAudioFocusManager.abandonFocus()
        CastReceiverContext.getInstance().unregisterEventCallback(castEventCallback)
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the result
     * API needs. Every result is routed through onActivityResult under request code 233.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Timber.tag(PlayerActivity::class.java.name).i("activity result launcher $result")
        onActivityResult(233, result.resultCode, result.data)
    }

    private fun clearLiveOptionsExtra() {
        intent?.removeExtra("SHOW_LIVE_OPTIONS_EXTRA")
    }

    private fun hasLiveOptionsExtra(): Boolean {
        return intent?.getBooleanExtra("SHOW_LIVE_OPTIONS_EXTRA", false) ?: false
    }

    private fun onConcurrentResult() {
        playbackViewModel.clear()
    }

    /**
     * Records a ContinueWatchingTitle event only for the four live and start-over types. For
     * example, LIVE_ATEME gives true, LIVE_STAROVER gives false and any other type records
     * nothing.
     */
    private fun trackStartOverResult(data: Intent?) {
        val type = StartOverActivity.getVideoSelection(data)?.second as? MediaItemType
        val isLive = when (type) {
            MediaItemType.LIVE_ATEME, MediaItemType.LIVE ->
                true
            MediaItemType.LIVE_ATEME_STARTOVER, MediaItemType.LIVE_STAROVER ->
                false
            else -> null
        }
        isLive?.let { playerViewModel.onEvent(ContinueWatchingTitle(it, playerViewModel.observeVideo().value?.formatTitle)) }
    }

    /**
     * Callers pass playbackViewModel.isLiveOptionsEnabled. The tag is the one onCreate looks up
     * after recreation.
     */
    private fun addVideoFragment(
        isPremiumUser: Boolean
    ) {
        val isLaunchedFromChromecast = intent.getBooleanExtra("ARG_ORIGIN_CHROMECAST", false)
        val castLanguage = intent.getStringExtra("ARGUMENT_CAST_LANGUAGE")
        val castSubtitle = intent.getStringExtra("ARGUMENT_CAST_SUBTITLE")
        val rowItemType = getRowItemType().orEmpty()
        videoFragment = VideoFragment.newInstance(
            isPremiumUser,
            isLaunchedFromChromecast,
            castLanguage,
            castSubtitle,
            rowItemType,
            intent.getBooleanExtra("EXTRA_IS_FROM_FORMAT_ACTIVITY", false)
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_container, videoFragment!!, "VIDEO_FRAGMENT_TAG")
            .commit()
    }

    private fun applyVideoData(newPlayerVideoVO: PlayerVideoVO) {
        playerViewModel.updateVideo(newPlayerVideoVO, mediaItem)
    }

    private fun getAccessPoint(): AccessPoint? =
        intent.getSerializableExtra("ACCESS_POINT_EXTRA_KEY") as? AccessPoint

    /**
     * Content id handed to the Choice screen.
     */
    private fun resolveChoiceUrl(): String? =
        if (getAccessPoint() == AccessPoint.SEVEN_DAYS) {
            // For the SEVEN_DAYS access point the id is the last path segment of the launch URL.
            // Otherwise the loaded video's id is used, falling back to the content id from a
            // visibility error.
            intent?.getStringExtra("ARG_VIDEO_URL")?.lastSegment()
        } else {
            currentVideo?.videoId
                ?: (lastError as? VisibilityApiException)?.pageError?.contentId
        }

    /**
     * Format id handed to the Must Buy and Choice screens, taken from the last error when it carries one.
     */
    private fun resolveMustBuyTarget(): String? =
        if (getAccessPoint() == AccessPoint.SEVEN_DAYS) {
            // Falls back in order: the MustBuyException format id, then the visibility error's
            // format id, then the current video's format id.
            intent?.getStringExtra("ARG_VIDEO_URL")?.lastSegment()
        } else {
            (lastError as? MustBuyException)?.formatId
                ?: (lastError as? VisibilityApiException)?.pageError?.formatId
                ?: currentVideo?.formatId
        }

    private fun getRowItemType(): String? = intent.getStringExtra("EXTRA_ROW_ITEM_TYPE")

    private fun getVideoUrl(): String? = intent?.getStringExtra("ARG_VIDEO_URL")

    /**
     * The extra is cleared whether or not the screen was started, so Start Over opens at most once
     * per intent. Later loadVideo calls then pass false for live options.
     */
    private fun launchStartOverIfNeeded() {
        getVideoUrl()?.let { videoUrl ->
            if (hasLiveOptionsExtra()) {
                StartOverActivity.start(this, videoUrl)
            }
        }
        clearLiveOptionsExtra()
    }

    /**
     * Type priority example: with no argument and the intent holding LIVE, LIVE is used. If the
     * extra exists but is not a MediaItemType, the cast gives null and the view model is not
     * consulted.
     */
    private fun loadVideo(
        force: Boolean = false,
        startOverVideoType: MediaItemType? = null
    ) {
        Timber.d("loadVideo() called with: force = $force, startOverVideoType = $startOverVideoType")
        val videoUrl = intent?.getStringExtra("ARG_VIDEO_URL")
        // Priority for the type: the argument, then the intent extra, then the view model's
        // current type.
        currentVideoType = when {
            startOverVideoType != null -> startOverVideoType
            intent?.getSerializableExtra("ARG_VIDEO_TYPE") != null -> intent?.getSerializableExtra("ARG_VIDEO_TYPE") as? MediaItemType
            else -> playerViewModel.observeVideoType().value
        }
        // Written on every call, before the null checks below can return.
        AppConfig.setChromecastMetadata("no")

        // Without a URL or a resolved type nothing is played, although currentVideoType has
        // already been overwritten.
        if (videoUrl == null || currentVideoType == null) return
        playerViewModel.setVideoType(currentVideoType!!)
        playbackViewModel.playUrl(videoUrl, currentVideoType!!, force, hasLiveOptionsExtra())
    }

    /**
     * Removing first makes a burst of requests collapse into one load 600 ms after the last
     * request.
     */
    private fun postLoadVideo() {
        handler.removeCallbacks(loadVideoRunnable)
        handler.postDelayed(loadVideoRunnable, 600L)
    }

    /**
     * ERROR_MUST_BUY opens the channel variant only for LIVE_STAROVER and LIVE; every other type,
     * including null, uses the format variant.
     */
    private fun handleError(errorType: ErrorData) {
        Timber.i("simult navigateToError $errorType")
        when (errorType.type) {
            ErrorType.ERROR_EXPIRED_TOKEN,
            ErrorType.ERROR_REGISTER,
            ErrorType.ERROR_PREMIUM,
            ErrorType.ERROR_LIVE ->
                ChoiceActivity.navigate(
                    this,
                    errorType,
                    accessPoint = getAccessPoint(),
                    url = resolveChoiceUrl(),
                    formatId = resolveMustBuyTarget()
                )

            ErrorType.ERROR_MUST_BUY ->
                if (currentVideoType == MediaItemType.LIVE_STAROVER || currentVideoType == MediaItemType.LIVE) {
                    MustBuyActivity.startWithChannel(this, resolveMustBuyTarget(), getAccessPoint())
                } else {
                    MustBuyActivity.startWithFormat(
                        this,
                        resolveMustBuyTarget(),
                        getAccessPoint()
                    )
                }

            // Both concurrent screens report back through activityResultLauncher, which reloads or
            // finishes under request code 233.
            ErrorType.ERROR_CONCURRENT_NOT_AVAILABLE -> {
                concurrentBlocked = true
                ConcurrentActivity.launchStopped(this, activityResultLauncher)
            }

            ErrorType.ERROR_CONCURRENT_EXCEEDED -> {
                ConcurrentActivity.launchExceeded(this, activityResultLauncher)
            }

            // Next/previous errors are shown without closing the player; every unlisted error type
            // also finishes the activity.
            ErrorType.ERROR_PLAYER_NEXT_NOT_AVAILABLE,
            ErrorType.ERROR_PLAYER_PREVIOUS_NOT_AVAILABLE -> {
                showFatalError(errorType)
            }

            else -> {
                showFatalError(errorType)
                finish()
            }
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so stop requests from the sender are
     * handled only while the activity is in the foreground.
     */
    inner class CastEventCallback : CastReceiverContext.EventCallback() {
        override fun onStopApplication() {
            videoFragment?.stopCastVideo()
            super.onStopApplication()
        }
    }

    /**
     * Compares the video with the held live item, not with currentVideo.
     */
    fun isVideoAlreadyLoaded(obtainedPlayerVO: PlayerVideoVO) =
        playerViewModel.isSameVideo(obtainedPlayerVO, mediaItem)

    companion object {
        // Adds no task flags. The format-activity extra is true only when called from a
        // FormatDetailActivity context.
        fun launch(context: Context,
                   videoPageUrl: String,
                   videoType: MediaItemType,
                   accessPointValue: AccessPoint,
                   rowItemType: String? = null,
                   showLiveOption: Boolean = false) {
            context.startActivity(buildIntent(
                context,
                videoPageUrl,
                videoType,
                accessPoint = accessPointValue,
                showLiveOptions = showLiveOption,
                rowItemType = rowItemType,
                isFromFormatActivity = context is FormatDetailActivity,
            ))
        }

        // Marks the launch as coming from Chromecast and clears the existing task, so the player
        // becomes the only activity in a new task.
        fun launchFromNewTask(
            context: Context,
            videoPageUrl: String,
            videoType: MediaItemType,
            accessPointValue: AccessPoint
        ) {
            Timber.tag("chromecast").d("PlayerActivity launchFromNewTask")
            val intent = buildIntent(
                context,
                videoPageUrl,
                videoType,
                true,
                accessPoint = accessPointValue,
                isFromFormatActivity = false
            )
            intent.addFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        // SINGLE_TOP with CLEAR_TOP reuses a running player through onNewIntent instead of
        // stacking a second one.
        fun launchInCurrentTask(
            context: Context,
            videoPageUrl: String,
            videoType: MediaItemType,
            accessPointValue: AccessPoint,
        ) {
            val intent = buildIntent(
                context,
                videoPageUrl,
                videoType,
                false,
                accessPoint = accessPointValue,
                isFromFormatActivity = false
            )
            intent.addFlags(FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        // The Chromecast flag is true unless AppConfig holds "no aplica". The value "no" that
        // loadVideo writes does not match it. The cast language and subtitle extras are read in
        // addVideoFragment.
        fun launchFromService(
            context: Context,
            videoPageUrl: String,
            videoType: MediaItemType,
            accessPointValue: AccessPoint,
            language: String? = null,
            subtitle: String? = null
        ) {
            Timber.d("launchFromService() called with: videoPageUrl = $videoPageUrl, videoType = $videoType")
            val intent = buildIntent(
                context,
                videoPageUrl,
                videoType,
                (AppConfig.getChromecastMetadata() != "no aplica"),
                accessPoint = accessPointValue,
                isFromFormatActivity = false,
            )
            intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("ARGUMENT_CAST_LANGUAGE", language)
            intent.putExtra("ARGUMENT_CAST_SUBTITLE", subtitle)
            context.startActivity(intent)
        }

        // Each extra key here is read back by the activity. For example, ARG_VIDEO_TYPE feeds the
        // type priority in loadVideo, and SHOW_LIVE_OPTIONS_EXTRA is cleared after the first Start
        // Over check.
        private fun buildIntent(
            context: Context,
            videoPageUrl: String,
            videoType: MediaItemType,
            isLaunchFromChromecast: Boolean = false,
            showLiveOptions: Boolean = false,
            rowItemType: String? = null,
            isFromFormatActivity: Boolean = false,
            accessPoint: AccessPoint
        ): Intent =
            Intent(context, PlayerActivity::class.java).apply {
                putExtra("ARG_VIDEO_URL", videoPageUrl)
                putExtra("ARG_VIDEO_TYPE", videoType)
                putExtra("ARG_ORIGIN_CHROMECAST", isLaunchFromChromecast)
                putExtra("ACCESS_POINT_EXTRA_KEY", accessPoint)
                putExtra("SHOW_LIVE_OPTIONS_EXTRA", showLiveOptions)
                putExtra("EXTRA_ROW_ITEM_TYPE", rowItemType)
                putExtra("EXTRA_IS_FROM_FORMAT_ACTIVITY", isFromFormatActivity)
            }
    }
}
