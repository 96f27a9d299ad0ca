/*
 * Builds a leanback playback overlay whose controls row is rebuilt from PlaybackControlsInfo into
 * one of three layouts, and forwards button presses, seeks and timed progress to a PlayerControls
 * listener. updatePlaybackControlsInfo stores the info, picks the layout in updateControlsRow and
 * places the row at adapter position 0; setupPresenters (from onCreateView) must run first,
 * because playbackControlsRowPresenter is dereferenced with !!. A main-looper Handler runs two
 * jobs: a once-per-second progress loop that copies the listener's position and duration into the
 * row, and a delayed seek for held fast forward or rewind that moves the shown position at once
 * and seeks 1.5 s after the last repeat. The flags actionPending, playbackStarted and rowsShown
 * gate clicks and overlay display, while commonPresenter.isFreeWheelDisabled and the info's
 * premium and start-over fields decide which actions and progress bar appear.
 */
package com.dorroria.atresplayer.tv.ui.player.video.controls

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.PlaybackControlsRow
import androidx.leanback.widget.ControlButtonPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.lifecycle.ViewModelProvider
import app.analytics.page.ContinueWatchingTitle
import app.content.PlaybackControlsInfo
import app.playback.PlaybackControlsPresenter
import app.playback.TitlePresenter
import app.tv.card.GenericVerticalCard
import app.tv.rows.ListRowData
import app.tv.rows.PlaceholderRowPresenter
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.GenericCardPresenter
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.VerticalCardViewModel
import com.dorroria.atresplayer.tv.ui.player.PlayerView
import com.dorroria.atresplayer.tv.ui.player.PlayerViewModel2
import com.dorroria.atresplayer.tv.ui.player.video.PlayerViewModel
import com.dorroria.atresplayer.tv.ui.player.video.PlayerViewModelImpl
import com.dorroria.atresplayer.tv.ui.player.video.info.InfoAction
import com.dorroria.atresplayer.tv.ui.player.video.settings.AudioSettingsItem
import com.dorroria.atresplayer.tv.ui.player.video.settings.StartOverItem
import com.dorroria.atresplayer.tv.ui.player.video.settings.SubtitlesItem
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import logging.Logger2
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * Implements HasAndroidInjector so child fragments are injected from childFragmentInjector.
 */
class CustomPlaybackOverlayFragment : PlaybackSupportFragment(), HasAndroidInjector {

    companion object {
        /**
         * Prefix for the debug log lines written by the seek methods.
         */
        private val tag = CustomPlaybackOverlayFragment::class.java.simpleName
    }

    /**
     * Filled by AndroidSupportInjection.inject in onAttach and handed out by androidInjector().
     */
    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Builds both view models in onCreate.
     */
    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * One selector shared by every action adapter that the layout setups create.
     */
    private val presenterSelector by lazy { ControlButtonPresenterSelector() }
    /**
     * Created in setupPresenters; stays null until onCreateView runs.
     */
    private var playbackControlsRowPresenter: PlaybackControlsPresenter? = null
    /**
     * Replaced by a new instance on each updateControlsRow; requirePlaybackControlsRow creates one
     * on demand if none exists yet.
     */
    private lateinit var playbackControlsRow: PlaybackControlsRow
    /**
     * One instance kept across row rebuilds, so its play/pause index survives them; only the full
     * layout adds it to an adapter.
     */
    private val playPauseAction by lazy { PlaybackControlsRow.PlayPauseAction(context) }
    /**
     * Set true by the repeat listener before an accelerated seek starts; while true, the click
     * listeners skip the single 10-second step. Reset at the end of each click callback in the
     * full and live layouts.
     */
    private var actionPending = false
    /**
     * Set in onPlaybackStarted and never cleared here; the full layout ignores every click until
     * then.
     */
    private var playbackStarted = false
    /**
     * Set by showControls; until then showControlsOverlay does nothing.
     */
    private var rowsShown = false

    /**
     * Cleared in onDetach; every forwarding call uses ?. so events after detach are dropped.
     */
    private var playbackOverlayListener: PlayerControls? = null

