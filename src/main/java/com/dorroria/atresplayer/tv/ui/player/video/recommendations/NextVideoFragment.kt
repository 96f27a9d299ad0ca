/*
 * Runs the overlay shown when playback ends. For episodes it shows a next-episode panel with
 * cancel and continue buttons; for recordings and live types it opens the next stream at once. The
 * video type and URLs come from the arguments that newInstance writes, and the nextVideoData
 * emissions pick which path runs. The PlayerFragment overrides (releasePlayer, hideControls,
 * showControls, isPlaybackActive) share the secondCancel flag, so a repeated dismissal swaps the
 * panel for the recommended row. Leaving the overlay either relaunches PlayerActivity or finishes
 * it, after optionally opening the format detail screen.
 */
package com.dorroria.atresplayer.tv.ui.player.video.recommendations

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.ViewModelProvider
import app.analytics.event.FunnelKeys.AccessPoint
import app.databinding.VideoRecommendationsBinding
import app.model.ItemRowVO
import app.model.ItemType2
import app.model.RowVO
import app.util.cropHorizontal
import app.util.applyTicketStyle
import app.util.checkIfFragmentAttached
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.entity.TicketVO
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailActivity
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager2
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.dorroria.atresplayer.tv.ui.player.video.PlayerFragment
import com.dorroria.atresplayer.tv.util.CardSize
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.bumptech.glide.Glide
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import imageloading.CacheStrategies
import dagger.android.support.AndroidSupportInjection
import logging.Logger2
import tracking.ClickTracker
import javax.inject.Inject
import javax.inject.Named
import player.media.MediaItemType

class NextVideoFragment : PlayerFragment(), HasAndroidInjector {

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onCreateView; every view access goes through binding?., so calls made before a view
     * exists do nothing.
     */
    private var binding: VideoRecommendationsBinding? = null

    /**
     * Typed as NextVideoActions, so only that interface is used here. It is created lazily so that
     * viewModelFactory is already injected in onAttach.
     */
    private val viewModel: NextVideoActions by lazy {
        ViewModelProvider(this, viewModelFactory)[RecommendationsViewModel::class.java]
    }

    /**
     * Each launch argument is read once on first use and is null when it was absent.
     */
    private val formatUrl by lazy { arguments?.getString(ARG_FORMAT_URL) }
    private val channelImageUrl by lazy { arguments?.getString(ARG_CHANNEL_IMAGE_URL) }
    private val nextContentUrl by lazy { arguments?.getString(ARG_NEXT_CONTENT_URL) }
    private val nextLiveUrl by lazy { arguments?.getString(ARG_NEXT_U7D_URL) }
    /**
     * A value that is not a MediaItemType becomes null through the safe cast, and the
     * nextVideoData observer then only logs.
     */
    private val videoType by lazy { arguments?.getSerializable(ARG_VIDEO_TYPE) as? MediaItemType }

    /**
     * Assigned only in setupRecommendedRow, which runs only when a row argument exists.
     */
    private lateinit var mRowPageManager: RowsManager2

    /**
     * The next episode taken from nextVideoData; releasePlayer and playNextEpisode act only while
     * it is non-null.
     */
    private var currentNextVideo: ItemRowVO? = null

    /**
     * Kept so that bindNextVideo can remove the previous listener, which leaves at most one
     * registered.
     */
    private var focusChangeListener: ViewTreeObserver.OnGlobalFocusChangeListener? = null

    /**
     * Becomes true after any cancel, or when releasePlayer finds no bound episode. While it is
     * true, a cancel or hideControls on an episode tries to show the row. setupRecommendedRow
     * resets it.
     */
    private var secondCancel = false
    /**
     * Set only when a recommended row argument arrived; showNextEpisodeOverlay shows the row only
     * when this is true.
     */
    private var hasRecommendedRow: Boolean = false

    override fun androidInjector(): DispatchingAndroidInjector<Any> = childFragmentInjector

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before any later
        // callback reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return VideoRecommendationsBinding.inflate(layoutInflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this argument hasRecommendedRow stays false and no row manager is built.
        arguments?.getParcelable<RowVO>(ARG_RECOMMENDED_ROW)?.let {
            hasRecommendedRow = true
            setupRecommendedRow(listOf(it))
        }
        // Both calls set all three containers to GONE, so the overlay starts hidden even when a
        // row was set up.
        hideRecommendationViews()
        startPlayback()

        // Only episodes request the next video here; other types request it later from
        // hideControls.
        if (videoType == MediaItemType.EPISODE) {
            arguments?.getString(ARG_NEXT_U7D_URL)?.let { url ->
                viewModel.loadNextVideo(url)
            }
        }

