/*
 * Shows end-of-playback recommendations inside the player as a PlayerFragment: a small countdown
 * card, a horizontal row item and a vertical format card. Launch values are stored in the
 * arguments bundle and read lazily. The fragment asks RecommendationsViewModel for data
 * (playEpisode, playVideo, loadFormat) and draws whatever arrives on its three LiveData streams.
 * Two flags that only ever switch on, overlayShown and finishRequested, together with the root
 * container's visibility, decide what showControls, hideControls and releasePlayer do. A click
 * either relaunches PlayerActivity with a new URL or finishes the player, sometimes opening the
 * format detail screen first.
 */
package com.dorroria.atresplayer.tv.ui.player.video.recommendations

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import imageloading.CacheStrategies
import app.model.FormatDetailPage
import app.model.ItemRowVO
import app.databinding.VideoRecommendationsClipBinding
import tracking.ClickTracker
import app.util.CropType
import app.util.applyTicketStyle
import app.util.cropUrl
import app.util.checkIfFragmentAttached
import com.dorroria.atresplayer.tv.R
import dagger.android.support.AndroidSupportInjection
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.dorroria.atresplayer.tv.ui.player.video.PlayerFragment
import com.bumptech.glide.Glide
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import player.media.MediaItemType
import app.analytics.event.FunnelKeys.AccessPoint
import javax.inject.Inject
import javax.inject.Named

class RecommendationsFragment : PlayerFragment(), HasAndroidInjector {