    /**
     * Both adapters are replaced on each layout setup; notifyActionChanged searches only the
     * primary one.
     */
    private var primaryActionsAdapter: ArrayObjectAdapter? = null
    private var secondaryActionsAdapter: ArrayObjectAdapter? = null
    /**
     * Assigned only in the live layout; updateStartOverIcon and sendStartOverEvent need that
     * layout to have run.
     */
    private lateinit var startOverAction: StartOverItem

    /**
     * While null, isNotSeekable is true and isLiveStream is false, so the full layout is chosen.
     */
    private var playbackControlsInfo: PlaybackControlsInfo? = null

    /**
     * Main looper, so the progress and seek runnables run on the UI thread with the leanback
     * calls.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds at most one progress loop; startProgressUpdates cancels the previous one before
     * posting.
     */
    private var progressUpdateRunnable: Runnable? = null
    /**
     * Pending deferred seek; each repeat replaces it, so only the last repeat's seek runs.
     */
    private var seekRunnable: Runnable? = null
    private lateinit var presenter: PlayerViewModel
    private lateinit var commonPresenter: PlayerView

    /**
     * Lets getters such as currentPosition work before any layout has been built.
     */
    private fun requirePlaybackControlsRow(): PlaybackControlsRow {
        if (!::playbackControlsRow.isInitialized) {
            initPlaybackControlsRow()
        }
        return playbackControlsRow
    }

    /**
     * A new row is created first, the chosen setup then attaches adapters to it, and only then is
     * it put into the adapter.
     */
    private fun updateControlsRow(playbackControlsRowPresenterLeanback: PlaybackControlsPresenter) {
        initPlaybackControlsRow()
        // Example: isLive=true with isStartOverAvailable=true gives the live layout; isLive=true
        // with start-over false or null gives the simple layout; anything else gives the full
        // layout.
        when {
            this.isNotSeekable -> setupFullPlaybackRow(playbackControlsRowPresenterLeanback)
            this.isLiveStream -> setupPlaybackControls(playbackControlsRowPresenterLeanback)
            else -> setupSimplePlaybackRow(playbackControlsRowPresenterLeanback)
        }

        // Replace the first row of the adapter with the new controls row
        getAdapter().let { adapter ->
            if (adapter is ArrayObjectAdapter) {
                // Replacing keeps exactly one controls row at index 0; otherwise the row is
                // inserted at 0 and existing rows shift down.
                if (adapter.size() > 0 && adapter.get(0) is PlaybackControlsRow) {
                    adapter.replace(0, requirePlaybackControlsRow())
                } else {
                    adapter.add(0, requirePlaybackControlsRow())
                }
            }
        }
        // Selects the controls row without a smooth scroll.
        setSelectedPosition(0, false)
    }

    /**
     * Read from the row, not from the player, so during a held seek it returns the previewed
     * position.
     */
    val currentPosition: Long get() = requirePlaybackControlsRow().getCurrentPosition()

