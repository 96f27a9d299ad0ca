/*
 * Plays one video at a time on a TV receiver. Each PlayerVideoVO emitted by the activity-scoped
 * player view model becomes a media item that is loaded into the EMVideoView, with ad, analytics,
 * milestone, recommendation, media-session and Cast-status plugins wired around it. The first item
 * goes through loadVideo. That subscribes the Completable built by initPlugins, which runs
 * FreeWheel, the PAL nonce, Conviva and Launch, then creates the PluginsManager and the rest,
 * before controls, recommendations and playback start. A later item with the same media URL only
 * refreshes the config and plugins. Track choices flow from the settings view model into both the
 * player and the Cast media status, which several broadcast helpers rewrite around ads and stops.
 * Keys from onKey and from the local broadcast receiver end in onKeyAction. onDestroyView nulls
 * the binding, so every binding access is null-safe.
 */
package com.dorroria.atresplayer.tv.ui.player.video

import ads.freewheel.FreeWheelPlugin
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.core.view.isVisible
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.player.pal.PalController
import com.dorroria.atresplayer.tv.ui.player.video.settings.LanguageItemVO as LanguageItem
import config.PluginsConfig
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableObserver
import logging.Logger2
import tracking.ClickTracker
import adtypes.AdProvider
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.adobe.marketing.mobile.Identity
import com.dorroria.atresplayer.tv.chromecast.CastMediaCommandCallback
import com.dorroria.atresplayer.tv.entity.PlayerVideoVO
import com.dorroria.atresplayer.tv.ui.ads.AdType as AdSize
import com.dorroria.atresplayer.tv.ui.ads.AdFragment as AdsFragment
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.dorroria.atresplayer.tv.ui.player.MediaItemHolder as PlayerInterface
import com.dorroria.atresplayer.tv.ui.player.PlayerKeyCodes
import com.dorroria.atresplayer.tv.ui.player.PlayerViewModel2
import com.dorroria.atresplayer.tv.ui.player.PlayerView as PlayerViewModelType
import com.dorroria.atresplayer.tv.ui.player.exception.VideoUnexpectedException
import com.dorroria.atresplayer.tv.ui.player.pal.PalController as PalManager
import com.dorroria.atresplayer.tv.ui.player.video.controls.CustomPlaybackOverlayFragment
import com.dorroria.atresplayer.tv.ui.player.video.controls.PlayerControlsCallback
import com.dorroria.atresplayer.tv.ui.player.video.controls.KeyEventListener as PlayerKeyListener
import com.dorroria.atresplayer.tv.ui.player.video.info.InfoLayout
import com.dorroria.atresplayer.tv.ui.player.video.plugins.ConcurrentPlaybackPlugin
import com.dorroria.atresplayer.tv.ui.player.video.plugins.MarkPercentViewedPlugin as MarkPercentagePlugin
import com.dorroria.atresplayer.tv.ui.player.video.plugins.MediaSessionPlugin
import com.dorroria.atresplayer.tv.ui.player.video.plugins.PlayerPluginsSetup as PluginsPresenter
import com.dorroria.atresplayer.tv.ui.player.video.plugins.RealTimePlugin as SendRealTimeDataPlugin
import com.dorroria.atresplayer.tv.ui.player.video.plugins.WatchNextPlugin
import com.dorroria.atresplayer.tv.ui.player.video.recommendations.RecommendationsFragment2 as ExtraRecommendationsFragment
import com.dorroria.atresplayer.tv.ui.player.video.recommendations.NextVideoFragment as RecommendationsFragment
import com.dorroria.atresplayer.tv.ui.player.video.recommendations.RecommendationsFragment as ShortRecommendationsFragment
import com.dorroria.atresplayer.tv.ui.player.video.settings.LanguageSettingsFragment as PlayerSettingsFragment
import com.dorroria.atresplayer.tv.ui.player.video.settings.PlayerSettingsType
import com.dorroria.atresplayer.tv.ui.player.video.settings.LanguageSettingsViewModel
import com.dorroria.atresplayer.tv.ui.player.video.settings.PlayerSettingsViewModel as PlayerSettingsViewModelType
import com.dorroria.atresplayer.tv.ui.player.video.settings.LanguageItemVO as TrackListItemVO
import com.dorroria.atresplayer.tv.ui.player.video.PlayerViewModel as VideoViewModelType
import com.dorroria.atresplayer.tv.ui.player.video.PlayerFragment as BaseRecommendationsFragment
import com.dorroria.atresplayer.tv.util.ImageSize
import com.velrilix.atresplayercore.data.error.VisibilityApiException
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.listener.SubtitleListener
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.plugins.milestones.MilestonesPlugin
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.devbrackets.android.exomedia.ui.widget.EMVideoViewListener
import com.devbrackets.android.exomedia.util.CueParser
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.gms.cast.AdBreakStatus
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import app.databinding.FragmentPlayerBinding as FragmentVideoBinding
import app.util.checkIfFragmentAttached
import app.metadata.ExoMetadataHandler as Id3MetadataListener
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.util2.logErrorWithContext
import player.media.LiveMediaItem as PlayerMediaItem
import player.media.MediaItemType as VideoType
import org.json.JSONObject
import app.content.PlaybackControlsInfo as PlayerControlsConfig
import playerplugins.PlayerPluginsHelper
import playerplugins.PluginsManager
import tv.freewheel.ad.interfaces.IConstants
import app.model.AdvGoogle as AdvGoogleVO
import app.model.ComscoreInfo as ComscoreVO
import app.model.ConvivaVO
import app.model.FreeWheelVO
import app.model.LaunchVO
import app.model.ErrorType as PlayerErrorType
import app.model.ErrorData as PlayerErrorVO
import app.model.ViewType as RowFormat
import app.model.RowVO
import java.util.Random
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

/**
 * The fragment implements the key, subtitle, concurrency, milestone and media-session interfaces
 * itself, so those plugins and views call straight back into it. The class is open, and
 * releasePlugins is the member meant to be overridden.
 */
