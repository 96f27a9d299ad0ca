/*
 * Loads an aggregator page from the URL passed to newInstance and renders it as a stack of rows or
 * as a header over a grid of items. onViewCreated asks the view model to load the page and
 * observes its LiveData. For each page it hands images to the host activity, picks compact or
 * expanded layout, then builds a RowsManager2 for ROW pages or a header plus a RowsManager grid
 * for the first row otherwise. A child-selected listener on itemsContainer then reshapes the
 * header and activity layout as focus moves. Fields set in the observer (isGridLayout,
 * isAltLayout, hasClaim, hasDescription) are read later by that listener and the visibility
 * helpers.
 */
package com.dorroria.atresplayer.tv.ui.aggregator

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.GridFocus
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentAggregatorBinding
import app.model.AggregatorPageVO
import app.model.PageLayout
import app.model.RowVO
import app.model.ViewType
import app.util.dpToPx
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.home.rows.AggregatorRowListener
import com.dorroria.atresplayer.tv.ui.home.rows.RowItemClickListener
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager2
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModelContract
import com.bumptech.glide.Glide
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import overlay.OverlayCallback
import javax.inject.Inject
import javax.inject.Named

/**
 * As OverlayCallback it routes focus from overlay buttons into itemsContainer and forwards the
 * calls to rowsFragment, which is null unless a ROW page with rows was rendered.
 */
class AggregatorFragment : Fragment(), HasAndroidInjector, RowItemClickListener, OverlayCallback  {

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Null when the host is not an AggregatorActivity; every activity call below uses ?. and is
     * then skipped.
     */
    private val aggregatorActivity by lazy { activity as? AggregatorActivity }
    /**
     * Needs viewModelFactory, which is injected in onAttach, so it must not be touched before
     * attach.
     */
    private val aggregatorViewModel by lazy { ViewModelProvider(this, viewModelFactory).get(AggregatorViewModel::class.java) }
    /**
     * Falls back to an empty string when the argument is absent, so loadPage always receives a
     * non-null URL.
     */
    private val formatUrl by lazy { arguments?.getString("EXTRA_FORMAT_URL").orEmpty() }
    private val isLargeScreen by lazy { false }
    private val columnCount by lazy { if (isLargeScreen) 5 else 4 }
    /**
     * Obtained from the activity's ViewModelProvider, so it is scoped to the host activity rather
     * than this fragment.
     */
    private val userAlertViewModel: UserAlertViewModelContract by lazy { ViewModelProvider(requireActivity(), viewModelFactory).get(AlertBannerPresenter::class.java) }

    /**
     * Set only by showDetail for non-ROW pages.
     */
    private var detailFragment: RowsManager? = null
    /**
     * Set only by renderRows when the page has rows; stays null for other pages.
     */
    private var rowsFragment: RowsManager2? = null

    private lateinit var binding: FragmentAggregatorBinding

    /**
     * Both flags are written by setClaim/setDescription and read by the visibility helpers, so
     * renderPage must run before the listener changes visibility.
     */
    private var hasClaim = false
    private var hasDescription = false
    /**
     * Copied from page.imageBlur; stays null until the first page arrives, and null matches
     * neither the == true nor the == false checks in the listener.
     */
    private var isGridLayout: Boolean? = null
    private var isAltLayout: Boolean? = null
    /**
     * Last focused row position in ROW layout; onRowItemClicked scrolls with this index rather
     * than the rowPosition it receives.
     */
    private var selectedRowIndex: Int = 0