    /**
     * Full layout: rewind, play/pause and fast forward as primary actions; info, subtitles and
     * audio as secondary.
     */
    private fun setupFullPlaybackRow(playbackControlsRowPresenterLeanback: PlaybackControlsPresenter) {
        primaryActionsAdapter = ArrayObjectAdapter(presenterSelector)
        secondaryActionsAdapter = ArrayObjectAdapter(presenterSelector)

        requirePlaybackControlsRow().setPrimaryActionsAdapter(primaryActionsAdapter)
        requirePlaybackControlsRow().setSecondaryActionsAdapter(secondaryActionsAdapter)

        // Without a context (detached) both adapters stay empty and no listeners are set.
        context?.let { context ->
            val fastForwardAction = PlaybackControlsRow.FastForwardAction(context)
            val rewindAction = PlaybackControlsRow.RewindAction(context)
            val infoAction = InfoAction(context)
            val subtitlesAction = SubtitlesItem(context)
            val audiosAction = AudioSettingsItem(context)

            primaryActionsAdapter?.apply {
                add(rewindAction)
                add(playPauseAction)
                add(fastForwardAction)
            }
            secondaryActionsAdapter?.apply {
                add(infoAction)
                add(subtitlesAction)
                add(audiosAction)
            }
            // Clicks are ignored until playback has started
            playbackControlsRowPresenterLeanback.setActionSelectedListener { action ->
                if (playbackStarted) {
                    // Ids are compared with the action instances created in this rebuild.
                    when (action?.id) {
                        // isPlay is computed before nextIndex() is called on the action further down.
                        playPauseAction.id -> onPlayPauseClick(
                            (action as PlaybackControlsRow.PlayPauseAction).getIndex() ==
                                PlaybackControlsRow.PlayPauseAction.INDEX_PLAY
                        )
                        // When actionPending is set, the repeat listener is already handling this
                        // press, so no single step is taken.
                        fastForwardAction.id -> if (!actionPending) {
                            onForwardClick()
                        }
                        rewindAction.id -> if (!actionPending) {
                            onRewindClick()
                        }
                        infoAction.id -> onInfoClick()
                        subtitlesAction.id -> onSubtitlesClick()
                        audiosAction.id -> onAudiosClick()
                    }
                    // Fast forward and rewind are excluded; every other multi-state action gets
                    // nextIndex() and notifyActionChanged.
                    if (action is PlaybackControlsRow.MultiAction &&
                        action !is PlaybackControlsRow.FastForwardAction &&
                        action !is PlaybackControlsRow.RewindAction
                    ) {
                        // Runs after onPlayPauseClick has read the old index; e.g. with INDEX_PLAY
                        // shown, setPlaying(true) is sent and the icon then advances to pause.
                        action.nextIndex()
                        notifyActionChanged(action)
                    }
                    // Lets the next plain press take a single step again.
                    this.actionPending = false
                }
            }
            // Held presses go to the repeat listener and so to the accelerated seeks.
            setRepeatActionListener(
                playbackControlsRowPresenterLeanback,
                fastForwardAction,
                rewindAction
            )
        }
    }

    /**
     * Simple layout: no primary actions and only subtitles and audio as secondary ones; the
     * controls start hidden until showControls reveals them.
     */
    private fun setupSimplePlaybackRow(playbackControlsRowPresenterLeanback: PlaybackControlsPresenter) {
        secondaryActionsAdapter = ArrayObjectAdapter(presenterSelector)
        requirePlaybackControlsRow().setPrimaryActionsAdapter(null)
        requirePlaybackControlsRow().setSecondaryActionsAdapter(secondaryActionsAdapter)

        getProgressBarManager().disableProgressBar()

        // Stays hidden until showControls calls setControlsHidden(false).
        playbackControlsRowPresenterLeanback.setControlsHidden(true)

        context?.let { context ->
            val changeProgramAction = PlaybackControlsRow.SkipNextAction(context)
            val subtitlesAction = SubtitlesItem(context)
            val audiosAction = AudioSettingsItem(context)

            secondaryActionsAdapter?.apply {
                add(subtitlesAction)
                add(audiosAction)
            }
            // Set the listener for handling clicks
            playbackControlsRowPresenterLeanback.setActionSelectedListener { action ->
                val idAction = action?.id
                // Unlike the full layout, this listener has no playbackStarted gate and leaves
                // actionPending untouched.
                when (idAction) {
                    subtitlesAction.id -> onSubtitlesClick()
                    audiosAction.id -> onAudiosClick()
                    changeProgramAction.id -> onChangeProgramClick()
                }
                // Only MultiAction instances advance their index; plain actions skip this step.
                if (action is PlaybackControlsRow.MultiAction &&
                    action !is PlaybackControlsRow.FastForwardAction &&
                    action !is PlaybackControlsRow.RewindAction
                ) {
                    action.nextIndex()
                    notifyActionChanged(action)
                }
            }
        }
    }

    /**
     * Looks only in the primary adapter; an action that is not found (index -1) causes no refresh.
     */
    private fun notifyActionChanged(action: Action) {
        primaryActionsAdapter?.let { adapter ->
            val index = adapter.indexOf(action)
            if (index >= 0) {
                adapter.notifyArrayItemRangeChanged(index, 1)
            }
        }
    }

    /**
     * Forwards to the listener's fastForward().
     */
    private fun onSubtitlesClick() {
        this.playbackOverlayListener?.fastForward()
    }

    /**
     * Forwards to the listener's release().
     */
    private fun onAudiosClick() {
        this.playbackOverlayListener?.release()
    }