open class VideoFragment : Fragment(), PlayerKeyListener, HasAndroidInjector, SubtitleListener,
    ConcurrentPlaybackPlugin.ConcurrentListener, MilestonesPlugin.MilestoneListener, MediaSessionPlugin.ActionsProvider {

    /**
     * Used by all three lazy view models below. It is injected in onAttach, so none of those view
     * models may be touched before onAttach has run.
     */
    @Inject
    @Named("TV")
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Returned from androidInjector so that child fragments can be injected through this fragment.
     */
    @Inject
    lateinit var mChildFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Builds the FreeWheel, Conviva, Launch, Comscore and real-time parameters for the shared
     * PluginsConfig. It is cleared in onDestroy.
     */
    @Inject
    lateinit var mPluginsPresenter: PluginsPresenter

    @Inject
    lateinit var markPercentagePlugin: MarkPercentagePlugin

    @Inject
    lateinit var sendRealTimeDataPlugin: SendRealTimeDataPlugin

    @Inject
    lateinit var mediaSessionPlugin: MediaSessionPlugin

    @Inject
    lateinit var watchNextPlugin: WatchNextPlugin

    @Inject
    lateinit var concurrentPlaybackPlugin: ConcurrentPlaybackPlugin

    /**
     * Requests the PAL nonce during plugin setup and is told about playback start, ad clicks and
     * ad touches. AdPlaybackListener reaches it through the fragment reference.
     */
    @Inject
    lateinit var palManager: PalManager

    /**
     * Set inside the nonce step of initPlugins and passed to every ads fragment. It stays empty
     * when that step is skipped for ad-free users without a FreeWheel config.
     */
    private var ecid = ""
    /**
     * Allows only one overlay ad per fragment instance. onProgressChanged sets it at the
     * 300-second mark and nothing resets it.
     */
    private var overlayAdShown = false
    /**
     * Created in the doOnComplete of initPlugins. It is null until then, or if creation threw,
     * which is why every FreeWheel and replay call goes through a safe call.
     */
    private var pluginsManager: PluginsManager? = null
    /**
     * Mirrors the next-blocked LiveData of the video view model. Only the media session's
     * skip-to-next checks it.
     */
    private var nextDisabled = false
    /**
     * Set by initRecommendations and committed to the parent fragment manager. Back handling,
     * milestones and the end-of-video path all call it.
     */
    private var recommendationsFragment: BaseRecommendationsFragment? = null

    // Set when the next prepared event must not seek to the saved progress
    private var skipSeekOnPrepared = false
    /**
     * The host activity, cast in onAttach. onViewCreated reads its mediaItem as the previous item
     * and writes the new one back.
     */
    private lateinit var playerInterface: PlayerInterface
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentVideoBinding? = null
    /**
     * Cast MediaTrack list from the settings view model. initTracks fills it and publishes it to
     * the Cast media info.
     */
    private lateinit var trackList: List<MediaTrack>
    /**
     * Built from the manifest in initTracks. The settings panels test isInitialized before
     * filtering it, and findTrack expects initTracks to have run already.
     */
    private lateinit var trackListItemVO: ArrayList<TrackListItemVO>
    private var adsFragment: AdsFragment? = null
    private var playbackOverlayFragment: CustomPlaybackOverlayFragment? = null
    private var playerSettingsFragment: PlayerSettingsFragment? = null
    /**
     * The item now loaded. Null means the next PlayerVideoVO goes through a full loadVideo, so the
     * error and resume paths clear it before they ask for reloaded data.
     */
    private var currentMediaItem: MediaItemBasic? = null
    private var playerVideoVO: PlayerVideoVO? = null
    private var advGoogleVO: AdvGoogleVO? = null

    /**
     * Scoped to the activity, so it is shared beyond this fragment. It supplies the video stream,
     * errors, the ad-free and timeshift flags and the next-video triple.
     */
    private val playerViewModel: PlayerViewModelType by lazy {
        ViewModelProvider(requireActivity(), mViewModelFactory).get(PlayerViewModel2::class.java)
    }
    /**
     * Also activity-scoped. It holds the saved audio and subtitle selections and the LiveData that
     * observeTrackSelection listens to.
     */
    private val settingsViewModel: PlayerSettingsViewModelType by lazy {
        ViewModelProvider(requireActivity(), mViewModelFactory).get(LanguageSettingsViewModel::class.java)
    }
    /**
     * Scoped to this fragment. It maps VOs to media items, checks whether playback may start, and
     * handles program-info and ad-break signals.
     */
    private val videoViewModel: VideoViewModelType by lazy {
        ViewModelProvider(this, mViewModelFactory).get(PlayerViewModelImpl::class.java)
    }

    /**
     * Entries are only ever added, never removed, so a milestone index stays recorded even after a
     * new media item is loaded.
     */
    private val shownMilestones = ArrayList<Int>()

    // The track list as the settings handlers rebuild it after a selection
    private var trackListItems: ArrayList<TrackListItemVO>
        get() = trackListItemVO
        set(value) {
            trackListItemVO = value
        }

    private val freewheelManager: PluginsManager?
        get() = pluginsManager

    /**
     * This wrapper and the two after it let AudioTrackSelectHandler and SubtitleTrackSelectHandler
     * reach the settings view model, broadcast tracks to Cast and close the settings panel.
     */
    private fun getPlayerSettingsViewModelRef(): PlayerSettingsViewModelType = settingsViewModel

    private fun broadcastTrackUpdate() = updateCastActiveTracks()

    private fun onSettingsBackRequested() = closePlayerSettings()

    // The ad plugin reports to the ad label and skip views; when the ads end the label goes too
    private fun FreeWheelPlugin.setOnAdsEndListener(onAdsEnd: () -> Unit) {
        // Kotlin delegation forwards every PluginListener call to AdPlaybackListener. Only
        // onAdEnded is overridden, so the extra onAdsEnd callback runs after the default
        // skip-container handling.
        val adPlaybackListener = AdPlaybackListener(this@VideoFragment)
        setListener(object : FreeWheelPlugin.PluginListener by adPlaybackListener {
            override fun onAdEnded() {
                adPlaybackListener.onAdEnded()
                onAdsEnd()
            }
        })
    }
    /**
     * One instance is reused across items. initMilestonePlugin replaces its milestones, and the
     * completion listener reads currentMilestone from it.
     */
    private var milestonePlugin = MilestonesPlugin()
    /**
     * Holds the plugin-init chains. It is cleared and disposed in onDestroy, not in onDestroyView,
     * so a chain can outlive the view, and its callbacks go through binding safe calls.
     */
    private var subscriptions = CompositeDisposable()
    /**
     * -1 marks that no track is active. updateCastActiveTracks leaves any -1 id out of the list it
     * sends to Cast.
     */
    private var subtitleTrackId = -1L
    private var audioTrackId = -1L
    private val cueParser = CueParser()

    /**
     * Registered in onResume and unregistered in onPause on the local broadcast manager, so its
     * directives only arrive while the fragment is resumed.
     */
    private val alexaReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            var event: KeyEvent? = null
            // -1 when the extra is missing. That value is in neither range, so onKeyAction
            // receives it with a null event and returns false from its else branch.
            val action = intent?.getIntExtra("ALEXA_DIRECTIVE_PLAYER_ACTION_KEY", -1)
            Timber.d("onReceive() called with: $action")
            if (action != null) {
                if (action in -90..-89) {
                    // Seek directives carry the seek time, translated into a key repeat count
                    val repeatCount =
                        seekTimeToRepeatCount(intent.getLongExtra("ALEXA_DIRECTIVE_PLAYER_SEEK_TO_TIME_KEY", 0L))
                    // A count of zero, meaning a seek time below 10000 in magnitude, drops the
                    // directive entirely instead of sending a seek that would not move.
                    if (repeatCount <= 0) {
                        return
                    }
                    // The action value is reused as the key code, so the -90 and -89 branches of
                    // onKeyAction read this repeat count.
                    event = KeyEvent(0L, 0L, 0, action, repeatCount)
                } else if (action in 89..90) {
                    // Actions 89 and 90 become an event with repeat count 0, which leads
                    // onKeyAction to the single-press branches. Any other action goes on with a
                    // null event.
                    event = KeyEvent(0L, 0L, 0, action, 0)
                }
                onKeyAction(action, event)
            }
        }
    }

    /**
     * Milestones are registered only for non-live items. Each one gets its list index, which
     * onMilestoneShown uses to show it at most once.
     */
    private fun initMilestonePlugin(mediaItem: PlayerMediaItem) {
        if (!mediaItem.isLive) {
            val milestoneTypes = mediaItem.milestones.mapIndexed { index, milestone ->
                VideoMilestone(index, milestone.endVideo)
                    .withTimes(milestone.init, milestone.end, milestone.text)
            }
            milestonePlugin.setMilestones(milestoneTypes)
            milestonePlugin.setListener(this)
            binding?.emVideoview?.addPlugin(milestonePlugin)
        }
    }

    /**
     * Switches the player to the given item and hides the subtitle view. It stays hidden until
     * setSubtitleTrack or the end of an ad slot shows it again.
     */
    private fun setMediaItem(mediaItemBasic: MediaItemBasic) {
        val emVideoView = binding?.emVideoview
        binding?.textviewSubtitles?.visibility = View.GONE
        emVideoView?.currentMediaItem = mediaItemBasic
        // The plugins helper receives the same view and item, so its plugins see the new item as
        // well.
        PlayerPluginsHelper.getInstance().setMediaItem(emVideoView, mediaItemBasic)
    }

    /**
     * Does nothing until initTracks has built the list. Entries of type 2 are offered as the audio
     * choices, and the user's pick comes back through the audio-selection observer.
     */
    private fun showAudioSettings() {
        if (this::trackListItemVO.isInitialized) {
            binding?.let { binding ->
                val languages = ArrayList(trackListItemVO.filter { settingsItem -> settingsItem.type == 2 })
                playerSettingsFragment = showPlayerSettings(
                    languages,
                    PlayerSettingsType.AUDIO,
                    binding.framelayoutVideoPlayersettings
                )
            }
        }
    }

    /**
     * Returns a cold Completable, so nothing runs until loadVideo subscribes. The steps run in
     * order: FreeWheel and the playback-events plugin synchronously, then the PAL nonce, then
     * Conviva and Launch, then doOnComplete creates the PluginsManager and the other plugins. Each
     * async step completes its emitter only inside its own callback, so the next step and playback
     * wait for that callback to fire.
     */
    private fun initPlugins(mediaItem: PlayerMediaItem, playerVideoVO: PlayerVideoVO): Completable {
        // Read up front because the FreeWheel keep-watching flag depends on the row this video was
        // opened from.
        val rowItemType = arguments?.getString("ROW_ITEM_TYPE_EXTRA")
        val currentActivity = activity
        val pluginsConfig = PluginsConfig.getInstance()
        this.playerVideoVO = playerVideoVO
        // The stored VO is also what initTracks and showPlayerSettings later read for
        // languageInfo.
        settingsViewModel.setLanguageInfo(this.playerVideoVO?.languageInfo)

        return Completable.create { completableEmitter ->
            if (currentActivity != null) {
                val freeWheelVO = playerVideoVO.freeWheel
                // FreeWheel is set up only when the video carries a FreeWheel config and the user
                // is not ad-free.
                if (freeWheelVO != null && !playerViewModel.isAdFree()) {
                    // The keep-watching flag is true when there is saved progress or the row type
                    // is CONTINUEWATCHING or WATCHING. For example, progress 0 from a WATCHING row
                    // still counts.
                    binding?.let { binding ->
                        initFreeWheelPlugin(
                            currentActivity,
                            mediaItem,
                            pluginsConfig,
                            freeWheelVO,
                            binding.framelayoutAdContainer,
                            binding.emVideoview,
                            mediaItem.progress > 0f || rowItemType == "CONTINUEWATCHING" || rowItemType == "WATCHING",
                            playerViewModel.getFreeWheelBitrate()
                        )
                    }
                }
                // Added whether or not FreeWheel was set up. Its onPrepared runs initTracks on
                // every prepare.
                initPlaybackEventsPlugin()
                completableEmitter.onComplete()
            } else {
                // Without an activity the first step still completes, so the later steps still
                // run, and doOnComplete then skips creating plugins.
                completableEmitter.onComplete()
            }
        }.andThen { completableEmitter ->
            if (playerViewModel.isAdFree() && pluginsConfig.freeWheelConfig == null) {
                completableEmitter.onComplete()
            } else {
                Identity.getExperienceCloudId { experienceCloudId ->
                    ecid = experienceCloudId
                    // A missing PAL description URL is sent as an empty string. The nonce is
                    // stored in the shared PluginsConfig before this step completes.
                    palManager.requestNonce(
                        experienceCloudId,
                        playerVideoVO.palDescriptionUrl ?: ""
                    ) { nonce ->
                        pluginsConfig.palNonce = nonce
                        completableEmitter.onComplete()
                    }
                }
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .andThen { completableEmitter ->
                playerVideoVO.conviva?.let {
                    // subscribeOn and observeOn both use the main thread, so every step and the
                    // subscriber run there. When the video has no Conviva config, this step
                    // completes at once.
                    initConvivaPlugin(mediaItem, pluginsConfig, it) { completableEmitter.onComplete() }
                } ?: completableEmitter.onComplete()
            }
            .andThen { completableEmitter ->
                playerVideoVO.launch?.let {
                    // Launch receives the channel ID for channel content (directo or vod_7D) and
                    // the format ID otherwise.
                    initLaunchPlugin(
                        mediaItem,
                        pluginsConfig,
                        it,
                        arguments?.getBoolean("IS_ORIGIN_FROM_CHOMECAST", false) ?: false,
                        if (isChannelContent(it.contentType)) {
                            playerVideoVO.channelId
                        } else {
                            playerVideoVO.formatId
                        }
                    ) { completableEmitter.onComplete() }
                } ?: completableEmitter.onComplete()
            }
            .doOnComplete {
                // Runs only after every async step has completed. initComscorePlugin runs with
                // pluginsConfig before PluginsManager.create receives that same config, and the
                // remaining plugins are added after the manager exists.
                val emVideoView = binding?.emVideoview
                if (currentActivity != null) {
                    try {
                        initComscorePlugin(mediaItem, pluginsConfig, playerVideoVO.comscore)
                        pluginsManager = PluginsManager.create(currentActivity, emVideoView, pluginsConfig)
                        pluginsManager?.setAdProvider(AdProvider.FREEWHEEL)
                        initMarkPercentagePlugin(mediaItem)
                        initConcurrentPlaybackPlugin()
                        initRealTimeDataPlugin()
                        initWatchNextPlugin()
                    } catch (e: Exception) {
                        logErrorWithContext(e, "initPluginsConfig", "")
                    }
                }
            }
    }

    /**
     * commitAllowingStateLoss lets this run after state has been saved without throwing. The same
     * holds for the other overlay and settings transactions.
     */
    private fun showPlaybackOverlay() {
        playbackOverlayFragment?.let {
            childFragmentManager.beginTransaction()
                .show(it)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Hides the overlay first so the info layout can take focus. hideInfo reverses both steps.
     */
    private fun showInfo() {
        hidePlaybackOverlay()
        binding?.infoLayout?.run {
            visibility = View.VISIBLE
            onShowInfo()
            requestFocus()
        }
    }

    private fun showNextNotAvailableError() {
        playerViewModel.showError(PlayerErrorVO(PlayerErrorType.ERROR_PLAYER_NEXT_NOT_AVAILABLE))
    }

    /**
     * Looks up the selection saved in the settings view model, for audio when isLang is true and
     * for subtitles otherwise. It returns null when that code has no match in the current track
     * list.
     */
    private fun getSavedTrack(isLang: Boolean): TrackListItemVO? = if (isLang) {
        findTrack(
            settingsViewModel.getSelectedTrack(PlayerSettingsType.AUDIO).code,
            MediaTrack.TYPE_AUDIO
        )
    } else {
        findTrack(
            settingsViewModel.getSelectedTrack(PlayerSettingsType.SUBTITLES).code,
            MediaTrack.TYPE_TEXT
        )
    }

    private fun showPreviousNotAvailableError() {
        playerViewModel.showError(PlayerErrorVO(PlayerErrorType.ERROR_PLAYER_PREVIOUS_NOT_AVAILABLE))
    }

    private fun updateCastCustomData() {
        val mediaStatusModifier = CastReceiverContext.getInstance().mediaManager.mediaStatusModifier
        // Nothing is written when idVideo is null. streamType is "live" when isLive is true and "vod"
        // otherwise.
        currentMediaItem?.idVideo?.let { customContentId ->
            val customData = JSONObject()
            customData.put("customContentId", customContentId)
            customData.put("deeplinkUrl", currentMediaItem?.mediaUrl)
            customData.put("streamType", if (currentMediaItem?.isLive == true) "live" else "vod")
            Timber.i("chromecast statusModifier rewritting customdata: ${mediaStatusModifier.customData} by $customData")
            // Only the media info modifier is changed here and nothing is broadcast. Callers that
            // need senders to see the change call broadcastMediaStatus afterwards.
            mediaStatusModifier.mediaInfoModifier?.setCustomData(customData)
        }
    }

    /**
     * Replaces whatever is in the settings container, hides the overlay and focuses the new panel.
     * The returned fragment is kept in playerSettingsFragment, which closePlayerSettings and
     * handleBackPressed test.
     */
    private fun showPlayerSettings(
        languageList: List<TrackListItemVO>,
        playerSettingsType: PlayerSettingsType,
        framelayoutVideoPlayersettings: FrameLayout
    ): PlayerSettingsFragment {
        val settingsFragment = PlayerSettingsFragment.newInstance(
            ArrayList(languageList),
            playerSettingsType,
            playerVideoVO?.languageInfo
        )
        val childFragmentManager = childFragmentManager
        childFragmentManager.beginTransaction()
            .replace(framelayoutVideoPlayersettings.id, settingsFragment)
            .commitAllowingStateLoss()
        // Runs the transaction now, so the new fragment's view exists when requestFocus is called
        // below.
        childFragmentManager.executePendingTransactions()
        hidePlaybackOverlay()
        settingsFragment.view?.requestFocus()
        return settingsFragment
    }

    /**
     * The subtitle counterpart of showAudioSettings. It offers entries of type 1 for the SUBTITLES
     * setting.
     */
    private fun showSubtitleSettings() {
        if (this::trackListItemVO.isInitialized) {
            binding?.let { binding ->
                val languages = ArrayList(trackListItemVO.filter { settingsItem -> settingsItem.type == 1 })
                playerSettingsFragment = showPlayerSettings(
                    languages,
                    PlayerSettingsType.SUBTITLES,
                    binding.framelayoutVideoPlayersettings
                )
            }
        }
    }

    /**
     * Clears the status, restores the custom data, clears the ad break and the playing-ad flag,
     * and broadcasts. It then clears again and rewrites the custom data, so the modifier is left
     * holding only the custom data.
     */
    private fun broadcastAdsEndToCastSender() {
        Timber.d("broadcastAdsEndToCastSender() called")
        val mediaManager = CastReceiverContext.getInstance().mediaManager
        mediaManager.mediaStatusModifier.clear()
        updateCastCustomData()
        mediaManager.mediaStatusModifier.setAdBreakStatus(null).setIsPlayingAd(false)
        mediaManager.broadcastMediaStatus()
        mediaManager.mediaStatusModifier.clear()
        updateCastCustomData()
    }

    /**
     * Prepares the video through the plugins helper. For non-live items it also installs a
     * prepared listener that restores progress. It is called from loadVideo when playback may
     * start and from onEventAdSlotEnded after a preroll.
     */
    private fun initPlayback(progress: Float) {
        binding?.emVideoview?.let { emVideoView ->
            PlayerPluginsHelper.getInstance().prepare(emVideoView)
            if (!emVideoView.currentMediaItem.isLive) {
                emVideoView.setOnPreparedListener {
                    playbackOverlayFragment?.onVideoPrepared()
                    // The skip applies to one prepared event only. The flag is cleared right
                    // after, so later prepares seek again. The listener is only installed when isLive
                    // is false.
                    if (!skipSeekOnPrepared) {
                        seekToProgress(emVideoView, progress)
                    }
                    skipSeekOnPrepared = false
                }
            }
        }
    }

    /**
     * Marks an ad as playing with an empty AdBreakStatus and broadcasts at once.
     * broadcastAdsEndToCastSender undoes both fields.
     */
    private fun broadcastAdsStartToCastSender() {
        Timber.d("broadcastAdsStartToCastSender() called")
        val mediaManager = CastReceiverContext.getInstance().mediaManager
        mediaManager.mediaStatusModifier.setAdBreakStatus(
            AdBreakStatus.Builder().build()
        ).setIsPlayingAd(true)
        mediaManager.broadcastMediaStatus()
    }

    /**
     * onRenderStart notifies PAL of playback start only while no ad is active. onPrepared rebuilds
     * the tracks each time the player prepares.
     */
    private fun initPlaybackEventsPlugin() {
        binding?.emVideoview?.addPlugin(object : I3Plugin {
            override fun onRenderStart(view: EMVideoView) {
                super.onRenderStart(view)
                if (!view.videoplazaActive) {
                    palManager.sendPlaybackStart()
                }
            }

            override fun onPrepared(view: EMVideoView) {
                initTracks()
            }
        })
    }

    /**
     * Tells senders that playback was cancelled, with the current custom data attached, then
     * clears the modifier without rewriting the custom data.
     */
    @SuppressLint("VisibleForTests")
    private fun broadcastVideoStopToCastSender() {
        Timber.d("broadcastVideoStopToCastSender() called")
        val mediaManager = CastReceiverContext.getInstance().mediaManager
        mediaManager.mediaStatusModifier.clear()
        updateCastCustomData()
        mediaManager.mediaStatusModifier.setIdleReason(MediaStatus.IDLE_REASON_CANCELED)
        mediaManager.broadcastMediaStatus()
        mediaManager.mediaStatusModifier.clear()
    }

    /**
     * Applies the saved audio track to the player and records its ID for Cast. With no saved or
     * matching track, the audio chosen earlier in initTracks stays.
     */
    private fun restoreAudioTrack() {
        getSavedTrack(true)?.let {
            audioTrackId = it.trackId
            setLanguageTrack(it)
        }
    }

    /**
     * Divides by 10000 and drops the sign, so -35000 gives 3 and 9999 gives 0. The seek direction
     * comes from the action value, not from this sign. On any exception the count is 10000.
     */
    private fun seekTimeToRepeatCount(seekToTime: Long): Int {
        return runCatching { Math.abs((seekToTime / 10000).toInt()) }.getOrElse { 10000 }
    }

    /**
     * Subtitle counterpart of restoreAudioTrack. It sets subtitleTrackId and applies the saved
     * text track, or leaves things as they are when none matches.
     */
    private fun restoreSubtitleTrack() {
        getSavedTrack(false)?.let {
            subtitleTrackId = it.trackId
            setSubtitleTrack(it)
        }
    }

    /**
     * Stops the video, then releases the view, drops the overlay reference and resets the shared
     * plugin state. Only a fresh view or load brings playback back. It is called on errors, on a
     * media URL change, from stopCastVideo and from onDestroyView.
     */
    private fun stopPlayback() {
        Timber.tag("chromecast").d("stopPlayback")
        binding?.emVideoview?.stopVideo()
        releasePlayer()
    }

    /**
     * LIVE videos are typed by liveType and all others by videoType. The string must equal a
     * VideoType name exactly, or the result is null. For example, liveType ATEME_METADATA gives
     * VideoType.ATEME_METADATA.
     */
    private fun getVideoType(playerVideoVO: PlayerVideoVO): VideoType? {
        return if (playerVideoVO.videoType == "LIVE") {
            playerVideoVO.liveType?.let { type ->
                VideoType.values().firstOrNull { it.name == type }
            }
        } else {
            playerVideoVO.videoType?.let { type ->
                VideoType.values().firstOrNull { it.name == type }
            }
        }
    }

    /**
     * Picks the recommendations fragment by contentType: SHORT, EXTRA, or anything else, null
     * included, for the default one. Only the default fragment receives a RowVO and the next
     * content URL. For EXTRA the row URL is rebuilt by the video view model first.
     */
    private fun initRecommendations(
        recommendedRowUrl: String?,
        formatUrl: String?,
        channelImageUrl: String?,
        nextVideoUrl: String?,
        videoType: VideoType?,
        contentType: String?,
        nextContentUrl: String?,
        videoPoster: String?,
        episodeUrl: String?
    ) {
        Timber.d("_RECOMMENDED_ recommendedRowUrl --> $recommendedRowUrl")
        Timber.d("_RECOMMENDED_ formatUrl --> $formatUrl")

        recommendationsFragment = if (contentType == "SHORT") {
            ShortRecommendationsFragment.newInstance(
                formatUrl,
                channelImageUrl,
                nextVideoUrl,
                arguments?.getBoolean("ARG_IS_FROM_FORMAT_ACTIVITY", false) ?: false,
                videoPoster,
                episodeUrl,
                videoType
            )
        } else if (contentType == "EXTRA") {
            ExtraRecommendationsFragment.newInstance(
                if (recommendedRowUrl != null) videoViewModel.buildRecommendedRowUrl(recommendedRowUrl) else null,
                formatUrl,
                channelImageUrl,
                arguments?.getBoolean("ARG_IS_FROM_FORMAT_ACTIVITY", false) ?: false,
                videoPoster
            )
        } else {
            // A null recommendedRowUrl passes no row, and the default fragment is built without
            // recommendations.
            RecommendationsFragment.newInstance(
                if (recommendedRowUrl != null) {
                    RowVO(
                        recommendedRowUrl,
                        getString(R.string.recommendations_row_title),
                        RowFormat.VERTICAL_FORMAT,
                        ImageSize.UNKNOWN,
                        true
                    )
                } else {
                    null
                },
                formatUrl,
                channelImageUrl,
                nextVideoUrl,
                videoType,
                nextContentUrl,
                arguments?.getBoolean("ARG_IS_FROM_FORMAT_ACTIVITY", false) ?: false
            )
        }
        val parentFragmentManager = parentFragmentManager
        // Committed on the parent fragment manager into a container in this fragment's layout.
        // Without a binding nothing is added, but recommendationsFragment is still set.
        binding?.framelayoutRecommendations?.id?.let { containerId ->
            parentFragmentManager.beginTransaction()
                .replace(containerId, recommendationsFragment!!)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Acts only when the new video has FreeWheel data. For example, with asset A in the shared
     * config and asset B in the VO, the plugin is told the asset changed and then the config is
     * set to B. The ads are also reloaded when the VO asks for it.
     */
    private fun updateFreeWheel(playerVideoVO: PlayerVideoVO) {
        playerVideoVO.freeWheel?.let { freeWheelVO ->
            PluginsConfig.getInstance().freeWheelConfig?.let { freeWheelConfig ->
                if (freeWheelConfig.videoAssetId != freeWheelVO.videoAssetId) {
                    pluginsManager?.freeWheelPlugin?.onVideoAssetChanged()
                }
                freeWheelConfig.videoAssetId = freeWheelVO.videoAssetId
            }
            Timber.i("VideoFragment FW videoAssetId: ${freeWheelVO.videoAssetId}")
            if (playerVideoVO.adsReloadRequired) {
                pluginsManager?.freeWheelPlugin?.reloadAds()
            }
        }
    }

    private fun isChannelContent(type: String?) = type == "directo" || type == "vod_7D"

    /**
     * The plugin is added to the view only inside the ID callback, so it joins once that callback
     * runs and not during the rest of the setup.
     */
    private fun initRealTimeDataPlugin() {
        Identity.getExperienceCloudId { marketingCloudId ->
            val params = mPluginsPresenter.buildRealTimeDataParams(
                marketingCloudId,
                sendRealTimeDataPlugin.getExtraParams()
            )
            sendRealTimeDataPlugin.setParams(params)
            binding?.emVideoview?.addPlugin(sendRealTimeDataPlugin)
        }
    }

    // On live content keys are ignored unless timeshift is enabled and the user is premium; stop is always allowed
    private fun isKeyBlocked(keyCode: Int): Boolean {
        val isLive = binding?.emVideoview?.currentMediaItem?.isLive ?: false
        if (isLive && keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            return false
        }
        // For example, live with timeshift on and a non-premium user is blocked here. Live with
        // timeshift on and a premium user reaches the last line, which returns false. Live with
        // timeshift off returns true there.
        if ((binding?.emVideoview?.currentMediaItem?.isLive ?: false) && playerViewModel.isTimeshiftEnabled() &&
            !(arguments?.getBoolean("IS_PREMIUM_USER_EXTRA_KEY", false) ?: false)
        ) {
            return true
        }
        // When isLive is false, no key is blocked.
        return (binding?.emVideoview?.currentMediaItem?.isLive ?: false) && !playerViewModel.isTimeshiftEnabled()
    }

    /**
     * Always reports the key as consumed. The activity's own back handling does the closing.
     */
    private fun closePlayer(): Boolean {
        playbackOverlayFragment?.tickle()
        playbackOverlayFragment?.setPlaying(false)
        if (isInfoVisible()) {
            hideInfo()
        }
        activity?.onBackPressed()
        return true
    }

    /**
     * initTracks, and so this method, runs on every prepare and at the end of every ad slot. The
     * earlier observers are removed first so each selection is applied only once. Each selection
     * updates the Cast active tracks before it reaches the player.
     */
    private fun observeTrackSelection() {
        checkIfFragmentAttached {
            settingsViewModel.getAudioSelection().removeObservers(viewLifecycleOwner)
            settingsViewModel.getSubtitleSelection().removeObservers(viewLifecycleOwner)
            settingsViewModel.getAudioSelection().observe(viewLifecycleOwner) { audioTrack: TrackListItemVO ->
                audioTrackId = audioTrack.trackId
                updateCastActiveTracks()
                setLanguageTrack(audioTrack)
            }
            settingsViewModel.getSubtitleSelection().observe(viewLifecycleOwner) { subtitleTrack: TrackListItemVO ->
                subtitleTrackId = subtitleTrack.trackId
                updateCastActiveTracks()
                setSubtitleTrack(subtitleTrack)
            }
        }
    }

    /**
     * Both ad kinds share the pause-container height. A pause ad sits top-end with top and end
     * margins. An overlay ad sits bottom-centre with a bottom margin and an end margin of 0.
     */
    private fun setupAdContainer(playerAd: PlayerAd) {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            resources.getDimensionPixelOffset(R.dimen.ad_pause_container_height)
        )
        if (playerAd == PlayerAd.PAUSE) {
            params.topMargin =
                resources.getDimensionPixelOffset(R.dimen.ad_pause_container_margin_top)
            params.gravity = Gravity.TOP or Gravity.END
            params.marginEnd =
                resources.getDimensionPixelOffset(R.dimen.ad_pause_container_margin_end)
        } else {
            params.bottomMargin =
                resources.getDimensionPixelOffset(R.dimen.ad_overlay_container_margin_bottom)
            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            params.marginEnd = 0
        }
        binding?.layoutAdsContainer?.layoutParams = params
    }

    /**
     * The overlay is found in the layout as a child fragment, and the cast requires
     * CustomPlaybackOverlayFragment to be there. The video view is made non-focusable, so D-pad
     * focus does not land on it.
     */
    private fun initViews() {
        binding?.let { binding ->
            playbackOverlayFragment =
                childFragmentManager.findFragmentById(binding.fragmentPlaybackControls.id) as CustomPlaybackOverlayFragment
            binding.emVideoview.videoControls?.setLoadingProgress(false)
            binding.emVideoview.isFocusable = false
            binding.emVideoview.isFocusableInTouchMode = false
            binding.infoLayout.setOnCloseListener(object : InfoLayout.OnCloseListener {
                override fun onCloseClick(view: View) {
                    hideInfo()
                }
            })
            initVideoViewListeners()
        }
    }

    /**
     * The grid is looked up by ID inside this fragment's view. When the focused child is anything
     * other than adapter position 0 after a scroll, the ad is hidden. loadAdFrame calls this every
     * time it shows an ad.
     */
    private fun initAdScrollListener() {
        view?.findViewById<VerticalGridView>(R.id.container_list)?.let { gridView ->
            gridView.setSelectedPosition(0)
            gridView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    recyclerView.layoutManager?.getFocusedChild()?.let { focusedView ->
                        if (recyclerView.getChildAdapterPosition(focusedView) != 0) {
                            adsFragment?.hideAd()
                        }
                    }
                }
            })
        }
    }

    private fun initWatchNextPlugin() {
        binding?.emVideoview?.addPlugin(watchNextPlugin)
    }

    /**
     * Non-live only. The duration is multiplied by 1000 before toInt, so 1500.5 becomes 1500500.
     */
    private fun initMarkPercentagePlugin(currentMediaItem: PlayerMediaItem) {
        if (!currentMediaItem.isLive) {
            markPercentagePlugin.setup(
                currentMediaItem.idVideo,
                (currentMediaItem.duration * 1000).toInt(),
                currentMediaItem.marks
            )
            binding?.emVideoview?.addPlugin(markPercentagePlugin)
        }
    }

    private fun buildControlsConfig(
        mediaItemBasic: MediaItemBasic,
        startOverAvailable: Boolean,
        isPremiumUser: Boolean
    ) = PlayerControlsConfig(
        mediaItemBasic.title,
        mediaItemBasic.isLive,
        startOverAvailable,
        isPremiumUser,
        mediaItemBasic.duration
    )

    /**
     * Picks the ad size. A display height of 1080 pixels or more counts, so 1080 is true and 720
     * is false.
     */
    private fun isFullHd(): Boolean {
        val metrics = DisplayMetrics()
        val windowManager =
            requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels >= 1080
    }

    private fun getAdSize(playerAd: PlayerAd): AdSize {
        return when (playerAd) {
            PlayerAd.PAUSE -> if (isFullHd()) {
                AdSize.PAUSE_1080
            } else {
                AdSize.PAUSE_720
            }
            PlayerAd.OVERLAY -> if (isFullHd()) {
                AdSize.OVERLAY_1080
            } else {
                AdSize.OVERLAY_720
            }
        }
    }

    private fun isInfoVisible(): Boolean {
        return binding?.infoLayout?.visibility == View.VISIBLE
    }

    /**
     * Videos with atemeDisable set always pass. Otherwise the host, which must be a
     * PlayerActivity, decides.
     */
    private fun isVideoValid(playerVideoVO: PlayerVideoVO): Boolean {
        if (!playerVideoVO.atemeDisable) {
            if (!(activity as PlayerActivity).validateVideo(playerVideoVO)) {
                return false
            }
        }
        return true
    }

    /**
     * Does nothing until a VO with advGoogle has arrived. The ad fragment goes into the activity's
     * fragment manager under a fixed tag, replaces any earlier ad, and is committed at once so
     * adsFragment refers to a fragment that is already added.
     */
    private fun loadAdFrame(playerAd: PlayerAd) {
        Timber.i("loadAdFrame show $playerAd and advGoogleVO $advGoogleVO")
        advGoogleVO?.let { advGoogle ->
            initAdScrollListener()
            setupAdContainer(playerAd)
            val fragment = AdsFragment.newInstance(advGoogle, getAdSize(playerAd), false, ecid)
            binding?.let { binding ->
                activity?.supportFragmentManager
                    ?.beginTransaction()
                    ?.replace(binding.framelayoutAds.id, fragment, "TAG_FRAGMENT_ADS")
                    ?.commitAllowingStateLoss()
                activity?.supportFragmentManager?.executePendingTransactions()
            }
            adsFragment = fragment
        }
    }

    /**
     * Runs on every prepare and after every ad slot. Audio is English when the video has language
     * info and an en audio track exists, and the view model default otherwise. Language and
     * subtitle arguments from a Cast sender then override the saved choices, and the saved tracks
     * are restored only when those arguments do not match. Finally the tracks go to Cast and the
     * observers are attached again.
     */
    @SuppressLint("VisibleForTests")
    private fun initTracks() {
        val mediaManager = CastReceiverContext.getInstance().mediaManager
        mediaManager.mediaStatusModifier.setMediaCommandSupported(4096L, true)
        binding?.emVideoview?.let {
            // The list is rebuilt only while the view exists. Otherwise the list from the last
            // call stays.
            trackListItemVO = settingsViewModel.buildTrackList(it.manifest)
        }
        trackList = settingsViewModel.getMediaTracks()

        val languageInfo = playerVideoVO?.languageInfo
        if (languageInfo?.language != null) {
            val englishTrack = trackListItemVO.firstOrNull { it.code == "en" && it.type == MediaTrack.TYPE_AUDIO }
            if (englishTrack != null) {
                updateSetting(englishTrack, PlayerSettingsType.AUDIO)
                settingsViewModel.setSelectedAudio(englishTrack)
            } else {
                val defaultAudio = settingsViewModel.getDefaultAudio()
                updateSetting(defaultAudio, PlayerSettingsType.AUDIO)
                settingsViewModel.setSelectedAudio(defaultAudio)
            }
        } else {
            val defaultAudio = settingsViewModel.getDefaultAudio()
            updateSetting(defaultAudio, PlayerSettingsType.AUDIO)
            settingsViewModel.setSelectedAudio(defaultAudio)
        }

        mediaManager.mediaStatusModifier.mediaInfoModifier?.setMediaTracks(trackList)
        // The Cast argument wins over the saved setting. For example, a subtitle argument that
        // matches a text track is selected even if another subtitle was saved.
        val castSubtitle = findTrack(arguments?.getString("ARGUMENT_CAST_SUBTITLE"), MediaTrack.TYPE_TEXT)
        if (castSubtitle != null) {
            updateSetting(castSubtitle, PlayerSettingsType.SUBTITLES)
            settingsViewModel.setSelectedSubtitle(castSubtitle)
        } else {
            restoreSubtitleTrack()
        }
        val castLanguage = findTrack(arguments?.getString("ARGUMENT_CAST_LANGUAGE"), MediaTrack.TYPE_AUDIO)
        if (castLanguage != null) {
            updateSetting(castLanguage, PlayerSettingsType.AUDIO)
            settingsViewModel.setSelectedAudio(castLanguage)
        } else {
            restoreAudioTrack()
        }
        // Media commands from Cast senders are handed to the settings view model.
        mediaManager.setMediaCommandCallback(CastMediaCommandCallback(settingsViewModel))
        // Sends the IDs set by the restore or override calls above.
        updateCastActiveTracks()
        observeTrackSelection()
    }

    /**
     * A null or empty URL clears the image. A failed load shows nothing, because the error
     * drawable is null.
     */
    private fun loadChannelImage(channelImageUrl: String?) {
        binding?.let { binding ->
            if (channelImageUrl.isNullOrEmpty()) {
                binding.imageviewChannel.setImageDrawable(null)
            } else {
                (Glide.with(binding.root.context)
                    .load(channelImageUrl)
                    .error(null as android.graphics.drawable.Drawable?) as RequestBuilder<*>)
                    .into(binding.imageviewChannel)
            }
        }
    }

    /**
     * Reached from program-info changes while timeshift is off. A video with a metadata URL and
     * atemeDisable not true clears the reload flag at once. Otherwise the flag is raised after a
     * random delay of 0 to 59999 ms, and only if the fragment is still added and visible by then.
     */
    private fun reloadPlayerActivity() {
        val delay = Random().nextInt(60000)
        Timber.i("$TAG reloadPlayerActivity: Wait $delay millis to reload data")
        if (playerVideoVO != null) {
            if (!playerVideoVO?.metadataUrl.isNullOrBlank() && playerVideoVO?.atemeDisable != true) {
                Timber.i("$TAG manageChangeProgram setNeedReloadVideoData false, needs update metadata")
                playerViewModel.setNeedReloadVideoData(false)
                return
            }
        }
        // When the view is already gone, nothing is posted and no reload is requested.
        view?.postDelayed(
            {
                if (isAdded && isVisible) {
                    playerViewModel.setNeedReloadVideoData(true)
                }
            },
            delay.toLong()
        )
    }

    private fun hideInfo() {
        hideInfoLayout()
        showPlaybackOverlay()
    }

    private fun focusMilestoneButton() {
        view?.findViewById<Button>(R.id.exomedia_controls_milestone_player_button)?.requestFocus()
    }

    private fun openAd() {
        adsFragment?.openAd()
    }

    private fun pauseVideo() {
        binding?.emVideoview?.pause()
        playbackOverlayFragment?.onPlaybackPaused()
        playbackOverlayFragment?.showControls(false)
    }

    /**
     * Returns a new item copied from the first entry that matches both code and type, with the
     * second constructor argument set to true. A null code or no match returns null.
     */
    private fun findTrack(
        subCode: String?,
        mediaTrackType: Int
    ): TrackListItemVO? {
        if (subCode != null) {
            trackListItemVO.firstOrNull { track ->
                subCode == track.code && track.type == mediaTrackType
            }?.let { track ->
                return TrackListItemVO(
                    track.code,
                    true,
                    track.trackId,
                    track.type
                )
            }
        }
        return null
    }

    /**
     * Called from onPause. The media session is deactivated, a playing video is paused and the
     * overlay shows it paused, then the plugins hear of the pause.
     */
    private fun pauseVideoFromActivity() {
        Timber.i("pauseVideoFromActivity")
        mediaSessionPlugin.deactivate()
        binding?.emVideoview?.let { emVideoView ->
            if (emVideoView.isPlaying) {
                emVideoView.pause()
                playbackOverlayFragment?.onPlaybackPaused()
            }
            emVideoView.onPluginPauseFromActivity()
            // When isLive is true and no ad is playing, the player is stopped with a pending release
            // and the plugins are released. Resume then reloads the data.
            if (currentMediaItem?.isLive == true && !emVideoView.videoplazaActive) {
                emVideoView.stopPlayback()
                releasePlugins()
            }
        }
    }

    /**
     * Sets the maximum quality and the item, then subscribes the plugin chain. On success, and
     * only while an activity is attached, it sets up controls, recommendations, fast channel and
     * milestones, hooks the ad-end handler, and starts playback when the video view model allows
     * it. Errors are only logged, which leaves the player unprepared.
     */
    @SuppressLint("CheckResult")
    private fun loadVideo(
        playerVideoVO: PlayerVideoVO,
        mediaItem: PlayerMediaItem
    ) {
        binding?.emVideoview?.setMaxQuality(playerVideoVO.maxQuality)
        setMediaItem(mediaItem)
        subscriptions.add(initPlugins(mediaItem, playerVideoVO).subscribe(
            {
                if (activity != null) {
                    initPlayerControls(mediaItem, playerVideoVO)
                    initRecommendations(
                        playerVideoVO.recommendedRowUrl,
                        playerVideoVO.formatUrl,
                        playerVideoVO.channelImageUrl,
                        playerVideoVO.nextVideoUrl,
                        getVideoType(playerVideoVO),
                        playerVideoVO.contentType,
                        playerVideoVO.nextContent?.url,
                        playerVideoVO.videoPoster,
                        playerVideoVO.episodeUrl
                    )
                    initFastChannel(mediaItem, playerVideoVO)
                    initMilestonePlugin(mediaItem)
                    // pluginsManager is null when plugin creation threw. In that case the
                    // countdown view is hidden straight away instead of at the end of the ads.
                    val freeWheelPlugin = pluginsManager?.freeWheelPlugin
                    if (freeWheelPlugin != null) {
                        freeWheelPlugin.setOnAdsEndListener {
                            binding?.textviewAdCountdown?.visibility = View.GONE
                        }
                    } else {
                        binding?.textviewAdCountdown?.visibility = View.GONE
                    }
                    // When this check fails, initPlayback is reached instead from
                    // onEventAdSlotEnded, when a slot with ID pre ends on a non-live item.
                    if (videoViewModel.shouldStartPlayback(playerVideoVO.freeWheel, playerViewModel.isAdFree())) {
                        initPlayback(mediaItem.progress)
                        playbackOverlayFragment?.requestControlsFocus()
                        playbackOverlayFragment?.setControlsEnabled(true)
                    }
                }
            },
            { throwable -> Timber.e(throwable) }
        ))
    }

    /**
     * Starts a new PlayerActivity with the view model's next triple, or shows the not-available
     * error when there is none. Without a context nothing happens.
     */
    private fun playNext() {
        context?.let { context ->
            val nextUrlVideo = playerViewModel.getNextUrlVideo()
            if (nextUrlVideo != null) {
                PlayerActivity.start(context, nextUrlVideo.first, nextUrlVideo.second, nextUrlVideo.third)
            } else {
                showNextNotAvailableError()
            }
        }
    }

    /**
     * There is no previous-video navigation. With a context attached it always shows the
     * not-available error.
     */
    private fun playPrevious() {
        if (context != null) {
            showPreviousNotAvailableError()
        }
    }

    /**
     * The position is divided by 1000 and compared with 300, so an update between 300000 and
     * 300999 shows the overlay ad once. An update that jumps past that window, such as after a
     * seek, does not show it.
     */
    private fun onProgressChanged(position: Long) {
        if ((position / 1000).toInt() == 300 && !overlayAdShown) {
            overlayAdShown = true
            loadAdFrame(PlayerAd.OVERLAY)
            playbackOverlayFragment?.showControls(false)
        }
    }

    private fun setLanguageTrack(languageItem: TrackListItemVO) {
        binding?.emVideoview?.setLanguageTrack(languageItem.code)
    }

    /**
     * Play hides any ad, and pause loads a pause ad.
     */
    private fun onPlayPauseAd(isPlay: Boolean) {
        if (isPlay) {
            adsFragment?.hideAd()
        } else {
            loadAdFrame(PlayerAd.PAUSE)
        }
    }

    private fun seekToProgress(
        emVideoView: EMVideoView?,
        progress: Float
    ) {
        if (emVideoView != null) {
            val duration = emVideoView.currentMediaItem.duration
            // No seek happens while an ad is playing.
            if (!emVideoView.videoplazaActive) {
                // progress is a percentage of duration scaled by 1000. For example, duration = 1200 and
                // progress = 25 give 1200 * 1000 * 0.25 = 300000. A result of 0 (no progress) does
                // no seek at all.
                val position = duration * 1000 * (progress / 100)
                if (position > 0f) {
                    emVideoView.seekTo(position.toLong(), true)
                }
            }
        }
    }

    private fun hidePlaybackOverlay() {
        playbackOverlayFragment?.let {
            childFragmentManager.beginTransaction()
                .hide(it)
                .commitAllowingStateLoss()
        }
    }

    /**
     * An empty code still goes to the player, but the subtitle view is hidden.
     */
    private fun setSubtitleTrack(subtitlesItem: TrackListItemVO) {
        binding?.emVideoview?.setSubtitleTrack(subtitlesItem.code)
        binding?.textviewSubtitles?.visibility = if (subtitlesItem.code == "") View.GONE else View.VISIBLE
    }

    private fun hideInfoLayout() {
        binding?.infoLayout?.visibility = View.GONE
    }

    /**
     * The plugins hear of the stop before the view is released, then the shared plugin state is
     * reset. The overlay reference is dropped, so overlay calls do nothing until a new view runs
     * initViews.
     */
    private fun releasePlayer() {
        binding?.emVideoview?.let {
            it.onPluginStopFromActivity()
            it.release()
            it.invalidate()
        }
        playbackOverlayFragment = null
        releasePlugins()
    }

    /**
     * Resets the button, lets recommendations react, and marks the milestone hidden in the plugin.
     */
    private fun hideMilestoneButton(milestoneType: MilestonesPlugin.Milestone) {
        Timber.d("_RECOMMENDED_ --> hideMilestoneButton --> milestoneType --> $milestoneType")
        setupMilestoneButton(milestoneType, false)
        recommendationsFragment?.onMilestoneButtonHidden()
        milestonePlugin.hideMilestone(milestoneType)
    }

    /**
     * Runs before the play/pause click reaches the player, so on a completed video the replay
     * plugin is told first.
     */
    private fun replayIfCompleted() {
        if (binding?.emVideoview?.isVideoCompleted == true) {
            pluginsManager?.replayPlugin?.onReplay()
        }
    }

    /**
     * Returns true whenever a settings fragment was recorded, even one that is no longer visible
     * and so is not removed. The overlay is shown again in both cases.
     */
    private fun closePlayerSettings(): Boolean {
        val settingsFragment = playerSettingsFragment
        if (settingsFragment != null) {
            if (settingsFragment.isVisible) {
                childFragmentManager
                    .beginTransaction()
                    .remove(settingsFragment)
                    .commitAllowingStateLoss()
            }
            playerSettingsFragment = null
            showPlaybackOverlay()
            return true
        }
        return false
    }

    /**
     * Called from onResume. The media session is reattached and its token is handed to the Cast
     * receiver. A NullPointerException there is reported to Crashlytics instead of crashing the
     * resume.
     */
    private fun resumeVideoFromActivity() {
        binding?.emVideoview?.let { emVideoView ->
            Timber.i(
                "resumeVideoFromActivity playWhenReady: %s",
                emVideoView.exoPlayer?.playWhenReady
            )
            mediaSessionPlugin.attach(emVideoView)
            // Pairs with pauseVideoFromActivity. When isLive is true and no ad is playing, the player
            // was stopped on pause, so the data is reloaded here instead of resuming.
            if (emVideoView.isPaused && !emVideoView.videoplazaActive && emVideoView.currentMediaItem.isLive) {
                currentMediaItem = null
                playerViewModel.setNeedReloadVideoData(true)
            }
            emVideoView.onPluginResumeFromActivity()
            try {
                CastReceiverContext.getInstance().mediaManager
                    .setSessionCompatToken(mediaSessionPlugin.getSessionToken())
            } catch (exception: NullPointerException) {
                FirebaseCrashlytics.getInstance()
                    .recordException(
                        Exception(
                            "NullPointerException en CastReceiverContext. Cause: ${exception.cause}" +
                                    "Message: ${exception.message}"
                        )
                    )
            }
        }
    }

    private fun initComscorePlugin(
        mediaItemBasic: MediaItemBasic,
        pluginsConfig: PluginsConfig,
        comscoreVO: ComscoreVO?
    ) {
        mPluginsPresenter.initComscore(
            mediaItemBasic,
            pluginsConfig,
            comscoreVO
        )
    }

    /**
     * Stores the choice in the settings view model under the given type. A null item is passed on
     * as it is.
     */
    private fun updateSetting(
        languageItem: TrackListItemVO?,
        playerSettingsType: PlayerSettingsType
    ) {
        settingsViewModel.updateSelection(
            playerSettingsType,
            languageItem
        )
    }

    /**
     * The fragment itself receives onConcurrentExceeded, which pauses playback and reports the
     * error.
     */
    private fun initConcurrentPlaybackPlugin() {
        concurrentPlaybackPlugin.setListener(this)
        binding?.emVideoview?.addPlugin(concurrentPlaybackPlugin)
    }

    /**
     * For example, subtitle -1 and audio 7 send [7], and both set send [subtitle, audio]. The
     * status is broadcast at once.
     */
    private fun updateCastActiveTracks() {
        val mediaTracksModifier =
            CastReceiverContext.getInstance().mediaManager.mediaStatusModifier.mediaTracksModifier
        val activeTrackIds = ArrayList<Long>()
        if (subtitleTrackId != -1L) {
            activeTrackIds.add(subtitleTrackId)
        }
        if (audioTrackId != -1L) {
            activeTrackIds.add(audioTrackId)
        }
        mediaTracksModifier.setActiveTrackIds(activeTrackIds.toLongArray())
        CastReceiverContext.getInstance().mediaManager
            .broadcastMediaStatus()
    }

    /**
     * Installs the progress controls layout and makes this fragment the subtitle listener. The
     * overlay is set up with start-over availability and the premium flag and starts with its
     * controls hidden. Its callbacks are routed here, and the settings and info actions hide any
     * ad first.
     */
    private fun initPlayerControls(
        mediaItemBasic: MediaItemBasic,
        playerVideoVO: PlayerVideoVO
    ) {
        binding?.emVideoview?.setCustomControls(
            0,
            R.layout.layout_videocontrols_progress
        )
        binding?.emVideoview?.setSubtitleListener(this)

        playbackOverlayFragment?.setup(
            buildControlsConfig(
                mediaItemBasic,
                playerVideoVO.startOverUrl != null,
                arguments?.getBoolean("IS_PREMIUM_USER_EXTRA_KEY", false) ?: false
            )
        )
        playbackOverlayFragment?.showControls(false)
        playbackOverlayFragment?.setPlayerControlsCallback(object : PlayerControlsCallback {
            override fun onPlayPauseClick(isPlay: Boolean) {
                // The replay check runs before the click. The player receives the negated isPlay,
                // and the ad then reacts to the new state.
                replayIfCompleted()
                binding?.emVideoview?.playPauseClicked(!isPlay)
                onPlayPauseAd(isPlay)
            }

            override fun onProgressUpdate(position: Long) {
                onProgressChanged(position)
            }

            override fun onReload() {
                playerViewModel.setNeedReloadVideoData(true)
            }

            override fun onMilestoneFocus() {
                focusMilestoneButton()
            }

            override fun onAdClick() {
                openAd()
            }

            override fun onSubtitlesClick() {
                adsFragment?.hideAd()
                showSubtitleSettings()
            }

            override fun onInfoClick() {
                adsFragment?.hideAd()
                showInfo()
            }

            override fun getCurrentPosition(): Long {
                // Both getters return 0 once the view is gone.
                return binding?.emVideoview?.currentPosition ?: 0L
            }

            override fun getDuration(): Long {
                return binding?.emVideoview?.duration ?: 0L
            }

            override fun onAudioClick() {
                adsFragment?.hideAd()
                showAudioSettings()
            }

            override fun onSeekTo(seekTo: Long) {
                binding?.emVideoview?.seekTo(seekTo, true)
            }
        })
    }

    private fun initVideoViewListeners() {
        binding?.emVideoview?.setOnErrorListener { e ->
            playbackOverlayFragment?.onPlaybackPaused()
            Timber.e("VideoFragment mEMVideoView onErrorListener: ${e.localizedMessage}")
            // The full throwable is logged unless it is an ExoPlaybackException whose cause is
            // also an ExoPlaybackException.
            if (!(e is ExoPlaybackException && e.cause is ExoPlaybackException)) {
                Timber.e(e)
            }
            val currentPlayerVideoVO = playerVideoVO
            val cause = e.cause
            // An HTTP 403 from the data source is reported as a geoblock error, and playback
            // stops.
            if (cause is HttpDataSource.InvalidResponseCodeException && cause.responseCode == 403) {
                playerViewModel.onPlayerError(
                    VisibilityApiException(VisibilityApiException.ErrorType.ERROR_GEOBLOQUED)
                )
                stopPlayback()
                return@setOnErrorListener false
            }
            // A 491 response with no current VO, or with one that fails isVideoValid, clears
            // currentMediaItem and asks for new data, so the reloaded VO takes the full loadVideo
            // path. A 491 on a valid video falls through to the generic error.
            if (cause is HttpDataSource.InvalidResponseCodeException && cause.responseCode == 491 &&
                (currentPlayerVideoVO == null || !isVideoValid(currentPlayerVideoVO))
            ) {
                currentMediaItem = null
                playerViewModel.setNeedReloadVideoData(true)
                stopPlayback()
                return@setOnErrorListener false
            }
            playerViewModel.onPlayerError(VideoUnexpectedException(e))
            stopPlayback()
            // Every branch returns false.
            false
        }
        binding?.emVideoview?.setOnCompletionListener {
            // Set so that a later prepare of this item, such as a replay, does not seek back to
            // the saved progress.
            skipSeekOnPrepared = true
            playbackOverlayFragment?.onPlaybackPaused()
            playbackOverlayFragment?.onVideoCompleted()
            if (milestonePlugin.currentMilestone != null) {
                hideMilestoneButton(milestonePlugin.currentMilestone)
            }
            playbackOverlayFragment?.showControls(true)
        }
        binding?.emVideoview?.setOnSeekCompletionListener {
            playbackOverlayFragment?.showControls(true)
        }
    }

    /**
     * Passes the timeshift flag and whether licenseUrl is non-empty. function is the caller's
     * emitter completion, so the Rx step waits for the presenter to call it.
     */
    private fun initConvivaPlugin(
        mediaItemBasic: MediaItemBasic,
        pluginsConfig: PluginsConfig,
        convivaVO: ConvivaVO,
        function: () -> Unit
    ) {
        mPluginsPresenter.initConviva(
            playerViewModel.isTimeshiftEnabled(),
            pluginsConfig,
            convivaVO,
            mediaItemBasic.mediaUrl,
            !mediaItemBasic.licenseUrl.isNullOrEmpty(),
            function
        )
    }

    /**
     * Installs the ad-event listener on the video view, then hands the display size in pixels and
     * the ad label text to the presenter to build the FreeWheel setup.
     */
    private fun initFreeWheelPlugin(
        currentActivity: Activity,
        mediaItem: MediaItemBasic,
        pluginsConfig: PluginsConfig,
        freeWheelVO: FreeWheelVO,
        framelayoutAdContainer: FrameLayout,
        videoView: EMVideoView,
        isKeepWatching: Boolean?,
        freeWheelBitrate: Double
    ): PluginsConfig {
        binding?.emVideoview?.setEmVideoViewListener(object : EMVideoViewListener {
            override fun onEventAdClick(ptAdEvent: PTAdEvent) {
                // Ad clicks are reported to PAL.
                palManager.sendAdClick()
            }

            override fun onEventAdImpression(ptAdEvent: PTAdEvent) {
                binding?.viewAdClick?.setOnClickListener(null)
            }

            override fun onEventAdSlotEnded(ptAdEvent: PTAdEvent) {
                // A preroll, with adId pre, on non-live content starts playback with the saved
                // progress here. Any other slot end sets skipSeekOnPrepared, so the next prepare
                // keeps the current position.
                if (!mediaItem.isLive && ptAdEvent.adId == "pre") {
                    initPlayback(mediaItem.progress)
                } else {
                    skipSeekOnPrepared = true
                }
                binding?.let {
                    it.viewChannelBackground.visibility = View.VISIBLE
                    it.imageviewChannel.visibility = View.VISIBLE
                    it.textviewAdCountdown.text = ""
                    it.textviewAdCountdown.visibility = View.GONE
                }
                binding?.emVideoview?.let { emVideoView ->
                    Timber.tag(TAG).i("real onEventAdSlotEnded")
                    // The real-time plugin is told the ad slot is over; onEventAdSlotStarted sends
                    // false.
                    sendRealTimeDataPlugin.onAdSlot(true, emVideoView)
                }
                broadcastAdsEndToCastSender()
                binding?.viewAdClick?.visibility = View.GONE
                playbackOverlayFragment?.requestControlsFocus()
                playbackOverlayFragment?.setControlsEnabled(true)
                // Tracks and Cast active tracks are rebuilt after every slot. Subtitles are shown
                // again only for non-live items.
                initTracks()
                if (!mediaItem.isLive) {
                    binding?.textviewSubtitles?.visibility = View.VISIBLE
                }
            }

            // Hides the channel branding and subtitles for the ad, tells the real-time plugin, and
            // marks an ad as playing for Cast senders.
            override fun onEventAdSlotStarted(ptAdEvent: PTAdEvent) {
                binding?.viewChannelBackground?.visibility = View.GONE
                binding?.imageviewChannel?.visibility = View.GONE
                binding?.emVideoview?.let { emVideoView ->
                    Timber.i("real onEventAdSlotStarted")
                    sendRealTimeDataPlugin.onAdSlot(false, emVideoView)
                }
                broadcastAdsStartToCastSender()
                binding?.textviewSubtitles?.visibility = View.GONE
            }

            override fun onReconnectAfterNetworkError() {
            }
        })

        val point = Point()
        currentActivity.windowManager.defaultDisplay.getSize(point)
        return mPluginsPresenter.initFreeWheel(
            currentActivity,
            framelayoutAdContainer,
            pluginsConfig,
            mediaItem,
            videoView,
            freeWheelVO,
            point.x,
            point.y,
            freeWheelBitrate,
            resources.getString(R.string.video_adlabel),
            isKeepWatching
        )
    }

    private fun initLaunchPlugin(
        mediaItemBasic: MediaItemBasic,
        pluginsConfig: PluginsConfig,
        launchVO: LaunchVO,
        isOriginFromChromecast: Boolean,
        formatId: String?,
        function: () -> Unit
    ) {
        mPluginsPresenter.initLaunch(
            mediaItemBasic,
            pluginsConfig,
            launchVO,
            launchVO.metadata,
            isOriginFromChromecast,
            formatId,
            function
        )
    }

    /**
     * Called once at the end of onViewCreated. The fragment supplies the actions, such as hasNext
     * and next, and MediaSessionCallback handles the transport commands.
     */
    private fun initMediaSessionPlugin(activity: Activity) {
        mediaSessionPlugin.init(
            activity,
            this
        )
        mediaSessionPlugin.setCallback(MediaSessionCallback())
        binding?.emVideoview?.addPlugin(mediaSessionPlugin)
    }

    /**
     * Shows the button only when show is true and the milestone has a label. Otherwise, if the
     * button exists, it clears the text and the click and focus listeners, hides the button,
     * removes its focusability and tickles the overlay. While shown, losing focus also tickles the
     * overlay.
     */
    private fun setupMilestoneButton(milestoneType: MilestonesPlugin.Milestone, show: Boolean) {
        Timber.d("setupMilestonButton show: %s type: %s", show, milestoneType.index)
        val milestoneButton =
            view?.findViewById<Button>(R.id.exomedia_controls_milestone_player_button)

        val milestoneText: String? = milestoneType.label

        if (show && milestoneText != null) {
            milestoneButton?.run {
                text = milestoneText
                setOnClickListener {
                    // The click seeks only when isEndVideo() is false and endTime lies strictly between 0 and
                    // Long.MAX_VALUE. In every case the milestone is then hidden through onMilestoneHidden().
                    if (!milestoneType.isEndVideo() && milestoneType.endTime > 0L && milestoneType.endTime < Long.MAX_VALUE) {
                        binding?.emVideoview?.seekTo(milestoneType.endTime, false)
                    }
                    onMilestoneHidden(milestoneType)
                }
                visibility = View.VISIBLE
                isFocusableInTouchMode = true
                isFocusable = true
                requestFocus()
                setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        playbackOverlayFragment?.tickle()
                    }
                }
            }
        } else if (milestoneButton != null) {
            milestoneButton.onFocusChangeListener = null
            milestoneButton.text = null
            milestoneButton.setOnClickListener(null)
            milestoneButton.visibility = View.GONE
            milestoneButton.isFocusable = false
            milestoneButton.isFocusableInTouchMode = false
            milestoneButton.clearFocus()
            playbackOverlayFragment?.tickle()
        }
    }

    /**
     * SCTE-35 reading follows fastChannelAllowed. ID3 callbacks drive the ad breaks: a break hides
     * subtitles and notifies the view model, live start shows them again, and program changes pass
     * the geo signal on.
     */
    private fun initFastChannel(
        mediaItemBasic: MediaItemBasic,
        playerVideoVO: PlayerVideoVO
    ) {
        // Fast-channel handling applies only when isLive is true.
        if (mediaItemBasic.isLive) {
            Timber.i("fastChannel is allowed ${playerVideoVO.fastChannelAllowed}")
            binding?.emVideoview?.setAllowReadScte35(playerVideoVO.fastChannelAllowed)
            binding?.emVideoview?.setId3MetadataListener(object : Id3MetadataListener() {
                override fun onAdBreak(timeads: Double) {
                    videoViewModel.onAdBreakStart(timeads)
                    binding?.textviewSubtitles?.visibility = View.GONE
                }

                override fun onProgramChange(geoSignal: String) {
                    videoViewModel.onGeoSignal(geoSignal)
                }

                override fun onLiveStart() {
                    videoViewModel.onAdBreakEnd()
                    binding?.textviewSubtitles?.visibility = View.VISIBLE
                }
            })
        }
    }

    override fun onKey(keyCode: Int, keyEvent: KeyEvent?): Boolean = onKeyAction(keyCode, keyEvent)

    /**
     * Returns false, so the key goes elsewhere, while an ad is active, when isKeyBlocked says so,
     * or for an unhandled code. Handled codes return true. Negative codes are not platform key
     * codes; the broadcast receiver passes its action values here unchanged, and -170 seeks to the
     * start.
     */
    fun onKeyAction(keyCode: Int, event: KeyEvent?): Boolean {
        Timber.v("$TAG:onKeyAction: $keyCode eventRepeatCount: ${event?.repeatCount}")
        val videoplazaActive = binding?.emVideoview?.videoplazaActive ?: false
        if (videoplazaActive || isKeyBlocked(keyCode)) {
            return false
        }

        when (keyCode) {
            -170 -> playbackOverlayFragment?.seekToPosition(0L)
            -90 -> {
                playbackOverlayFragment?.tickle()
                // A -90 or -89 event without a positive repeat count only tickles the overlay. For
                // example, repeat count 3 calls seekForward(3).
                if (event != null && event.repeatCount > 0) {
                    playbackOverlayFragment?.seekForward(event.repeatCount)
                }
            }
            -89 -> {
                playbackOverlayFragment?.tickle()
                if (event != null && event.repeatCount > 0) {
                    playbackOverlayFragment?.seekBackward(event.repeatCount)
                }
            }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                playbackOverlayFragment?.tickle()
                // A null event does nothing beyond the tickle. A repeated press goes to the held
                // variant with its count.
                if (event != null) {
                    if (event.repeatCount > 0) {
                        playbackOverlayFragment?.fastForwardHeld(event.repeatCount)
                    } else {
                        playbackOverlayFragment?.fastForward()
                    }
                }
            }
            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                playbackOverlayFragment?.tickle()
                if (event != null) {
                    if (event.repeatCount > 0) {
                        playbackOverlayFragment?.rewindHeld(event.repeatCount)
                    } else {
                        playbackOverlayFragment?.rewind()
                    }
                }
            }
            // The platform play, pause and play-pause codes only tickle the overlay. The
            // PlayerKeyCodes values also change the playing state.
            KeyEvent.KEYCODE_MEDIA_PLAY -> playbackOverlayFragment?.tickle()
            PlayerKeyCodes.playKeyCode -> {
                playbackOverlayFragment?.tickle()
                playbackOverlayFragment?.setPlaying(true)
            }
            // Stop is exempt from the live-key block in isKeyBlocked and closes the player.
            KeyEvent.KEYCODE_MEDIA_STOP -> return closePlayer()
            KeyEvent.KEYCODE_MEDIA_PAUSE -> playbackOverlayFragment?.tickle()
            PlayerKeyCodes.pauseKeyCode -> {
                playbackOverlayFragment?.tickle()
                playbackOverlayFragment?.setPlaying(false)
            }
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> playbackOverlayFragment?.tickle()
            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                playbackOverlayFragment?.tickle()
                playNext()
            }
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                playbackOverlayFragment?.tickle()
                playPrevious()
            }
            else -> return false
        }
        return true
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return mChildFragmentInjector
    }

    /**
     * A milestone whose index was already recorded is ignored, so each is shown at most once per
     * fragment instance. When isEndVideo() is true the end-of-video path runs instead of the button.
     */
    override fun onMilestoneShown(milestoneType: MilestonesPlugin.Milestone) {
        Timber.i("_RECOMMENDED_ show milestone view %s", milestoneType.label)
        Timber.d("_RECOMMENDED_ --> showMilestoneView --> end --> ${milestoneType.isEndVideo()} -->milestoneType --> $milestoneType")
        if (!shownMilestones.contains(milestoneType.index)) {
            shownMilestones.add(milestoneType.index)
            milestonePlugin.showMilestone(milestoneType)
            if (milestoneType.isEndVideo()) {
                binding?.emVideoview?.let {
                    watchNextPlugin.showNext(it.context)
                }
                recommendationsFragment?.showEndOfVideo()
            } else {
                setupMilestoneButton(milestoneType, true)
            }
        }
    }

    /**
     * Stops and releases playback, deactivates the media session once it has been injected, closes
     * the plugin media and resets the session ID, then tells Cast senders playback was cancelled.
     * It is reached from handleBackPressed and from the media session's stop.
     */
    @SuppressLint("VisibleForTests")
    fun stopCastVideo() {
        Timber.d("stopCastVideo() called")
        stopPlayback()
        if (this::mediaSessionPlugin.isInitialized) {
            mediaSessionPlugin.deactivate()
        }
        binding?.emVideoview?.let {
            it.onPluginCloseMedia()
            it.resetSessionId()
        }
        val mediaManager = CastReceiverContext.getInstance().mediaManager
        mediaManager.mediaStatusModifier.setIdleReason(MediaStatus.IDLE_REASON_CANCELED)
        mediaManager.broadcastMediaStatus()
    }

    /**
     * Pauses playback and hands the exception to the shared player view model as a player error.
     */
    override fun onConcurrentExceeded(exception: Exception) {
        pauseVideo()
        playerViewModel.onPlayerError(exception)
    }

    /**
     * Resets the shared PluginsConfig and PluginsManager singletons. It runs from releasePlayer
     * and when a live item is paused without an active ad.
     */
    protected open fun releasePlugins() {
        PluginsConfig.reset()
        PluginsManager.release()
    }

    /**
     * Checks in order: open recommendations are hidden, then info is closed, then settings are
     * closed. Only when none of these was open is playback torn down and false returned, so the
     * caller can go on with the back press. Without a binding it returns false and stops nothing.
     */
    fun handleBackPressed(): Boolean {
        if (recommendationsFragment?.isShowingRecommendations() == true) {
            recommendationsFragment?.hideRecommendations()
            return true
        }
        var handled = false
        binding?.emVideoview?.let { emVideoView ->
            var closed = true
            if (isInfoVisible()) {
                hideInfo()
            } else if (playerSettingsFragment != null) {
                closed = closePlayerSettings()
            } else {
                closed = false
            }
            if (!closed) {
                pluginsManager?.freeWheelPlugin?.adContext?.setActivityState(IConstants.ActivityState.STOPPED)
                emVideoView.onPluginCloseMedia()
                emVideoView.resetSessionId()
                broadcastVideoStopToCastSender()
                stopCastVideo()
            }
            handled = closed
        }
        return handled
    }

    /**
     * True only when the first element of the next triple is non-null and non-empty.
     */
    override fun hasNext(): Boolean {
        val nextContentUrl = playerViewModel.getNextUrlVideo()?.first
        return nextContentUrl != null && nextContentUrl.isNotEmpty()
    }

    /**
     * Injection has to come before super and before any view model use. The context must implement
     * the media item holder, or the cast fails.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        playerInterface = context as PlayerInterface
    }

    /**
     * Settings load only when an activity is present. The program-info observer is tied to the
     * fragment's lifecycle, not the view's. While timeshift is on, program changes trigger no
     * reload.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity != null) {
            settingsViewModel.loadSettings()
        }
        videoViewModel.getProgramInfo().observe(this) {
            if (!playerViewModel.isTimeshiftEnabled()) {
                reloadPlayerActivity()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentVideoBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    /**
     * Disposes the Rx chains and clears the presenter. Errors are logged, so super.onDestroy
     * always runs.
     */
    override fun onDestroy() {
        try {
            subscriptions.clear()
            subscriptions.dispose()
            mPluginsPresenter.clear()
        } catch (e: Exception) {
            Timber.tag(TAG).e(e)
        }
        super.onDestroy()
    }

    /**
     * The subtitle listener is detached and playback stopped while the binding still exists. The
     * binding is nulled last.
     */
    override fun onDestroyView() {
        binding?.emVideoview?.setSubtitleListener(null)
        stopPlayback()
        playbackOverlayFragment = null
        super.onDestroyView()
        binding = null
    }

    /**
     * The receiver is unregistered before the player pauses. A failure to unregister is only
     * logged.
     */
    override fun onPause() {
        try {
            activity?.let {
                LocalBroadcastManager.getInstance(it)
                    .unregisterReceiver(alexaReceiver)
            }
        } catch (e: Exception) {
            Timber.tag(TAG).w(e)
        }
        pauseVideoFromActivity()
        super.onPause()
    }

    /**
     * The player resumes first, then the receiver is registered again.
     */
    override fun onResume() {
        super.onResume()
        resumeVideoFromActivity()
        try {
            activity?.let {
                LocalBroadcastManager.getInstance(it)
                    .registerReceiver(
                        alexaReceiver,
                        IntentFilter("ALEXA_BROADCAST_RECEIVER")
                    )
            }
        } catch (e: Exception) {
            Timber.tag(TAG).w(e)
        }
    }

    /**
     * An empty cue list clears the text instead of joining nothing.
     */
    override fun onSubtitleCues(cues: List<Cue>) {
        binding?.textviewSubtitles?.text = if (cues.isEmpty()) "" else cueParser.joinCues(cues)
    }

    /**
     * Observes the player video stream for the life of the view. Each VO is validated, then
     * loaded, stopped or refreshed, and then becomes the current item, with Cast custom data,
     * media session, watch-next, info layout, channel image and ad config updated from it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated() called with: view = $view, savedInstanceState = $savedInstanceState")
        initViews()
        videoViewModel.getNextBlocked().observe(viewLifecycleOwner) { blocked: Boolean ->
            nextDisabled = blocked
        }
        videoViewModel.checkNextBlocked()
        playerViewModel.getPlayerVideo().observe(viewLifecycleOwner) { vo: PlayerVideoVO ->
            Timber.i("playerVideoVO.atemeDisable " + vo.atemeDisable)
            val newMediaItem = videoViewModel.toMediaItem(vo)
            val previousMediaItem = playerInterface.mediaItem
            // An invalid video reports the item change to the view model. If the previous VO had
            // no FreeWheel, the new VO's FreeWheel is removed.
            if (!isVideoValid(vo)) {
                val currentPlayerVideoVO = playerVideoVO
                if (currentPlayerVideoVO != null && currentPlayerVideoVO.freeWheel == null) {
                    Timber.i("videofragment change program and clear freewheel")
                    vo.freeWheel = null
                }
                playerViewModel.onMediaItemChanged(newMediaItem, previousMediaItem)
            }
            val mediaItem = currentMediaItem
            // Three cases. With no current item the video is loaded fully. A different mediaUrl only
            // stops playback and nothing new is loaded here. The same mediaUrl keeps playback going and
            // just refreshes the controls config, Conviva, Launch, the plugins and FreeWheel.
            if (mediaItem == null) {
                loadVideo(vo, newMediaItem)
            } else if (mediaItem.mediaUrl != newMediaItem.mediaUrl) {
                // currentMediaItem is still replaced with the new item below, so a later VO with
                // this same URL takes the refresh branch.
                stopPlayback()
            } else {
                // For ATEME_METADATA live types, start-over availability comes from
                // atemeStartOverUrl. For other types it comes from startOverUrl.
                playbackOverlayFragment?.updateConfig(
                    buildControlsConfig(
                        newMediaItem,
                        if (vo.liveType != VideoType.ATEME_METADATA.toString()) {
                            vo.startOverUrl != null
                        } else {
                            vo.atemeStartOverUrl != null
                        },
                        arguments?.getBoolean("IS_PREMIUM_USER_EXTRA_KEY", false) ?: false
                    )
                )
                // The same Conviva-then-Launch sequence as in initPlugins, followed by the
                // existing PluginsManager updating its plugins. updateFreeWheel below runs at once
                // and does not wait for it.
                subscriptions.add(
                    Completable.create { completableEmitter ->
                        vo.conviva?.let {
                            initConvivaPlugin(newMediaItem, PluginsConfig.getInstance(), it) {
                                completableEmitter.onComplete()
                            }
                        } ?: completableEmitter.onComplete()
                    }.andThen { completableEmitter ->
                        vo.launch?.let {
                            initLaunchPlugin(
                                newMediaItem,
                                PluginsConfig.getInstance(),
                                it,
                                arguments?.getBoolean("IS_ORIGIN_FROM_CHOMECAST", false) ?: false,
                                if (isChannelContent(it.contentType)) vo.channelId else vo.formatId
                            ) { completableEmitter.onComplete() }
                        } ?: completableEmitter.onComplete()
                    }.doOnComplete {
                        pluginsManager?.updatePlugins()
                    }.subscribe(
                        { Timber.d("Update changes for Launch by CHANGE_PROGRAM") },
                        { throwable -> Timber.e(throwable) }
                    )
                )
                updateFreeWheel(vo)
            }
            currentMediaItem = newMediaItem
            playerInterface.mediaItem = newMediaItem
            updateCastCustomData()
            mediaSessionPlugin.setMediaItem(newMediaItem)
            binding?.emVideoview?.let {
                mediaSessionPlugin.attach(it)
            }
            watchNextPlugin.setVideo(newMediaItem, vo)
            binding?.infoLayout?.setInfo(vo)
            loadChannelImage(vo.channelImageUrl)
            advGoogleVO = vo.advGoogle
        }
        // Runs once per view, after the observer is registered.
        initMediaSessionPlugin(requireActivity())
    }

    override fun next() {
        playNext()
    }

    override fun onMilestoneHidden(milestoneType: MilestonesPlugin.Milestone) {
        Timber.d("_RECOMMENDED_ --> hideMilestoneView --> end --> ${milestoneType.isEndVideo()} milestoneType --> $milestoneType")
        Timber.i("_RECOMMENDED_ hide milestone view %s", milestoneType.label)
        if (milestoneType.isEndVideo()) {
            recommendationsFragment?.hideEndOfVideo()
        }
        hideMilestoneButton(milestoneType)
    }

    /**
     * Transport commands from the media session drive the overlay, not the player directly.
     * Skip-to-next honours nextDisabled. Stop sets FreeWheel's activity state to stopped, stops
     * everything and finishes the activity.
     */
    inner class MediaSessionCallback : MediaSessionCompat.Callback() {
        override fun onSkipToNext() {
            if (!nextDisabled) {
                playNext()
            }
        }

        override fun onStop() {
            pluginsManager?.freeWheelPlugin?.adContext?.setActivityState(IConstants.ActivityState.STOPPED)
            stopCastVideo()
            activity?.finish()
        }

        override fun onPause() {
            playbackOverlayFragment?.setPlaying(false)
        }

        override fun onPlay() {
            playbackOverlayFragment?.setPlaying(true)
        }

        override fun onSeekTo(pos: Long) {
            playbackOverlayFragment?.seekToPosition(pos)
        }
    }

    /**
     * Selects the container layout in setupAdContainer and the ad size in getAdSize.
     */
    private enum class PlayerAd {
        OVERLAY,
        PAUSE
    }

    companion object {

        private val TAG = VideoFragment::class.java.simpleName

        /**
         * Every argument goes into the bundle under the key read elsewhere in this fragment.
         * Language and subtitle feed the Cast overrides in initTracks, and rowItemType feeds the
         * FreeWheel keep-watching flag.
         */
        fun newInstance(
            isPremium: Boolean,
            isOriginFromChromecast: Boolean,
            language: String?,
            subtitle: String?,
            rowItemType: String,
            isFromFormatDetailActivity: Boolean
        ): VideoFragment {
            val videoFragment = VideoFragment()
            val bundle = Bundle()
            bundle.putBoolean("IS_PREMIUM_USER_EXTRA_KEY", isPremium)
            bundle.putBoolean("IS_ORIGIN_FROM_CHOMECAST", isOriginFromChromecast)
            bundle.putString("ARGUMENT_CAST_LANGUAGE", language)
            bundle.putString("ARGUMENT_CAST_SUBTITLE", subtitle)
            bundle.putString("ROW_ITEM_TYPE_EXTRA", rowItemType)
            bundle.putBoolean("ARG_IS_FROM_FORMAT_ACTIVITY", isFromFormatDetailActivity)
            videoFragment.arguments = bundle
            return videoFragment
        }
    }

    /**
     * Invoking this, like the two adapters after it, just completes the wrapped observer or
     * emitter.
     */
    private class ObserverCompleteFallbackAction(private val observer: CompletableObserver) : () -> Unit {
    override fun invoke() = observer.onComplete()
}

    private class UpdateCompleteObserverAction(private val observer: CompletableObserver) : () -> Unit {
    override fun invoke() = observer.onComplete()
}

    private class EmitterCompleteAction(private val emitter: CompletableEmitter) : () -> Unit {
    override fun invoke() = emitter.onComplete()
}

    /**
     * On success the nonce string becomes the ad config's state text. Both outcomes complete the
     * observer, so a failed nonce still lets the chain continue.
     */
    private class NonceCompletionListener(
    private val config: PluginsConfig,
    private val observer: CompletableObserver
) : PalController.NonceCallback {
    override fun onSuccess(nonceString: String) {
        config.adConfig?.setStateText(nonceString)
        observer.onComplete()
    }

    override fun onError(throwable: Throwable) {
        observer.onComplete()
    }
}

