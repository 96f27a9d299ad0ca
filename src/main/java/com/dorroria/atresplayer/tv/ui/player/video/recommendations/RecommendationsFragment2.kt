/*
 * Shows a panel of recommendations and next-content details in place of video, inside a
 * PlayerActivity. It reads a recommended row URL, a format URL, a channel image URL and a poster
 * URL from its arguments. A RowsManager loads the row into a one-column grid, and the view model's
 * nextContentData fills the ticket, claim, channel logo and backgrounds. The panel starts hidden;
 * hideControls reveals it and blocks focus in the VideoFragment's controls, while showControls
 * hides it again, restores that focus and either opens the format detail screen or just finishes
 * the activity.
 */
package com.dorroria.atresplayer.tv.ui.player.video.recommendations

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.GridFocus
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.ViewModelProvider
import app.databinding.VideoRecommendationsExtraBinding
import app.util.CropType
import app.util.applyTicketStyle
import app.util.cropUrl
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailActivity
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.dorroria.atresplayer.tv.ui.player.video.PlayerFragment
import com.dorroria.atresplayer.tv.ui.player.video.VideoFragment
import com.bumptech.glide.Glide
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import imageloading.CacheStrategies
import tracking.ClickTracker
import javax.inject.Inject
import javax.inject.Named

/**
 * A PlayerFragment whose playback hooks are repurposed: startPlayback and releasePlayer are empty,
 * isPlaybackActive reports whether the recommended grid is visible, and hideControls and
 * showControls open and close the panel.
 */
class RecommendationsFragment2 : PlayerFragment(), HasAndroidInjector {

    companion object Factory {
        private const val ARG_RECOMMENDED_ROW = "ARG_RECOMMENDED_ROW"
        private const val ARG_FORMAT_URL = "ARG_FORMAT_URL"
        private const val ARG_CHANNEL_IMAGE_URL = "ARG_CHANNEL_IMAGE_URL"
        private const val ARG_IS_FROM_FORMAT_ACTIVITY = "ARG_IS_FROM_FORMAT_ACTIVITY"
        private const val ARG_VIDEO_POSTER = "ARG_VIDEO_POSTER"
        private const val TAG_VIDEO_FRAGMENT_TV = "VIDEO_FRAGMENT_TAG"

        /**
         * Every value goes into the arguments bundle, nulls included. A null row URL later hides
         * the grid and its title, and a null format URL hides the vertical container and the
         * more-content button.
         */
        fun create(
            row: String?,
            formatUrl: String?,
            channelImageUrl: String?,
            isFromFormatDetailActivity: Boolean,
            videoPoster: String?
        ): RecommendationsFragment2 {
            return RecommendationsFragment2().apply {
                arguments = Bundle().apply {
                    putString(ARG_RECOMMENDED_ROW, row)
                    putString(ARG_FORMAT_URL, formatUrl)
                    putString(ARG_CHANNEL_IMAGE_URL, channelImageUrl)
                    putBoolean(ARG_IS_FROM_FORMAT_ACTIVITY, isFromFormatDetailActivity)
                    putString(ARG_VIDEO_POSTER, videoPoster)
                }
            }
        }
    }

    /**
     * Returned by androidInjector, so fragments under this one are injected through it.
     */
    @Inject
    internal lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * These are read once on first access, from the arguments set by create.
     */
    private val recommendedRow: String? by lazy { arguments?.getString(ARG_RECOMMENDED_ROW) }
    private val formatUrl: String? by lazy { arguments?.getString(ARG_FORMAT_URL) }
    private val channelImageUrl: String? by lazy { arguments?.getString(ARG_CHANNEL_IMAGE_URL) }
    private val videoPoster: String? by lazy { arguments?.getString(ARG_VIDEO_POSTER) }

    /**
     * Held only as NextVideoActions; it is built lazily, so viewModelFactory must already be
     * injected in onAttach before first use.
     */
    private val viewModel: NextVideoActions
            by lazy { ViewModelProvider(this, viewModelFactory).get(RecommendationsViewModel::class.java) }

    private var binding: VideoRecommendationsExtraBinding? = null