    /**
     * Forwards to the listener's play().
     */
    private fun onChangeProgramClick() {
        playbackOverlayListener?.play()
    }

    /**
     * The row's item is a fresh PlaybackControlsInfo, so the title is lost on each rebuild until
     * updateDescription writes it again.
     */
    private fun initPlaybackControlsRow() {
        playbackControlsRow = PlaybackControlsRow(PlaybackControlsInfo())
    }

    /**
     * Live layout with a start-over action; seek buttons are added only for premium users when
     * FreeWheel is disabled.
     */
    private fun setupPlaybackControls(playbackControlsRowPresenterLeanback: PlaybackControlsPresenter) {

        primaryActionsAdapter = ArrayObjectAdapter(presenterSelector)
        secondaryActionsAdapter = ArrayObjectAdapter(presenterSelector)

        getProgressBarManager().disableProgressBar()

        // Add actions to the main controls ArrayObjectAdapter
        requirePlaybackControlsRow().setPrimaryActionsAdapter(primaryActionsAdapter)
        requirePlaybackControlsRow().setSecondaryActionsAdapter(secondaryActionsAdapter)

        // Progress bar visibility is decided before the actions are added.
        updateAutoHide(playbackControlsRowPresenterLeanback)
        context?.let { context ->
            val changeProgramAction = PlaybackControlsRow.SkipNextAction(context)
            // Assigned before updateStartOverIcon, which reads it on the next line.
            startOverAction = StartOverItem(context)
            val fastForwardAction = PlaybackControlsRow.FastForwardAction(context)
            val rewindAction = PlaybackControlsRow.RewindAction(context)
            val subtitlesAction = SubtitlesItem(context)
            val audiosAction = AudioSettingsItem(context)

            updateStartOverIcon()

            // Premium with FreeWheel disabled gets rewind, start-over and fast forward plus repeat
            // handling; everyone else gets start-over only.
            if (commonPresenter.isFreeWheelDisabled && playbackControlsInfo?.isPremiumUser == true) {
                primaryActionsAdapter?.apply {
                    add(rewindAction)
                    add(startOverAction)
                    add(fastForwardAction)
                }
                setRepeatActionListener(
                    playbackControlsRowPresenterLeanback,
                    fastForwardAction,
                    rewindAction
                )
            } else {
                primaryActionsAdapter?.apply {
                    add(startOverAction)
                }
                // Clears any repeat listener left on this presenter by an earlier layout.
                playbackControlsRowPresenterLeanback.setActionListener(null)
            }

            secondaryActionsAdapter?.apply {
                add(subtitlesAction)
                add(audiosAction)
            }
            // Set the listener for handling clicks
            playbackControlsRowPresenterLeanback.setActionSelectedListener { action ->
                when (action?.id) {
                    subtitlesAction.id -> onSubtitlesClick()
                    audiosAction.id -> onAudiosClick()
                    changeProgramAction.id -> onChangeProgramClick()
                    // Start-over press: see sendStartOverEvent.
                    startOverAction.id -> sendStartOverEvent()
                    fastForwardAction.id -> if (!actionPending) {
                        onForwardClick()
                    }
                    rewindAction.id -> if (!actionPending) {
                        onRewindClick()
                    }
                }
                if (action is PlaybackControlsRow.MultiAction &&
                    action !is PlaybackControlsRow.FastForwardAction &&
                    action !is PlaybackControlsRow.RewindAction
                ) {
                    action.nextIndex()
                    notifyActionChanged(action)
                }
                this.actionPending = false
            }
        }
    }

    /**
     * Auto-hide stays off until onStart or showControls turns it on.
     */
    private fun initControlsVisibility() {
        setBackgroundType(2)
        setControlsOverlayAutoHideEnabled(false)
    }

    /**
     * Returns 2^(1 + repeatCount/20) seconds, truncated to a whole number and capped at 100.
     * Example: repeatCount 1 gives 2^1.05, about 2.07, so 2000 ms; 20 gives 4000 ms; 112 gives
     * 97000 ms; from 113 on it stays at 100000 ms.
     */
    private fun getAcceleratedSkipMs(repeatCount: Int): Int {
        val exponent = 1 + (repeatCount.toFloat() / 20)
        val speedMultiplier = 2.0.pow(exponent.toDouble()).toInt()
        return min(speedMultiplier, 100) * 1000 // Aceleramos un poco más
    }