    companion object Factory {

        /**
         * Stores the URL under the same key that formatUrl reads back.
         */
        fun newInstance(formatUrl: String): AggregatorFragment {
            val fragment = AggregatorFragment()
            fragment.arguments = bundleOf(
                    Pair("EXTRA_FORMAT_URL", formatUrl)
            )

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): ConstraintLayout {
        // binding is lateinit and assigned only here, so any code using it must run after the view
        // is created.
        binding = FragmentAggregatorBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so the injected factory is in place before any
        // later lifecycle callback reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()

        // Clears the shared alert on every resume, including returns from other screens.
        userAlertViewModel.clearAlert()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so a recreated view triggers a fresh load before observing.
        aggregatorViewModel.loadPage(formatUrl)
        aggregatorViewModel.getPageLiveData().observe(viewLifecycleOwner) { page ->
            aggregatorActivity?.loadImages(page.image?.getImagesList())
            isGridLayout = page.imageBlur
            applyBlur(page.imageBlur)

            // ROW pages hide the header and show rows; every other layout shows the header and a
            // grid built from the first row.
            if (page.aggregatorType == PageLayout.ROW) {
                hideLogo()
                // True only when a second row exists and is vertical; null rows or fewer than two
                // rows give false.
                isAltLayout = page.rows?.getOrNull(1)?.let { isVerticalRow(it) } ?: false
                renderRows(page.rows)
            } else {
                renderPage(page)
                val firstRow = page.rows?.firstOrNull()
                // A vertical first row or no rows at all leaves errorLabel visible and builds no
                // grid; only a non-vertical first row is loaded via showDetail.
                if (firstRow != null) {
                    if (isVerticalRow(firstRow)) {
                        showProgress()
                    } else {
                        hideProgress()
                        showDetail(firstRow.href)
                    }
                } else {
                    binding.itemsContainer.visibility = View.GONE
                    showProgress()
                }
            }
        }
    }

    /**
     * Pressing down on either button moves focus to itemsContainer, which also takes focus
     * immediately.
     */
    override fun setButtons(actionButton: View, closeButton: View) {
        binding.itemsContainer.apply{
            actionButton.nextFocusDownId = this.id
            closeButton.nextFocusDownId = this.id
            this.requestFocus()
        }
        rowsFragment?.setButtons(actionButton, closeButton)
    }

    override fun dismiss() {
        binding.itemsContainer.requestFocus()
        rowsFragment?.dismiss()
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return childFragmentInjector
    }

    /**
     * Both positions must be non-null; the scroll is posted to the container's queue, so it runs
     * after the current click handling returns.
     */
    override fun onRowItemClicked(rowPosition: Int?, itemPosition: Int?) {
        if (itemPosition != null && rowPosition != null) {
            binding.itemsContainer.post {
                rowsFragment?.scrollToItem(itemPosition, selectedRowIndex, 5)
            }
        }
    }

    /**
     * Without a claim the container is forced GONE whatever visibility is requested.
     */
    private fun setClaimVisibility(visibility: Int) {
        if (hasClaim) {
            binding.claimContainer.visibility = visibility
        } else {
            binding.claimContainer.visibility = View.GONE
        }
    }

    private fun setLogoVisibility(visibility: Int) {
        binding.headerContainer.visibility = visibility
    }

    /**
     * Same rule as setClaimVisibility, driven by hasDescription.
     */
    private fun setDescriptionVisibility(visibility: Int) {
        if (hasDescription) {
            binding.descriptionLabel.visibility = visibility
        } else {
            binding.descriptionLabel.visibility = View.GONE
        }
    }

    private fun setFrameVisibility(visibility: Int) {
        binding.titleContainer.visibility = visibility
    }

    /**
     * Only true selects the compact layout; false and null both select expanded.
     */
    private fun applyBlur(imageBlur: Boolean?) {
        when (imageBlur) {
            true -> {
                aggregatorActivity?.setCompactLayout()
            }
            else -> {
                aggregatorActivity?.setExpandedLayout()
            }
        }
    }

    /**
     * A row counts as vertical for the VERTICAL_FORMAT, VERTICAL_U7D and
     * EDITORIALAGGREGATOR_VERTICAL types.
     */
    private fun isVerticalRow(row: RowVO): Boolean {
        return row.type == ViewType.VERTICAL_FORMAT || row.type == ViewType.VERTICAL_U7D || row.type == ViewType.EDITORIALAGGREGATOR_VERTICAL
    }

    private fun showDetail(href: String?) {
        // A null href becomes an empty string before the manager is created.
        detailFragment = RowsManager.createFromUrl(href.orEmpty(), false, false, childFragmentManager)

        // Every adapter emission rebuilds the bridge adapter, resets the column count and rebinds
        // the selection listener with the new items.
        detailFragment?.adapterLiveData?.observe(viewLifecycleOwner) {
            val gridView = binding.itemsContainer
            gridView.verticalSpacing = gridView.resources.getDimensionPixelSize(R.dimen.margin_vertical_spacing_grid)

            val adapter = ItemBridgeAdapter()
            adapter.setAdapter(it)
            adapter.setPresenter(detailFragment?.rowPresenter)
            gridView.adapter = adapter
            gridView.setNumColumns(columnCount)

            setGridChildListener(PageLayout.GRID, it)

            GridFocus.setFocusOutAllowed(gridView, true, false)
            GridFocus.setFocusOutSideAllowed(gridView, false, false)

        }
    }

    private fun renderPage(page: AggregatorPageVO) {
        renderHeader(page.title, page.logoUrl)
        setClaim(page.claim)
        setDescription(page.description)

        if (page.imageBlur == true) {
            binding.headerContainer.gravity = Gravity.CENTER
        } else {
            binding.headerContainer.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        }
    }

    /**
     * rowsFragment is replaced only when rows is non-null; the adapter below is built from
     * whatever rowsFragment holds at that point.
     */
    private fun renderRows(rows: List<RowVO>?) {
        if (rows != null) {
            hideProgress()
            rowsFragment = RowsManager2.createManager(false, rows, childFragmentManager, null, AggregatorRowListener(this))
        } else {
            binding.itemsContainer.visibility = View.GONE
            showProgress()
        }

        val gridView = binding.itemsContainer
        val adapter = ItemBridgeAdapter()
        adapter.setAdapter(rowsFragment?.rowsView)
        adapter.setPresenter(rowsFragment?.rowsAdapter)
        gridView.adapter = adapter

        GridFocus.setFocusOutAllowed(gridView, true, false)
        GridFocus.setFocusOutSideAllowed(gridView, false, false)

        setGridChildListener(PageLayout.ROW, null)
    }

    /**
     * Replaces any previous listener on itemsContainer; ROW mode switches the activity layout by
     * row, and grid mode scrolls the detail manager and resizes the header by grid line.
     */
    private fun setGridChildListener(aggregatorType: PageLayout, gridAdapter: ArrayObjectAdapter?) {
        binding.itemsContainer.setOnChildSelectedListener { _, _, position, _ ->
            if (aggregatorType == PageLayout.ROW) {
                this@AggregatorFragment.selectedRowIndex = position

                // Runs only when isGridLayout is exactly false. With isAltLayout true, row 0
                // expands and row 1 compacts; otherwise row 1 expands and row 2 compacts. Other
                // rows leave the layout unchanged.
                if (isGridLayout == false) {
                    if (isAltLayout == true) {
                        when (position) {
                            0 -> aggregatorActivity?.setExpandedLayout()
                            1 -> aggregatorActivity?.setCompactLayout()
                            else -> Unit
                        }
                    } else {
                        when (position) {
                            1 -> aggregatorActivity?.setExpandedLayout()
                            2 -> aggregatorActivity?.setCompactLayout()
                            else -> Unit
                        }
                    }
                }
            } else {
                // The index passed leads the focus by columnCount; for example, position 2
                // requests index 6, along with the item count or 0 when there is no adapter.
                detailFragment?.scrollToIndex(columnCount + position, gridAdapter?.size() ?:0, false)

                if (isGridLayout == true) {
                    // grid line the selected item is on
                    val layoutIndex = position / columnCount
                    when(layoutIndex) {
                        0 -> {
                            setLogoVisibility(View.VISIBLE)
                            setFrameVisibility(View.VISIBLE)
                            setClaimVisibility(View.VISIBLE)
                            setDescriptionVisibility(View.VISIBLE)
                            binding.itemsContainer.setPadding(0, 0, 0, 0)

                            binding.headerContainer.layoutParams.width = 816.dpToPx()
                            binding.headerContainer.layoutParams.height = 280.dpToPx()

                            (binding.itemsContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                // Margins go through dpToPx and are reassigned to the view so the
                                // new params are applied.
                                setMargins(66.dpToPx(), 0, 44.dpToPx(), 0)
                                binding.itemsContainer.layoutParams = this
                            }
                        }
                        1 -> {
                            setLogoVisibility(View.VISIBLE)
                            setFrameVisibility(View.VISIBLE)
                            setClaimVisibility(View.GONE)
                            setDescriptionVisibility(View.GONE)
                            binding.itemsContainer.setPadding(0, 0, 0, 0)

                            binding.headerContainer.layoutParams.width = 816.dpToPx()
                            binding.headerContainer.layoutParams.height = 140.dpToPx()

                            (binding.itemsContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                setMargins(66.dpToPx(), 0, 44.dpToPx(), 0)
                                binding.itemsContainer.layoutParams = this
                            }
                        }
                        2 -> {
                            setLogoVisibility(View.GONE)
                            binding.headerContainer.visibility = View.GONE
                            binding.itemsContainer.setPadding(0, 10, 0, 10)
                        }
                    }
                } else {
                    val layoutIndex = position / columnCount
                    when(layoutIndex) {
                        0 -> {
                            setLogoVisibility(View.VISIBLE)
                            setFrameVisibility(View.VISIBLE)
                            setClaimVisibility(View.VISIBLE)
                            setDescriptionVisibility(View.VISIBLE)
                            binding.itemsContainer.setPadding(0, 0, 0, 0)

                            binding.headerContainer.layoutParams.width = 816.dpToPx()
                            binding.headerContainer.layoutParams.height = 370.dpToPx()

                            (binding.itemsContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                setMargins(66.dpToPx(), 0, 44.dpToPx(), 0)
                                binding.itemsContainer.layoutParams = this
                            }

                            aggregatorActivity?.setExpandedLayout()
                        }
                        1 -> {
                            setLogoVisibility(View.VISIBLE)
                            setFrameVisibility(View.VISIBLE)
                            setClaimVisibility(View.VISIBLE)
                            setDescriptionVisibility(View.GONE)
                            binding.itemsContainer.setPadding(0, 0, 0, 0)

                            binding.headerContainer.layoutParams.width = 816.dpToPx()
                            binding.headerContainer.layoutParams.height = 184.dpToPx()

                            aggregatorActivity?.setCompactLayout()
                        }
                        2 -> {
                            setLogoVisibility(View.GONE)
                            setFrameVisibility(View.GONE)
                            setClaimVisibility(View.GONE)
                            setDescriptionVisibility(View.GONE)
                            binding.itemsContainer.setPadding(0, 10, 0, 10)
                        }
                    }
                }

            }
        }
    }

    /**
     * An empty or null claim leaves claimLabel's previous text in place and only clears the flag.
     */
    private fun setClaim(claim: String?){
        if (claim.isNullOrEmpty()) {
            hasClaim = false
        } else {
            hasClaim = true
            binding.claimLabel.text = claim
        }
    }

    /**
     * Same pattern as setClaim: the label is written only for non-empty text.
     */
    private fun setDescription(description: String?) {
        if (description.isNullOrEmpty()) {
            hasDescription = false
        } else {
            binding.descriptionLabel.text = description
            hasDescription = true
        }
    }

    /**
     * A non-empty logoUrl shows the image and hides the title; Glide falls back to channel_default
     * on load error. Otherwise the title text is shown and the logo hidden.
     */
    private fun renderHeader(title: String?, logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            context?.let {
                Glide.with(it).load(logoUrl).error(R.drawable.channel_default).dontAnimate().into(binding.logoImage)
            }

            binding.logoImage.visibility = View.VISIBLE
            binding.titleLabel.visibility = View.GONE
        } else {
            binding.titleLabel.text = title
            binding.titleLabel.visibility = View.VISIBLE
            binding.logoImage.visibility = View.GONE
        }
    }

    /**
     * Only toggles errorLabel visibility; no separate progress view is involved.
     */
    private fun showProgress() {
        binding.errorLabel.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        binding.errorLabel.visibility = View.GONE
    }

    /**
     * Used for ROW pages, where the header is never shown and the rows take the full space.
     */
    private fun hideLogo() {
        binding.headerContainer.visibility = View.GONE
        binding.itemsContainer.setPadding(0, 0, 0, 0)
    }

}