/**
 * Logs a failed Launch update with a fixed message.
 */
private object LaunchDataErrorAction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        logError(error)
    }

    private fun logError(error: Throwable) {
        Logger2.error(error, "FAILED TO UPDATE LAUNCH DATA BY CHANGE_PROGRAM")
    }
}

/**
 * Records the new audio ID, rebuilds the track list from both IDs, broadcasts the active tracks to
 * Cast and sets the player language. The finally block closes the settings panel even when a step
 * throws.
 */
private class AudioTrackSelectHandler(
    private val fragment: VideoFragment
) : (LanguageItem) -> Unit {
    override fun invoke(language: LanguageItem) {
        try {
            fragment.audioTrackId = language.trackId
            fragment.trackListItems = fragment.getPlayerSettingsViewModelRef()
                .buildTrackListItems(fragment.subtitleTrackId, fragment.audioTrackId)
            fragment.broadcastTrackUpdate()
            fragment.binding?.videoView?.setLanguageTrack(language.code)
        } catch (e: Exception) {
            Logger2.tag(TAG).error(e)
        } finally {
            fragment.onSettingsBackRequested()
        }
    }
}

/**
 * Clears the current subtitle text first. An empty code turns subtitles off: the ID becomes -1,
 * the view is hidden and the player receives null.
 */