    /**
     * Hidden when FreeWheel is disabled and the user is not premium; when start-over is available,
     * shown only if FreeWheel is disabled; in every other case shown. The progress loop re-applies
     * this on each tick.
     */
    private fun updateAutoHide(playbackControlsRowPresenterLeanback: PlaybackControlsPresenter) {
        playbackControlsRowPresenterLeanback.setProgressHidden(
            if (commonPresenter.isFreeWheelDisabled && playbackControlsInfo?.isPremiumUser != true) {
                true
            } else {
                if (playbackControlsInfo?.isStartOverAvailable == true) {
                    if (commonPresenter.isFreeWheelDisabled) {
                        false
                    } else {
                        true
                    }
                } else {
                    false
                }
            })
    }

    /**
     * True whenever isLive is not exactly true, including when the info is null.
     */
    private val isNotSeekable: Boolean get() = playbackControlsInfo?.isLive != true

    private val isLiveStream: Boolean get(): Boolean = playbackControlsInfo?.isStartOverAvailable ?: false

    /**
     * Acts only when more than 3 s remain. Example: position 95000, duration 100000, repeatCount
     * 20 gives 99000, clamped to 97000.
     */
    fun startFastForward(repeatCount: Int) {
        val currentTime = requirePlaybackControlsRow().getCurrentPosition()
        val durationTime = requirePlaybackControlsRow().getDuration()
        val skipDeltaMs = getAcceleratedSkipMs(repeatCount)
        val newPosition = currentTime + skipDeltaMs

        // In the last 3 s the call does nothing, not even tickle().
        if ((durationTime - currentTime) > 3000) {
            seekRunnable?.let { handler.removeCallbacks(it) }
            tickle()
            stopProgressUpdates()
            setControlsAutohide(false)
            val finalPosition = min(newPosition, durationTime - 3000) // al menos 3s de siguiente habrá video

            setCurrentPosition(finalPosition)
            // Captures finalPosition and durationTime from this repeat; an earlier pending seek
            // was cancelled above.
            seekRunnable = Runnable {
                Logger2.debug("$tag:onFastForwardPressed:repeatCount $repeatCount")
                seekTo(finalPosition)
                startProgressUpdates()
                setControlsAutohide(true)
                // When the clamp reached the end margin, progress stays stopped and the overlay
                // stays up.
                if (finalPosition >= durationTime - 3000) {
                    stopProgressUpdates()
                    setControlsAutohide(false)
                }
            }
            handler.postDelayed(seekRunnable!!, 1500)
        }
    }

    private fun setControlsAutohide(autohide: Boolean) {
        Logger2.info("setControlsAutohide $autohide")
        setControlsOverlayAutoHideEnabled(autohide)
    }

    /**
     * Uses the player's position rather than the row's. Example: 30000 of 100000 seeks to 40000;
     * 95000 seeks to min(105000, 97000) = 97000.
     */
    fun onForwardClick(repeatCount: Int = 1) {
        tickle()
        playbackOverlayListener?.let {
            Logger2.debug("$tag:onForwardClick")
            val currentTime: Long = it.currentPosition
            val durationTime: Long = it.duration
            if ((durationTime - currentTime) > 3000) {
                val skipMs = 10 * 1000 * repeatCount
                val positionToSeek = min(it.currentPosition + skipMs, durationTime - 3000)

                playbackOverlayListener?.seekTo(positionToSeek)
                setCurrentPosition(positionToSeek)
            }
        }
    }

    /**
     * Example: listener position 5000 gives -5000, clamped to 0.
     */
    fun onRewindClick(repeatCount: Int = 1) {
        tickle()
        playbackOverlayListener?.let {
            Logger2.debug("$tag:onRewindClick")
            val skipMs = 10 * 1000 * repeatCount
            var positionToSeek = it.currentPosition - skipMs
            if (positionToSeek < 0) {
                positionToSeek = 0
            }
            // Checks the row's position, not the player's, so nothing happens while the row shows
            // 0.
            if (currentPosition != 0L) {
                playbackOverlayListener?.seekTo(positionToSeek)
                setCurrentPosition(positionToSeek)
            }
        }
    }