        viewModel.nextVideoData.observe(viewLifecycleOwner) { itemRowVO ->
            when (videoType) {
                MediaItemType.EPISODE -> {
                    Logger2.debug("_RECOMMENDED_ **** EPISODE **** --> $videoType -- $itemRowVO")
                    itemRowVO?.let { bindNextVideo(it) }
                }

                MediaItemType.RECORDING,
                MediaItemType.LIVE,
                MediaItemType.LIVE_ATEME -> {
                    Logger2.debug("_RECOMMENDED_ **** RECORDING **** ")
                    // The item's content is not used here. A non-null result plays nextLiveUrl as
                    // RECORDING, and null plays nextContentUrl as LIVE_STAROVER.
                    if (itemRowVO != null) {
                        Logger2.debug("_RECOMMENDED_ **** RECORDING **** --> $videoType -- $nextLiveUrl ")
                        openPlayer(MediaItemType.RECORDING, nextLiveUrl)
                    } else {
                        Logger2.debug("_RECOMMENDED_ **** LIVE_STAROVER **** --> $videoType -- $nextContentUrl ")
                        openPlayer(MediaItemType.LIVE_STAROVER, nextContentUrl)
                    }
                }

                else -> {
                    Logger2.debug("_RECOMMENDED_ **** ELSE **** --> $videoType -- $nextLiveUrl")
                }

            }
        }
    }

    override fun releasePlayer() {
        // With a bound item and the EPISODE type the panel opens; a bound item of another type
        // does nothing. With no bound item, secondCancel is set so that a later hideControls on an
        // episode goes to the row.
        currentNextVideo?.let {
            if (videoType == MediaItemType.EPISODE) {
                binding?.let { viewBinding ->
                    viewBinding.rootContainer.visibility = View.VISIBLE
                    viewBinding.nextEpisodeContainer.visibility = View.VISIBLE
                    // The row stays hidden while the panel is up; isPlaybackActive now returns
                    // true.
                    viewBinding.recommendedRow.visibility = View.GONE

                    viewBinding.cancelButton.setOnClickListener { onCancelClick(it) }
                    viewBinding.continueButton.start()
                    viewBinding.continueButton.setOnClickListener { onContinueClick(it) }

                    // After 100 ms on the main looper, focus goes to the cancel button rather than
                    // to the started continue button.
                    Handler(Looper.getMainLooper()).postDelayed({
                        requestButtonFocus(viewBinding)
                    }, 100)
                }
            }
        } ?: let {
            Logger2.warn("_RECOMMENDED_ isSecondCancel = true")
            secondCancel = true
        }
    }

    override fun hideControls() {
        // Example: releasePlayer found no episode, so secondCancel is true, and an EPISODE shows
        // the row. Otherwise the next video is requested again, and for live types the observer
        // then calls openPlayer.
        if (secondCancel && videoType == MediaItemType.EPISODE) {
            showNextEpisodeOverlay()
        } else {
            arguments?.getString(ARG_NEXT_U7D_URL)?.let { url ->

                Logger2.debug("_RECOMMENDED_ continueOnEndVideo nextLive --> $videoType -- $nextLiveUrl")
                Logger2.debug("_RECOMMENDED_ continueOnEndVideo nextContent --> $videoType -- $nextContentUrl")
                Logger2.debug("_RECOMMENDED_ continueOnEndVideo currentNextVideo --> $currentNextVideo")
                viewModel.loadNextVideo(url)

            }
        }
    }

    override fun showControls() {
        binding?.let { binding ->
            when {
                binding.recommendedRow.visibility == View.VISIBLE -> {
                    hideRecommendationViews()
                    exitPlayback()
                }

                binding.nextEpisodeContainer.visibility == View.VISIBLE -> {
                    cancelNextVideo()
                }
            }
        }
    }

    override fun startPlayback() {
        binding?.let {
            it.rootContainer.visibility = View.GONE
            it.nextEpisodeContainer.visibility = View.GONE
            it.recommendedRow.visibility = View.GONE
        }
    }

    /**
     * False when there is no binding.
     */
    override fun isPlaybackActive(): Boolean {
        return binding?.let {
            it.recommendedRow.visibility == View.VISIBLE ||
                    it.nextEpisodeContainer.visibility == View.VISIBLE
        } ?: false
    }

    /**
     * The first cancel only hides everything and sets secondCancel. A cancel made when it was
     * already true also calls showNextEpisodeOverlay.
     */
    private fun cancelNextVideo() {
        Logger2.debug("_RECOMMENDED_ cancelNextVideo")
        binding?.continueButton?.stop()
        startPlayback()
        if (secondCancel) {
            showNextEpisodeOverlay()
        }
        secondCancel = true
    }

    /**
     * A null url launches nothing; a null type falls back to CLIP.
     */
    private fun openPlayer(type: MediaItemType?, url: String?) {
        url?.let {
            PlayerActivity.launchInCurrentTask(
                requireContext(),
                it,
                type ?: MediaItemType.CLIP,
                AccessPoint.EPISODE
            )
        }
    }

    private fun exitPlayback() {
        // A missing flag reads as false, so the format detail opens (when formatUrl is set) unless
        // the caller came from there. PlayerActivity finishes in both cases.
        if (arguments?.getBoolean(ARG_IS_FROM_FORMAT_ACTIVITY, false) == false) {
            activity?.let { activity ->
                formatUrl?.let {
                    FormatDetailActivity.startWithTransition(activity, it, null, false, channelImageUrl)
                }
            }
        }
        (activity as? PlayerActivity)?.finish()
    }

    private fun playNextEpisode() {
        checkIfFragmentAttached {
            // Relaunches the player with the bound item's url as an EPISODE; with no bound item
            // nothing launches.
            currentNextVideo?.let {
                PlayerActivity.launchInCurrentTask(
                    this,
                    it.url,
                    MediaItemType.EPISODE,
                    AccessPoint.EPISODE
                )
            }
        }
    }

    private fun continueWithNextEpisode() {
        // Stops the continue button that releasePlayer started, then leaves.
        binding?.continueButton?.stop()
        playNextEpisode()
    }

    /**
     * Stores the item for playNextEpisode and fills in the panel's images, texts and ticket
     * without changing visibility, which releasePlayer handles.
     */
    private fun bindNextVideo(item: ItemRowVO) {
        currentNextVideo = item
        loadBackgroundImage(item.images?.horizontal)
        loadChannelImage(item.channelImageUrl)
        item.ticket?.let { showTicket(it) }
        binding?.apply {
            formatTitle.text = item.title
            title.text = item.subTitle
            // Only EPISODE items relabel the continue button; other types keep the layout's text.
            if (ItemType2.EPISODE == item.type) {
                continueButton.setText(getString(R.string.btn_next_episode_continue))
            }
            // The old listener is removed first, so repeated emissions do not stack listeners on
            // the root view tree.
            focusChangeListener?.let { root.viewTreeObserver.removeOnGlobalFocusChangeListener(it) }
            focusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { oldFocus, newFocus ->
                onFocusChanged(this, oldFocus, newFocus)
            }.also { root.viewTreeObserver.addOnGlobalFocusChangeListener(it) }
        }
    }

    private fun loadChannelImage(image: String?) {
        binding?.apply {
            // A null or failing image shows channel_default, and dontAnimate skips Glide's
            // transition.
            Glide.with(root.context)
                .load(image)
                .error(R.drawable.channel_default)
                .dontAnimate()
                .into(channelImage)
        }
    }

    private fun loadBackgroundImage(urlImage: String?) {
        binding?.apply {
            // The horizontal image is cropped to the M card size; a null url leaves the
            // placeholder drawable shown.
            Glide.with(root.context)
                .load(urlImage?.cropHorizontal(CardSize.M))
                .placeholder(PlaceholderUtils.getPlaceholderDrawable())
                .error(PlaceholderUtils.getPlaceholderDrawable())
                .apply(CacheStrategies.defaultStrategy())
                .into(backgroundImage)
        }
    }

    private fun showTicket(ticketVO: TicketVO) {
        binding?.let {
            // The ticket view becomes visible only here, so items without a ticket leave it as the
            // layout set it.
            it.ticketText.applyTicketStyle(ticketVO)
            it.ticketText.visibility = View.VISIBLE
        }
    }

    private fun onCancelClick(v: View) {
        // Tracks the click, then runs the same cancel as showControls does while the panel is
        // visible.
        ClickTracker.trackClick(v)
        cancelNextVideo()
    }

    private fun onContinueClick(v: View) {
        // Tracks the click, then stops the continue button and launches the bound episode.
        ClickTracker.trackClick(v)
        continueWithNextEpisode()
    }

    private fun setupGridAdapter(adapter: ItemBridgeAdapter) {
        binding?.recommendedRow?.let { gridView ->
            val verticalSpacingPx = gridView.resources.getDimensionPixelSize(R.dimen.margin_vertical_spacing_grid)
            gridView.verticalSpacing = verticalSpacingPx
            gridView.adapter = adapter
        }
    }

    /**
     * Builds an ItemBridgeAdapter from the manager's rowsView and rowsAdapter and attaches it to
     * the recommendedRow grid. Clearing secondCancel means the first cancel afterwards only hides
     * the panel.
     */
    private fun setupRecommendedRow(row: List<RowVO>) {
        mRowPageManager = RowsManager2.createManager(
            false,
            ArrayList(row),
            childFragmentManager,
            ""
        )

        val adapter = ItemBridgeAdapter()
        adapter.setAdapter(mRowPageManager.rowsView)
        adapter.setPresenter(mRowPageManager.rowsAdapter)

        setupGridAdapter(adapter)
        secondCancel = false

        // Each true loading value hides all overlays; a false value changes nothing.
        mRowPageManager.loadingState.observe(viewLifecycleOwner) {
            if (it) {
                hideRecommendationViews()
            }
        }
    }

    // When an image takes the focus, hand it back to the button that had it
    private fun onFocusChanged(binding: VideoRecommendationsBinding, oldFocus: View?, newFocus: View?) {
        Logger2.debug("FOCUS -- oldFocus -> $oldFocus, newfocus -> $newFocus")
        // Acts only while the next-episode panel is visible, and only when focus leaves one of the
        // two buttons.
        if (newFocus is ImageView && binding.nextEpisodeContainer.visibility == View.VISIBLE) {
            if (oldFocus != null && R.id.btn_cancel == oldFocus.id) {
                Logger2.debug("FOCUS -- btnCancel -- btnCancel RequestFocus ")
                binding.cancelButton.requestFocus()
            } else if (oldFocus != null && R.id.btn_continue == oldFocus.id) {
                Logger2.debug("FOCUS -- btnCancel -- btnCancel RequestFocus ")
                binding.continueButton.requestFocus()
            }
        }
    }

    private fun requestButtonFocus(binding: VideoRecommendationsBinding) {
        binding.cancelButton.requestFocus()
    }

    /**
     * Shows the recommended row and focuses it only when a row exists and both containers are
     * hidden. In every other case it hides everything; for example, calling it while the row is
     * showing hides the row.
     */
    private fun showNextEpisodeOverlay() {
        binding?.let { viewBinding ->
            if (hasRecommendedRow &&
                viewBinding.nextEpisodeContainer.visibility == View.GONE &&
                viewBinding.rootContainer.visibility == View.GONE
            ) {
                viewBinding.rootContainer.visibility = View.VISIBLE
                viewBinding.nextEpisodeContainer.visibility = View.GONE
                viewBinding.recommendedRow.visibility = View.VISIBLE
                viewBinding.recommendedRow.requestFocus()
            } else {
                hideRecommendationViews()
            }
        }
    }

    /**
     * Makes the same three visibility changes as startPlayback.
     */
    private fun hideRecommendationViews() {
        binding?.let {
            it.rootContainer.visibility = View.GONE
            it.nextEpisodeContainer.visibility = View.GONE
            it.recommendedRow.visibility = View.GONE
        }
    }

    companion object {
        private const val ARG_RECOMMENDED_ROW = "ARG_RECOMMENDED_ROW"
        private const val ARG_FORMAT_URL = "ARG_FORMAT_URL"
        private const val ARG_NEXT_CONTENT_URL = "ARG_NEXT_CONTENT_URL"
        private const val ARG_CHANNEL_IMAGE_URL = "ARG_CHANNEL_IMAGE_URL"
        private const val ARG_NEXT_U7D_URL = "ARG_NEXT_U7D_URL"
        private const val ARG_VIDEO_TYPE = "ARG_VIDEO_TYPE"
        private const val ARG_IS_FROM_FORMAT_ACTIVITY = "ARG_IS_FROM_FORMAT_ACTIVITY"

        /**
         * Only the flag is required. nextLiveUrl is stored under ARG_NEXT_U7D_URL, which
         * onViewCreated and hideControls pass to loadNextVideo.
         */
        fun newInstance(
            row: RowVO?,
            formatUrl: String?,
            channelImageUrl: String?,
            nextLiveUrl: String?,
            videoType: MediaItemType?,
            nextContentUrl: String?,
            isFromFormatDetailActivity: Boolean
        ): NextVideoFragment {
            return NextVideoFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_RECOMMENDED_ROW, row)
                    putString(ARG_FORMAT_URL, formatUrl)
                    putString(ARG_CHANNEL_IMAGE_URL, channelImageUrl)
                    putString(ARG_NEXT_U7D_URL, nextLiveUrl)
                    putSerializable(ARG_VIDEO_TYPE, videoType)
                    putString(ARG_NEXT_CONTENT_URL, nextContentUrl)
                    putBoolean(ARG_IS_FROM_FORMAT_ACTIVITY, isFromFormatDetailActivity)
                }
            }
        }
    }
}