private class SubtitleTrackSelectHandler(
    private val fragment: VideoFragment
) : (LanguageItem) -> Unit {
    override fun invoke(language: LanguageItem) {
        fragment.binding?.subtitlesText?.text = null
        try {
            // An empty language code means subtitles are turned off
            fragment.subtitleTrackId =
                if (language.code == "") -1 else language.trackId
            fragment.trackListItems = fragment.getPlayerSettingsViewModelRef()
                .buildTrackListItems(fragment.subtitleTrackId, fragment.audioTrackId)
            fragment.broadcastTrackUpdate()
            fragment.binding?.subtitlesText?.isVisible = language.code != ""
            fragment.binding?.videoView?.setSubtitleTrack(
                if (language.code != "") language.code else null
            )
        } catch (e: Exception) {
            Logger2.tag(TAG).error(e)
        } finally {
            fragment.onSettingsBackRequested()
        }
    }
}

/**
 * Logs the throwable through Logger2 with no extra message.
 */
private object LogErrorAction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        logError(error)
    }

    private fun logError(error: Throwable) {
        Logger2.error(error)
    }
}

/**
 * Drives the ad label and the skip-ad views from the FreeWheel plugin's callbacks. Every view
 * access goes through the fragment's binding, so it does nothing once the view is gone.
 */