    /**
     * Unlike startFastForward there is no end guard; the result is clamped at 0. Example: row at
     * 10000 with repeatCount 20 previews 6000.
     */
    fun startRewind(repeatCount: Int) {
        tickle()
        val currentTime = requirePlaybackControlsRow().getCurrentPosition()
        val skipDeltaMs = getAcceleratedSkipMs(repeatCount)
        val newPosition = currentTime - skipDeltaMs

        seekRunnable?.let { handler.removeCallbacks(it) }
        stopProgressUpdates()
        setControlsAutohide(false)
        val finalPosition = max(newPosition, 0L)
        setCurrentPosition(finalPosition)
        seekRunnable = Runnable {
            Logger2.debug("$tag:onRewindPressed:repeatCount $repeatCount")
            seekTo(finalPosition)
            startProgressUpdates()
            setControlsAutohide(true)
        }
        handler.postDelayed(seekRunnable!!, 1500)
    }

    /**
     * Negative becomes 0 and past the end becomes duration - 3000 (120000 of 100000 gives 97000);
     * values in between, including the last 3 s, pass unchanged. The row position is not updated
     * here.
     */
    fun onSeekTo(seek: Long) {
        tickle()
        playbackOverlayListener?.let {
            Logger2.debug("$tag:onSeekTo")
            val durationTime: Long = it.duration
            val positionToSeek = when {
                seek < 0 -> 0L
                seek > durationTime -> durationTime - 3000 // al menos 3s de siguiente habrá video
                else -> seek
            }
            it.seekTo(positionToSeek)
        }
    }

    /**
     * Refreshes the icon from isFreeWheelDisabled after onPlayerReady and tracks the event, with a
     * null title if no video is observed.
     */
    private fun sendStartOverEvent() {
        commonPresenter.onPlayerReady()
        updateStartOverIcon()
        val isLiveStream = !commonPresenter.isFreeWheelDisabled
        val videoVO = commonPresenter.observeVideo().getValue()
        presenter.trackLaunchEvent(
            ContinueWatchingTitle(
                isLiveStream,
                videoVO?.formatTitle
            )
        )
    }

    /**
     * Forwards to the listener's stop().
     */
    private fun onInfoClick() {
        playbackOverlayListener?.stop()
    }

    /**
     * Starts or stops the progress loop to match the requested state.
     */
    private fun onPlayPauseClick(isPlay: Boolean) {
        tickle()
        playbackOverlayListener?.setPlaying(isPlay)
        if (isPlay) {
            startProgressUpdates()
        } else {
            stopProgressUpdates()
        }
    }

    fun onPlaybackPaused() {
        updatePlayPauseAction(false)
        // Detener las actualizaciones de progreso
        stopProgressUpdates()
    }

    /**
     * Progress updates and auto-hide start only when the content is not seekable or FreeWheel is
     * disabled.
     */
    fun onPlaybackStarted() {
        playbackStarted = true
        updatePlayPauseAction(true)
        if (isNotSeekable || commonPresenter.isFreeWheelDisabled) {
            startProgressUpdates()
            setControlsAutohide(true)
        }
    }

    /**
     * Same path as a click, followed by an icon sync; unlike a click, the index is set directly
     * rather than advanced.
     */
    fun setPlaying(isPlay: Boolean) {
        onPlayPauseClick(isPlay)
        updatePlayPauseAction(isPlay)
    }

    private fun seekTo(positionToSeek: Long) {
        playbackOverlayListener?.seekTo(positionToSeek)
    }

    fun setCurrentPosition(currentTime: Long) {
        requirePlaybackControlsRow().setCurrentPosition(currentTime)
    }