    private var rowFragment: RowsManager? = null

    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return childFragmentInjector
    }

    /**
     * Hides both the vertical area and the grid, and hands focus back to the video controls
     * container.
     */
    private fun hideVideoRows() {
        binding?.let {
            it.verticalRoot.visibility = View.GONE
            it.recommendedRow.visibility = View.GONE
            allowDescendantFocus()
        }
    }

    /**
     * When the panel was not opened from the format detail screen and a format URL exists, the
     * format screen is started with the channel image. Either way, the host is finished if it is a
     * PlayerActivity.
     */
    private fun openFormatAndFinish() {
        arguments?.let {
            if (!it.getBoolean(ARG_IS_FROM_FORMAT_ACTIVITY, false)) {
                activity?.let { contextActivity ->
                    formatUrl?.let { actualFormatUrl ->
                        FormatDetailActivity.startWithTransition(
                            contextActivity,
                            actualFormatUrl,
                            null,
                            false,
                            channelImageUrl
                        )
                    }
                }
            }
        }
        (activity as? PlayerActivity)?.finish()
    }

    private fun loadRow(rowUrl: String) {
        // Stops the previous RowsManager's adapter from feeding the grid before it is replaced.
        rowFragment?.adapterLiveData?.removeObservers(viewLifecycleOwner)

        rowFragment = RowsManager.createFromUrl(
            url = rowUrl,
            isSection = false,
            trackScreen = false,
            fragmentManager = childFragmentManager,
            forceRecommendedHorizontal = true,
            forceAlwaysExpanded = true
        )

        // While loading with a format URL, only the grid and its title are hidden, leaving the
        // vertical details. Without a format URL, showControls runs, which closes the panel only
        // if the grid or vertical container is visible.
        rowFragment?.loadingState?.observe(viewLifecycleOwner) {
            if (it) {
                if (formatUrl != null && binding != null) {
                    binding?.apply {
                        recommendedRow.visibility = View.GONE
                        gridviewTitle.visibility = View.GONE
                    }
                } else {
                    showControls()
                }
            }
        }

        // A size of 0 is handled like the loading case. A null adapter makes it?.size() == 0
        // false, so it falls through to the grid branch.
        rowFragment?.adapterLiveData?.observe(viewLifecycleOwner) {
            binding?.let { safeBinding ->
                if (it?.size() == 0) {
                    if (formatUrl != null) {
                        safeBinding.apply {
                            recommendedRow.visibility = View.GONE
                            gridviewTitle.visibility = View.GONE
                        }
                    } else {
                        showControls()
                    }
                } else {
                    // Wraps the row's adapter with the RowsManager's row presenter so the grid
                    // renders the same items.
                    val arrayAdapter = ItemBridgeAdapter()
                    arrayAdapter.setAdapter(it)
                    arrayAdapter.setPresenter(rowFragment?.rowPresenter)
                    setupGrid(arrayAdapter)
                }
            }
        }
    }

    /**
     * Acts only when the fragment tagged TAG_VIDEO_FRAGMENT_TV is a VideoFragment with a view. It
     * blocks focus inside its controls container so the D-pad stays in this panel; if anything is
     * missing, nothing happens.
     */
    private fun blockDescendantFocus() {
        parentFragmentManager.findFragmentByTag(TAG_VIDEO_FRAGMENT_TV)
            ?.let { if (it is VideoFragment) it else null }
            ?.view
            ?.findViewById<FragmentContainerView>(R.id.fragment_video_controls)
            ?.let {
                it.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
    }

    /**
     * Undoes blockDescendantFocus, letting the controls' children take focus again.
     */
    private fun allowDescendantFocus() {
        parentFragmentManager.findFragmentByTag(TAG_VIDEO_FRAGMENT_TV)
            ?.let { if (it is VideoFragment) it else null }
            ?.view
            ?.findViewById<FragmentContainerView>(R.id.fragment_video_controls)
            ?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    /**
     * Sets up a single-column list aligned to both window edges. Focus may leave sideways only
     * when a format URL exists, and leaving by the other setting is disabled.
     */
    private fun setupGrid(arrayAdapter: ItemBridgeAdapter) {
        binding?.let {
            it.recommendedRow.apply {
                windowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE
                verticalSpacing =
                    resources.getDimensionPixelSize(R.dimen.margin_horizontal_spacing_grid)
                // The first flag follows formatUrl != null, so sideways focus is tied to the
                // presence of the vertical container and the more-content button.
                GridFocus.setFocusOutSideAllowed(this, formatUrl != null, false)
                GridFocus.setFocusOutAllowed(this, false, false)
                setAdapter(arrayAdapter)
                setNumColumns(1)
            }
        }
    }

    /**
     * Each emission refreshes the whole vertical area. A null value changes nothing.
     */
    private fun observeTicket() {
        viewModel.nextContentData.observe(viewLifecycleOwner, { info ->
            info?.let {
                binding?.let { safeBinding ->
                    it.ticket?.let {
                        ticket ->
                        safeBinding.verticalTicket.applyTicketStyle(ticket)
                        safeBinding.verticalTicket.visibility = View.VISIBLE
                    } ?: run {
                        safeBinding.verticalTicket.visibility = View.GONE
                    }

                    Glide
                        .with(safeBinding.root.context)
                        .load(it.channelImageUrl)
                        .error(R.drawable.channel_default)
                        .dontAnimate()
                        .into(safeBinding.verticalChannel)

                    // A null claim and an empty claim are treated alike: the claim and its red
                    // line are both hidden.
                    it.claim?.let { claim ->
                        if (claim.isEmpty()) {
                            safeBinding.verticalRedLine.visibility = View.GONE
                            safeBinding.verticalClaim.visibility = View.GONE
                        } else {
                            safeBinding.verticalRedLine.visibility = View.VISIBLE
                            safeBinding.verticalClaim.visibility = View.VISIBLE
                            safeBinding.verticalClaim.text = claim
                        }
                    } ?: run {
                        safeBinding.verticalRedLine.visibility = View.GONE
                        safeBinding.verticalClaim.visibility = View.GONE
                    }

                    // Uses the vertical image cropped to CROP_VERTICAL_M. A missing image list
                    // passes null to load.
                    Glide
                        .with(safeBinding.root.context)
                        .load(it.image.imageList?.vertical?.cropUrl(CropType.CROP_VERTICAL_M))
                        .apply(CacheStrategies.defaultStrategy())
                        .into(safeBinding.verticalBackground)

                    // The poster comes from the arguments, not from the emitted info, but it is
                    // reloaded on every emission.
                    Glide
                        .with(safeBinding.root.context)
                        .load(videoPoster?.cropUrl(CropType.CROP_HORIZONTAL_XXL))
                        .apply(CacheStrategies.defaultStrategy())
                        .into(safeBinding.ivBackground)

                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! below cannot fail, because binding was assigned on this line.
        binding = VideoRecommendationsExtraBinding.inflate(layoutInflater, container, false)
        return binding?.root!!
    }

    /**
     * Nothing plays in this fragment.
     */
    override fun startPlayback() {
    }

    override fun isPlaybackActive(): Boolean {
        // Gives false when there is no binding; otherwise it is true only while the grid is
        // visible.
        return binding?.recommendedRow?.let { it.visibility == View.VISIBLE } ?: run { false }
    }

    /**
     * Acts only when the panel is hidden, so repeated calls do not move focus again.
     */
    override fun hideControls() {
        binding?.let { safeBinding ->
            if (safeBinding.verticalRoot.visibility == View.GONE) {
                safeBinding.verticalRoot.visibility = View.VISIBLE
                blockDescendantFocus()
                // With items, the grid is shown and pressing right from the more-content button
                // moves into it. With none, right points back at the button, so focus stays there.
                if ((safeBinding.recommendedRow.adapter?.itemCount ?: 0)> 0) {
                    safeBinding.recommendedRow.visibility = View.VISIBLE
                    safeBinding.gridviewTitle.visibility = View.VISIBLE
                    safeBinding.extraMoreContentButton.nextFocusRightId =
                        safeBinding.recommendedRow.id
                    safeBinding.recommendedRow.requestFocus()
                } else {
                    safeBinding.recommendedRow.visibility = View.GONE
                    safeBinding.gridviewTitle.visibility = View.GONE
                    safeBinding.extraMoreContentButton.nextFocusRightId =
                        safeBinding.extraMoreContentButton.id
                    safeBinding.extraMoreContentButton.requestFocus()
                }
            }
        }
    }

    override fun releasePlayer() {
    }

    /**
     * Leaving the screen ends the player activity, not just this panel.
     */
    override fun onStop() {
        super.onStop()
        (activity as? PlayerActivity)?.finish()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields exist for everything after
        // it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the initial visibilities from the arguments and starts the row and format loads.
        binding?.let { safeBinding ->
            recommendedRow?.let {
                loadRow(it)
                safeBinding.recommendedRow.visibility = View.VISIBLE
                safeBinding.gridviewTitle.visibility = View.VISIBLE
            } ?: run {
                safeBinding.recommendedRow.visibility = View.GONE
                safeBinding.gridviewTitle.visibility = View.GONE
            }

            // Only a format URL triggers loadFormat, which is what feeds nextContentData for
            // observeTicket.
            formatUrl?.let {
                viewModel.loadFormat(it)
                safeBinding.verticalContainer.visibility = View.VISIBLE
                safeBinding.extraMoreContentButton.visibility = View.VISIBLE
            } ?: run {
                safeBinding.verticalContainer.visibility = View.GONE
                safeBinding.extraMoreContentButton.visibility = View.GONE
            }

            // The button closes the panel through showControls. That opens the format screen or
            // finishes the activity.
            safeBinding.extraMoreContentButton.setOnClickListener {
                ClickTracker.trackClick(it)
                showControls()
            }

        }

        // Runs after the branches above and overrides the grid's VISIBLE state, so the panel stays
        // hidden until hideControls. The vertical container keeps its state under the now hidden
        // root.
        hideVideoRows()

        observeTicket()
    }

    /**
     * Does nothing unless the grid or the vertical container is visible. For example, with a null
     * format URL and the grid hidden, the call is a no-op.
     */
    override fun showControls() {
        binding?.let {
            if (it.recommendedRow.visibility == View.VISIBLE || it.verticalContainer.visibility == View.VISIBLE) {
                hideVideoRows()
                openFormatAndFinish()
            }
        }
    }
}