private class AdPlaybackListener(
    private val fragment: VideoFragment
) : FreeWheelPlugin.PluginListener {
    override fun setAdLabel(adCounterText: String?) {
        fragment.binding?.adLabelText?.apply {
            text = adCounterText
            isVisible = true
        }
    }

    /**
     * The skip container is hidden only while the fragment is visible.
     */
    override fun onAdEnded() {
        fragment.binding?.skipAdContainer?.takeIf { fragment.isVisible }?.apply {
            isVisible = false
        }
    }

    /**
     * When skipping becomes available, the timed text is swapped for the skip-now text and the
     * container takes focus. A click hides the container and skips the current ad, and generic
     * motion events are passed to PAL.
     */
    override fun onSkipEnded() {
        val showSkipAvailable = {
            fragment.binding?.skipAdWithTimeText?.isVisible = false
            fragment.binding?.skipAdNowText?.isVisible = true
        }
        fragment.binding?.skipAdContainer?.let { container ->
            showSkipAvailable()
            container.requestFocus()
            container.setOnClickListener { view ->
                ClickTracker.track(view)
                container.isVisible = false
                fragment.freewheelManager?.freeWheelPlugin?.skipCurrentAd()
            }
            container.setOnGenericMotionListener { _, motionEvent ->
                Logger2.debug("touch skip onGenericMotion ")
                fragment.palManager.notifyAdTouch(motionEvent)
                // Returns false so the motion event is not consumed.
                false
            }
        }
    }

    /**
     * The first call makes the container and the timed text visible. The text is prefix, then
     * seconds, then suffix, with only the seconds bold. For example, a 10-character prefix and
     * seconds 5 make the span from 10 to 11 bold. seconds must not be null.
     */
    override fun setCountdownText(seconds: String?) {
        val countdownAction = {
            fragment.binding?.skipAdContainer?.let { container ->
                if (!container.isVisible) {
                    container.isVisible = true
                    fragment.binding?.skipAdWithTimeText?.isVisible = true
                    fragment.binding?.skipAdNowText?.isVisible = false
                }

                val string = fragment.getString(R.string.skip_ad_with_time1)
                val stringContinue = fragment.getString(R.string.skip_ad_with_time3)
                val fullText = SpannableString(string + seconds!! + stringContinue)
                val builder = StyleSpan(Typeface.NORMAL)
                fullText.setSpan(
                    builder,
                    0,
                    string.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                fullText.setSpan(
                    StyleSpan(Typeface.BOLD),
                    string.length,
                    string.length + seconds.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                fullText.setSpan(
                    StyleSpan(Typeface.NORMAL),
                    string.length + seconds.length,
                    string.length + seconds.length + stringContinue.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                fragment.binding?.skipAdWithTimeText?.text = fullText
            }
        }

        countdownAction()
    }
}

/**
 * Invoking it completes the wrapped observer.
 */
private class ObserverCompleteAction(private val observer: CompletableObserver) : () -> Unit {
    override fun invoke() = observer.onComplete()
}

}