    /**
     * Refreshes only when the index changes: INDEX_PLAY while paused, INDEX_PAUSE while playing.
     */
    private fun updatePlayPauseAction(isPlaying: Boolean) {
        when {
            !isPlaying && playPauseAction.getIndex() != PlaybackControlsRow.PlayPauseAction.INDEX_PLAY -> {
                playPauseAction.setIndex(PlaybackControlsRow.PlayPauseAction.INDEX_PLAY)
                notifyActionChanged(playPauseAction)
            }
            isPlaying && playPauseAction.getIndex() != PlaybackControlsRow.PlayPauseAction.INDEX_PAUSE -> {
                playPauseAction.setIndex(PlaybackControlsRow.PlayPauseAction.INDEX_PAUSE)
                notifyActionChanged(playPauseAction)
            }
        }
    }

    /**
     * Updates only the title; the row layout is not rebuilt.
     */
    fun setPlaybackControlsInfo(playbackControlsInfo: PlaybackControlsInfo) {
        this.playbackControlsInfo = playbackControlsInfo
        updateDescription()
    }

    /**
     * Sets the listener that receives the overlay's playback events.
     */
    fun setPlaybackOverlayListener(playbackOverlayListener: PlayerControls) {
        this.playbackOverlayListener = playbackOverlayListener
    }

    /**
     * Sets the listener for rewind and fast forward repeats.
     */
    private fun setRepeatActionListener(
        playbackControlsRowPresenterLeanback: PlaybackControlsPresenter,
        fastForwardAction: PlaybackControlsRow.FastForwardAction,
        rewindAction: PlaybackControlsRow.RewindAction
    ) {
        // Matches by label1, not id; actionPending is set for every repeat, even one that matches
        // neither action.
        playbackControlsRowPresenterLeanback.setActionListener(object : PlaybackControlsPresenter.ActionClickListener {
            override fun onActionClicked(action: Action, repeatCount: Int) {
                actionPending = true
                when (action.label1) {
                    fastForwardAction.label1 -> startFastForward(repeatCount)
                    rewindAction.label1 -> startRewind(repeatCount)
                    else -> {}
                }
            }
        })
    }

    /**
     * Starts a Runnable which will periodically update the progress bar
     */
    private fun startProgressUpdates() {
        // Cancels any running loop so two loops never run at once.
        progressUpdateRunnable?.let { handler.removeCallbacks(it) }
        progressUpdateRunnable = object : Runnable {
            override fun run() {
                // Each tick copies position and duration into the row, reports the position to the
                // listener and re-applies progress visibility.
                playbackOverlayListener?.let {
                    setCurrentPosition(it.currentPosition)
                    it.updatePosition(it.currentPosition)

                    requirePlaybackControlsRow().setDuration(it.duration)
                    playbackControlsRowPresenter?.let { presenter ->
                        updateAutoHide(presenter)
                    }
                    // At the end the loop stops rescheduling unless FreeWheel is disabled; the
                    // field keeps the finished runnable.
                    if (it.currentPosition >= it.duration && !commonPresenter.isFreeWheelDisabled) {
                        return
                    }
                }
                // With no listener the loop keeps ticking without doing anything.
                handler.postDelayed(this, 1000)
            }
        }
        handler.postDelayed(progressUpdateRunnable!!, 1000)
    }

    private fun stopProgressUpdates() {
        progressUpdateRunnable?.let {
            handler.removeCallbacks(it)
            progressUpdateRunnable = null
        }
    }

    /**
     * Ignored until showControls has set rowsShown; after showing, the listener's rewind() is
     * called.
     */
    override fun showControlsOverlay(runAnimation: Boolean) {
        if (rowsShown) {
            super.showControlsOverlay(runAnimation)
            playbackOverlayListener?.rewind()
        }
    }

    /**
     * Hiding the overlay always calls the listener's pause().
     */
    override fun hideControlsOverlay(runAnimation: Boolean) {
        super.hideControlsOverlay(runAnimation)
        playbackOverlayListener?.pause()
    }

    /**
     * Unhides the controls that the simple layout hid and turns auto-hide on.
     */
    fun showControls() {
        rowsShown = true
        playbackControlsRowPresenter?.setControlsHidden(false)
        setBackgroundType(2)
        view?.requestFocus()
        setControlsOverlayAutoHideEnabled(true)
        tickle()
    }

    /**
     * Moves only the row's position; the player is not asked to seek.
     */
    fun setCurrentPositionToEnd() {
        requirePlaybackControlsRow().setCurrentPosition(requirePlaybackControlsRow().getDuration())
    }