    companion object {
        private const val ARG_FORMAT_URL = "ARG_FORMAT_URL"
        private const val ARG_EPISODE_URL = "ARG_EPISODE_URL"
        private const val ARG_CHANNEL_IMAGE_URL = "ARG_CHANNEL_IMAGE_URL"
        private const val ARG_NEXT_CONTENT_URL = "ARG_NEXT_CONTENT_URL"
        private const val ARG_VIDEO_POSTER = "ARG_VIDEO_POSTER"
        private const val ARG_VIDEO_TYPE = "ARG_VIDEO_TYPE"
        private const val ARG_IS_FROM_FORMAT_ACTIVITY = "ARG_IS_FROM_FORMAT_ACTIVITY"

        /**
         * Stores every value in the arguments bundle so the lazy properties below can read them
         * back after the fragment is recreated; a null videoType comes back as null and playVideo
         * then uses CLIP.
         */
        fun newInstance(formatUrl: String?, channelImageUrl: String?,
                        nextContentUrl: String?, isFromFormatDetailActivity: Boolean,
                        videoPoster: String?, episodeUrl: String?,
                        videoType: MediaItemType?): RecommendationsFragment {
            val fragment = RecommendationsFragment()

            val args = Bundle()
            args.putString(ARG_FORMAT_URL, formatUrl)
            args.putString(ARG_CHANNEL_IMAGE_URL, channelImageUrl)
            args.putString(ARG_NEXT_CONTENT_URL, nextContentUrl)
            args.putBoolean(ARG_IS_FROM_FORMAT_ACTIVITY, isFromFormatDetailActivity)
            args.putString(ARG_VIDEO_POSTER, videoPoster)
            args.putString(ARG_EPISODE_URL, episodeUrl)
            args.putSerializable(ARG_VIDEO_TYPE, videoType)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Filled by AndroidSupportInjection in onAttach and handed to child fragments through
     * androidInjector.
     */
    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>
    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onCreateView; every UI method goes through binding?. so calls made without a view do
     * nothing.
     */
    private var binding: VideoRecommendationsClipBinding? = null

    private val formatUrl by lazy { arguments?.getString(ARG_FORMAT_URL) }
    private val episodeUrl by lazy { arguments?.getString(ARG_EPISODE_URL) }
    private val channelImageUrl by lazy { arguments?.getString(ARG_CHANNEL_IMAGE_URL) }
    private val nextContentUrl by lazy { arguments?.getString(ARG_NEXT_CONTENT_URL) }
    private val videoPoster by lazy { arguments?.getString(ARG_VIDEO_POSTER) }
    /**
     * The safe cast gives null when the argument is absent or of another type.
     */
    private val videoType by lazy { arguments?.getSerializable(ARG_VIDEO_TYPE) as? MediaItemType }

    /**
     * Both flags only move from false to true: overlayShown on the first showControls call,
     * finishRequested on the second.
     */
    private var overlayShown = false
    private var finishRequested = false

    /**
     * Lazy, so viewModelFactory must already be injected (onAttach) before first use.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(RecommendationsViewModel::class.java)
    }

    override fun androidInjector() = childFragmentInjector

    /**
     * Hides the whole root container, not a spinner; releasePlayer and hideControls make it
     * visible again.
     */
    private fun hideLoader() {
        binding?.rootContainer?.visibility = View.GONE
    }

    private fun closeScreen() {
        // Comparing with false means missing arguments (null) skip the format screen; only an
        // explicit false opens it, and only when formatUrl is non-null.
        if (arguments?.getBoolean(ARG_IS_FROM_FORMAT_ACTIVITY) == false) {
            (activity)?.let {
                formatUrl?.let { url ->
                    FormatDetailActivity.startWithTransition(it, url, null, false, channelImageUrl)
                }
            }
        }

        (activity as? PlayerActivity)?.finish()
    }

    private fun playVideo(videoUrl: String) {
        checkIfFragmentAttached {
            // Starts a new player in the current task, defaulting the type to CLIP and tagging the
            // access point as EPISODE.
            PlayerActivity.launchInCurrentTask(
                this,
                videoUrl,
                videoType ?: MediaItemType.CLIP,
                AccessPoint.EPISODE
            )
        }
    }

    private fun openVideo(videoUrl: String?) {
        // The continue button's run, started in showNextCard or releasePlayer, is stopped before
        // navigating; a null URL stops it and does nothing else.
        binding?.clipContinueButton?.stop()

        checkIfFragmentAttached {
            videoUrl?.let { url -> playVideo(url) }
        }

    }

    /**
     * The cancel button counts as one step of the showControls sequence, so repeated presses hide
     * the card, then load the format, then close.
     */
    private fun onCloseClick(view: View) {
        ClickTracker.track(view)
        showControls()
    }

    /**
     * isNext true shows the next-video label, starts the button and targets nextContentUrl; false
     * shows the full-chapter label and targets episodeUrl.
     */
    private fun showNextCard(item: ItemRowVO, isNext: Boolean) {
        binding?.apply {
            smallContainer.visibility = View.VISIBLE
            cancelButton.visibility = View.VISIBLE
            clipContinueButton.visibility = View.VISIBLE
            Glide.with(root.context)
                .load(item.images?.horizontalClean?.cropUrl(CropType.CROP_HORIZONTAL_M))
                .apply(CacheStrategies.defaultStrategy())
                .into(smallBackground)

            // The badge is hidden explicitly when there is no ticket so a previous item's style
            // does not remain visible.
            item.ticket?.let {
                smallTicket.applyTicketStyle(it)
                smallTicket.visibility = View.VISIBLE
            } ?: run { smallTicket.visibility = View.GONE }

            Glide.with(root.context)
                .load(item.channelImageUrl)
                .error(R.drawable.channel_default)
                .dontAnimate()
                .into(smallChannel)

            smallFormatTitle.text = item.title
            smallTitleMultiline.text = item.description

            val text = if (isNext) {
                clipContinueButton.start()
                // Focus moves to the cancel button 100 ms later on the main thread.
                Handler(Looper.getMainLooper()).postDelayed({
                    focusOnContinue(this)
                }, 100)
                Glide.with(root.context)
                    .load(videoPoster?.cropUrl(CropType.CROP_HORIZONTAL_XXL))
                    .apply(CacheStrategies.defaultStrategy())
                    .into(ivBackground)
                getString(R.string.btn_next_video_continue)
            } else {
                getString(R.string.recommendations_full_chapter)
            }
            clipContinueButton.setText(text)

            clipContinueButton.setOnClickListener {
                onNextCardClick(isNext, it)
            }
        }
    }

    private fun focusOnContinue(clip: VideoRecommendationsClipBinding) {
        clip.cancelButton.requestFocus()
    }

    private fun onNextCardClick(isNext: Boolean, view: View) {
        ClickTracker.track(view)
        openVideo(if (isNext) nextContentUrl else episodeUrl)
    }

    /**
     * Used for nextLiveData once the overlay is shown; the full-chapter button takes focus and
     * opens the item's own URL.
     */
    private fun showHorizontalItem(item: ItemRowVO) {
        binding?.apply {
            Glide.with(root.context)
                .load(item.images?.horizontalClean?.cropUrl(CropType.CROP_HORIZONTAL_L))
                .apply(CacheStrategies.defaultStrategy())
                .into(horizontalBackground)

            item.ticket?.let {
                horizontalTicket.applyTicketStyle(it)
                horizontalTicket.visibility = View.VISIBLE
            } ?: run { horizontalTicket.visibility = View.GONE }

            Glide.with(root.context)
                .load(item.channelImageUrl)
                .error(R.drawable.channel_default)
                .dontAnimate()
                .into(horizontalChannel)

            horizontalFormatTitle.text = item.title
            horizontalTitleMultiline.text = item.description

            fullChapterButton.setOnClickListener {
                onHorizontalClick(item, it)
            }

            fullChapterButton.requestFocus()
        }
    }

    private fun onHorizontalClick(item: ItemRowVO, view: View) {
        ClickTracker.track(view)
        openVideo(item.url)
    }

    /**
     * Swaps the next-video layout for the more-content layout and fills the format card, claim and
     * poster background.
     */
    private fun showVerticalItem(item: FormatDetailPage) {
        binding?.apply {
            fullNextLayout.visibility = View.GONE
            fullMoreLayout.visibility = View.VISIBLE

            item.ticket?.let {
                verticalTicket.applyTicketStyle(it)
                verticalTicket.visibility = View.VISIBLE
            } ?: run { verticalTicket.visibility = View.GONE }

            Glide.with(root.context)
                .load(item.channelImageUrl)
                .error(R.drawable.channel_default)
                .dontAnimate()
                .into(verticalChannel)

            // The red line is shown or hidden together with the claim text.
            item.claim?.let {
                verticalRedLine.visibility = View.VISIBLE
                verticalClaim.visibility = View.VISIBLE
                verticalClaim.text = it
            } ?: run {
                verticalRedLine.visibility = View.GONE
                verticalClaim.visibility = View.GONE
            }

            Glide.with(root.context)
                .load(item.image.imageList?.verticalClean?.cropUrl(CropType.CROP_VERTICAL_M))
                .apply(CacheStrategies.defaultStrategy())
                .into(verticalBackground)

            Glide.with(root.context)
                .load(videoPoster?.cropUrl(CropType.CROP_HORIZONTAL_XXL))
                .apply(CacheStrategies.defaultStrategy())
                .into(ivBackground)

            clipMoreContentButton.setOnClickListener {
                onVerticalClick(it)
            }

            // With no episode the horizontal row is hidden by the nextContentData observer, so
            // this button takes focus and pressing left keeps focus on it.
            if (episodeUrl.isNullOrEmpty() || episodeUrl.isNullOrBlank()) {
                clipMoreContentButton.nextFocusLeftId = clipMoreContentButton.id
                clipMoreContentButton.requestFocus()
            }

        }
    }

    /**
     * The vertical card never plays anything; it goes through closeScreen.
     */
    private fun onVerticalClick(view: View) {
        ClickTracker.track(view)
        closeScreen()
    }

    private fun observeViewModel() {
        // Example: an episode result arriving before any showControls call fills the small card
        // with the full-chapter label; after the first showControls it fills the horizontal row
        // instead.
        viewModel.nextLiveData.observe(viewLifecycleOwner, {
            it?.let { item ->
                if (overlayShown) {
                    showHorizontalItem(item)
                } else {
                    showNextCard(item, false)
                }
            }
        })

        viewModel.nextVideoData.observe(viewLifecycleOwner, {
            // A null next video advances the showControls sequence instead of showing a card.
            it?.let { item -> showNextCard(item, true) } ?: showControls()
        })

        viewModel.nextContentData.observe(viewLifecycleOwner, {
            it?.let { item ->

                binding?.apply {

                    showVerticalItem(item)
                    // After the format card is drawn, the episode is requested again so
                    // nextLiveData can fill the horizontal row; without an episode the row and its
                    // button are removed.
                    if (!episodeUrl.isNullOrBlank()) {
                        viewModel.playEpisode(episodeUrl!!)
                    } else {
                        horizontalContainer.visibility = View.GONE
                        fullChapterButton.visibility = View.GONE
                    }

                }
            }
        })
    }

    /**
     * Target of the delayed post in releasePlayer; it focuses the cancel button.
     */
    private fun focusOnContinueDelayed(clip: VideoRecommendationsClipBinding) {
        clip.cancelButton.requestFocus()
    }

    // First call hides the next card, the second loads the format, the third closes the screen.
    override fun showControls() {
        binding?.apply {
            clipContinueButton.stop()
            // Third stage: any later call also closes, because finishRequested never resets.
            if (finishRequested) {
                closeScreen()
            } else {
                if (overlayShown) {
                    finishRequested = true
                    // Second stage: loadFormat should deliver nextContentData; with no formatUrl
                    // the screen closes straight away.
                    formatUrl?.let { viewModel.loadFormat(it) } ?: closeScreen()
                } else {
                    // First stage: the small card and its buttons go, and the root is hidden until
                    // hideControls shows it.
                    overlayShown = true
                    smallContainer.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                    clipContinueButton.visibility = View.GONE
                    hideLoader()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields exist before any lifecycle
        // work uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = VideoRecommendationsClipBinding.inflate(layoutInflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Nothing is played by this fragment; navigation goes through
     * PlayerActivity.launchInCurrentTask.
     */
    override fun startPlayback() {
        // Do nothing
    }

    /**
     * Reports the overlay as active while the root container is visible.
     */
    override fun isPlaybackActive(): Boolean {
        return binding?.rootContainer?.visibility == View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no episode, showControls runs before the observers are registered, so overlayShown
        // is already true when data arrives.
        if (!episodeUrl.isNullOrBlank()) {
            viewModel.playEpisode(episodeUrl!!)
        } else {
            showControls()
        }

        binding?.apply {
            cancelButton?.setOnClickListener { onCloseClick(it) }
        }

        // The root starts hidden whatever the branch above did.
        hideLoader()
        observeViewModel()
    }

    /**
     * Reveals the countdown card only if nothing has been shown yet: root hidden, and neither flag
     * set; otherwise the call has no effect.
     */
    override fun releasePlayer() {
        binding?.also { clip ->
            if (clip.rootContainer.visibility == View.GONE && !finishRequested && !overlayShown) {
                clip.rootContainer.visibility = View.VISIBLE
                clip.clipContinueButton.start()
                Handler(Looper.getMainLooper()).postDelayed({
                    focusOnContinueDelayed(clip)
                }, 100)
            }
        }
    }

    override fun hideControls() {
        // Does nothing until the first showControls stage has run.
        if (overlayShown) {
            binding?.also {
                if (it.rootContainer.visibility == View.GONE) {
                    it.rootContainer.visibility = View.VISIBLE
                }

                if (!finishRequested) {
                    // With a next content URL, its data is requested (answered on nextVideoData);
                    // otherwise the showControls sequence moves to its next stage.
                    if (!nextContentUrl.isNullOrBlank()) {
                        viewModel.playVideo(nextContentUrl!!)
                    } else {
                        showControls()
                    }
                }
            }
        }
    }

}