    /**
     * Go-live icon when FreeWheel is disabled, go-to-start icon otherwise; needs the live layout
     * to have created startOverAction.
     */
    private fun updateStartOverIcon() {
        context?.let { context ->
            startOverAction.icon = ContextCompat.getDrawable(
                context,
                if (commonPresenter.isFreeWheelDisabled) {
                    R.drawable.ic_startover_go_live
                } else {
                    R.drawable.ic_startover_go_start
                }
            )
            notifyActionChanged(startOverAction)
        }
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = childFragmentInjector

    /**
     * Injection happens before super.onAttach so the fields are set before any child fragment is
     * attached.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * commonPresenter is scoped to the activity and presenter to this fragment; without an
     * activity, commonPresenter stays uninitialized.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            commonPresenter = ViewModelProvider(it, viewModelFactory).get(PlayerViewModel2::class.java)
        }

        presenter = ViewModelProvider(this, viewModelFactory).get(PlayerViewModelImpl::class.java)
    }

    /**
     * Presenters and adapter are set before the base view is created.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setupPresenters()
        initControlsVisibility()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Drops the listener and cancels both runnables and the repeat listener, so nothing fires
     * after detach.
     */
    override fun onDetach() {
        playbackOverlayListener = null
        seekRunnable?.let { handler.removeCallbacks(it) }
        stopProgressUpdates()
        playbackControlsRowPresenter?.setActionListener(null)
        super.onDetach()
    }

    /**
     * Runs the progress loop when the content is not seekable or start-over is available.
     */
    override fun onStart() {
        super.onStart()
        if (isNotSeekable || isLiveStream) {
            startProgressUpdates()
        }
        setControlsAutohide(true)
    }

    /**
     * Stops the loop and auto-hide while the fragment is not visible.
     */
    override fun onStop() {
        stopProgressUpdates()
        setControlsAutohide(false)
        super.onStop()
    }

    /**
     * Controls rows use the custom presenter; ListRow, ListRowData and GenericVerticalCard items
     * get their own presenters in the same adapter.
     */
    private fun setupPresenters() {
        //Load row presenters
        val rowPresenterSelector = ClassPresenterSelector()
        playbackControlsRowPresenter = PlaybackControlsPresenter(TitlePresenter())
        rowPresenterSelector.addClassPresenter(PlaybackControlsRow::class.java, playbackControlsRowPresenter)
        rowPresenterSelector.addClassPresenter(ListRow::class.java, ListRowPresenter(0))
        rowPresenterSelector.apply {
            addClassPresenter(ListRowData::class.java, PlaceholderRowPresenter())
            addClassPresenter(
                GenericVerticalCard::class.java,
                GenericCardPresenter(VerticalCardViewModel()) { false }
            )
        }

        setAdapter(ArrayObjectAdapter(rowPresenterSelector))
    }

    /**
     * The frame is hidden only when isLive is true and isStartOverAvailable is exactly false; a
     * null start-over flag leaves it shown.
     */
    fun updatePlaybackControlsInfo(playbackControlsInfo: PlaybackControlsInfo?) {
        this.playbackControlsInfo = playbackControlsInfo
        playbackControlsRowPresenter?.setFrameHidden(
            playbackControlsInfo?.isLive == true && playbackControlsInfo?.isStartOverAvailable == false)
        updateControlsRow(playbackControlsRowPresenter!!)
        // Rewrites the title that the row rebuild reset.
        if (this.playbackControlsInfo != null) {
            updateDescription()
        }
        // Non-seekable content gets a duration of 0.
        if (isNotSeekable) {
            requirePlaybackControlsRow().setDuration(0)
        }
    }

    /**
     * The title comes from the info, or is empty when it is null; row 0 is then notified so it is
     * redrawn.
     */
    private fun updateDescription() {
        val row = requirePlaybackControlsRow().getItem()
        if (row is PlaybackControlsInfo) {
            val prefix = playbackControlsInfo?.title ?: ""
            row.title = prefix
        }
        val adapter = getAdapter()
        if (adapter is ArrayObjectAdapter) {
            adapter.notifyArrayItemRangeChanged(0, 1)
        }
    }
}
