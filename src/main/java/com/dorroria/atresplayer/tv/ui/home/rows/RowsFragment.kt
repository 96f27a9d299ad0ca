/*
 * Turns a list of RowVO passed in the fragment arguments into Leanback rows held in one
 * ArrayObjectAdapter, whose presenters are picked by each row's class, and keeps those rows in
 * step with several view models. newInstance packs the rows and options into a Bundle.
 * onCreateView registers the presenters and observers, then takes one of two paths. Without a
 * TITLE_TAB row it lays out one row per index and replaces each one as trackingViewModel delivers
 * it; with a TITLE_TAB row it lets rowsViewModel load the rows and appends what that emits.
 * Scroll, selection and tab state live in fields that change as observers fire, and row events are
 * passed on to the RowActionListener given to setRowsListener.
 */
package com.dorroria.atresplayer.tv.ui.home.rows

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.tv.card.GenericHighlightCard
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailDescriptionPresenterLeanback
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailTab
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailsOverviewPresenter
import com.dorroria.atresplayer.tv.ui.detail.format.FormatGridItem
import com.dorroria.atresplayer.tv.ui.detail.format.FormatHeaderItem
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.AndroidSupportInjection
import app.mapper.RowItemFactory
import app.model.ContinueWatchingVO
import app.model.ItemType2
import app.model.RowVO
import app.model.ViewType
import app.tv.rows.DefaultRowPresenter
import app.tv.rows.FullDynamicRow
import app.tv.rows.HeaderDynamicRow
import app.tv.rows.HorizontalInfoListRow
import app.tv.rows.HorizontalInfoRowPresenter
import app.tv.rows.ImageRowPresenter
import app.tv.rows.NamedDynamicRow
import app.tv.rows.OnRowVisibleListener
import app.tv.rows.PlainDynamicRow
import app.tv.rows.PositionedRow
import app.tv.rows.PosterListRow
import app.tv.rows.PremiereRowPresenter
import app.tv.rows.RowData
import app.tv.rows.ShadowRowPresenter
import app.tv.rows.UrlRow
import app.tv.rows.RowData as VisibilityRow
import app.tv.rows.VisibilityRowPresenter
import javax.inject.Inject
import timber.log.Timber

/**
 * Serves as row visibility listener, rows manager and row event listener at once; the presenters
 * built below get this fragment as their callback.
 */
class RowsFragment: BaseRowFragment(), OnRowVisibleListener, RowsManager2, RowEventListener {

    companion object {
        /**
         * The keys written here are the ones read back later through arguments. A ReducedSize
         * configuration supplies the season title, continue-watching data and audio description
         * URL, and sets MONO_CHAPTER only when isMonoChapter is true. A DefaultRowConfiguration
         * only sets FACE_DISTRIB. With null or any other configuration ARG_TAB_TYPE is left out,
         * so loadRows later falls back to RowLayoutType.NONE.
         */
        fun newInstance(
            mainChannel: Boolean,
            rowVOList: List<RowVO>,
            metricUrl: String?,
            configuration: RowsBase?,
            forceAlwaysExpanded: Boolean = false
        ): RowsFragment {
            val fragment = RowsFragment()
            val arguments = Bundle()
            arguments.putBoolean("ARG_MAIN_CHANNEL", mainChannel)
            // Copied into an ArrayList because a Bundle stores parcelable lists only as ArrayList.
            arguments.putParcelableArrayList("ARG_ROWS_LIST", ArrayList(rowVOList))
            arguments.putParcelable("ARG_TYPE", ContentType.ROW)
            arguments.putString("ARG_METRIC_URL", metricUrl)
            arguments.putBoolean("ARG_FORCE_ALWAYS_EXPANDED", forceAlwaysExpanded)

            if (configuration is ReducedSize) {
                if (configuration.isMonoChapter()) {
                    arguments.putParcelable("ARG_TAB_TYPE", RowLayoutType.MONO_CHAPTER)
                }
                arguments.putString("ARG_SELECTED_SEASON_TITLE", configuration.getSelectedSeasonTitle())
                arguments.putBoolean("ARG_IS_UPDATE_PAGE", configuration.isUpdatePage())
                arguments.putParcelable("ARG_CONTINUE_WATCHING", configuration.getContinueWatching())
                // The URL may be null here; detailPresenter reads it back with an empty-string
                // fallback.
                arguments.putString("ARG_URL_AUDIODESCRIPTION", configuration.getAudioDescription()?.getUrl())
            } else if( configuration is DefaultRowConfiguration) {
                arguments.putParcelable("ARG_TAB_TYPE", RowLayoutType.FACE_DISTRIB)
            }

            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Set by AndroidSupportInjection in onAttach; it builds every Leanback row object placed in
     * the adapters below from a RowVO.
     */
    @Inject
    lateinit var leanbackRowMapper: RowItemFactory

    /**
     * Backs loadingState. In the flat path it becomes true when a delivered row has no items and
     * false otherwise.
     */
    private val expandedState = MutableLiveData<Boolean>()
    /**
     * Read once on first use; a missing arguments Bundle gives false.
     */
    private val mainChannelFlag by lazy {
        arguments?.getBoolean("ARG_MAIN_CHANNEL") ?: false
    }
    private var rowsAdapter3: ArrayObjectAdapter? = null
    /**
     * The card adapter of the TITLE_TAB row, captured in getTabRows so a tab change can redraw
     * only the old and the new tab.
     */
    private var titleRowsAdapter: ArrayObjectAdapter? = null
    /**
     * Built on first use; the following flag comes from the continue-watching argument and is
     * false when that is absent.
     */
    private val detailPresenter: FormatDetailTab by lazy {
        FormatDetailTab(
            tagViewModel,
            arguments?.getParcelable<ContinueWatchingVO?>("ARG_CONTINUE_WATCHING")?.isFollowing ?: false,
            this,
            arguments?.getString("ARG_URL_AUDIODESCRIPTION") ?: "",
            audioDescriptionViewModel
        )
    }
    private val highlightPresenter: FormatDetailDescriptionPresenterLeanback by lazy {
        FormatDetailDescriptionPresenterLeanback(
            this,
            arguments?.getParcelable("ARG_CONTINUE_WATCHING")
        )
    }
    private var selectedSeasonTitle: String? = null
    /**
     * lastItemPosition and highlightRowPosition hold the arguments of the previous scrollToItem
     * call, so the next call can detect a backward move on the same row.
     */
    private var lastItemPosition = 0
    private var highlightRowPosition = 0
    /**
     * Index of the last HIGHLIGHT row handled by bindRow.
     */
    private var highlightPosition = 0
    private var rowListener: RowImagesCallback? = null
    private var tabListener: RowItemClickListener? = null
    /**
     * Starts at -1, so the first position reported other than -1 is always passed to rowsBinder.
     */
    private var selectedPosition = -1
    /**
     * Each RowVO paired with its position in the argument list; in the flat path that index is the
     * row's slot in rowsAdapter3.
     */
    private val indexedRows = ArrayList<Pair<Int, RowVO>>()
    /**
     * When true, bindRow pushes every row's images and item count, and player images are passed on
     * instead of being reset.
     */
    private var renderTabs = false
    private var trackingEnabled = false

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before any later
        // lifecycle callback reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reading rowsView creates rowsAdapter3 together with a new presenterAdapter before the
        // presenters below are registered. If the adapter were created after them, the selector
        // would be replaced and those registrations lost.
        rowsView
        setupAdapter()
        // Page tracking starts only when the primary URL is known; the consent status is read
        // again each time the view is created.
        primaryUrl.getUrl()?.let {
            trackingViewModel.setPageUrl(it)
            trackingViewModel.setConsentStatus(
                cmpManager.getConsentStatus(requireContext())
            )
        }

        // ClassPresenterSelector chooses a presenter by the row object's class; VisibilityRow is
        // RowData under an import alias.
        presenterAdapter.addClassPresenter(VisibilityRow::class.java, VisibilityRowPresenter(this))
        presenterAdapter.addClassPresenter(FormatHeaderItem::class.java, FormatDetailsOverviewPresenter(highlightPresenter))
        presenterAdapter.addClassPresenter(FormatGridItem::class.java, FormatDetailsOverviewPresenter(detailPresenter))
        // The three row presenters that show a header all use rowPresenterFactory as their header
        // presenter.
        presenterAdapter.addClassPresenter(HeaderDynamicRow::class.java, ShadowRowPresenter().apply {
            headerPresenter = rowPresenterFactory
        })

        presenterAdapter.addClassPresenter(PosterListRow::class.java, ImageRowPresenter().apply {
            headerPresenter = rowPresenterFactory
        })

        presenterAdapter.addClassPresenter(NamedDynamicRow::class.java, PremiereRowPresenter().apply {
            headerPresenter = rowPresenterFactory
        })

        presenterAdapter.addClassPresenter(PlainDynamicRow::class.java, DefaultRowPresenter())
        presenterAdapter.addClassPresenter(HorizontalInfoListRow::class.java, HorizontalInfoRowPresenter())
        presenterAdapter.addClassPresenter(PositionedRow::class.java, rowsBinder)

        setupAdapter()
        setupListeners()
        observeEvents()

        // Without ARG_ROWS_LIST none of this runs, so no rows are bound and observeViewModel is
        // never registered.
        arguments?.getParcelableArrayList<RowVO>("ARG_ROWS_LIST")?.apply {
            forEachIndexed { index, rowVO ->
                indexedRows.add(Pair(index, rowVO))
            }

            if (rowsAdapter3 == null) {
                presenterAdapter = ClassPresenterSelector()
                rowsAdapter3 = ArrayObjectAdapter(presenterAdapter)
            }

            // Clears any rows already in the adapter, so slots added later start at index 0 and
            // line up with the indexedRows indices.
            rowsAdapter3?.clear()

            // A TITLE_TAB row anywhere in the list selects the tab path.
            val isTabList = isNotEmpty() && any { it.getViewType() == ViewType.TITLE_TAB }
            if(isTabList) {
                // With a SEASON row, the tab matching ARG_SELECTED_SEASON_TITLE is selected before
                // the rows are loaded; findSeasonIndex falls back to 0.
                val isSeasonList = isNotEmpty() && any { it.getViewType() == ViewType.SEASON }
                if (isSeasonList) {
                    tabViewModel.selectTab(findSeasonIndex())
                }
                observeRowsAndTabs()
            } else {
                // Each delivered pair is an index and a row, and it replaces the slot at that
                // index. rebindIndexedRows fills those slots, so addRowToAdapter finds a row to
                // replace.
                trackingViewModel.getRows().observe(viewLifecycleOwner) {
                    expandedState.setValue(it.second.getItems().isEmpty())
                    bindRow(it.first, it.second)
                }
                rebindIndexedRows()
            }
            observeViewModel()
        }
        return inflater.inflate(R.layout.bridge_payment_fragment, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Releases rowsBinder once the fragment is detached from its activity.
        rowsBinder.release()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("_HIGHLIGHT_ -> pauseLoop")
        // The rowsBinder loop runs only between onResume and onPause; the two calls are paired.
        rowsBinder.pauseLoop()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("_HIGHLIGHT_ -> resumeLoop")
        rowsBinder.resumeLoop()
    }

    override fun setRowsListener(listener: RowActionListener) {
        this.listener = listener
    }

    fun getRowListener(): RowImagesCallback? {
        return rowListener
    }

    fun getTabListener(): RowItemClickListener? {
        return tabListener
    }

    fun setTabListener(tabListener: RowItemClickListener?) {
        this.tabListener = tabListener
    }

    fun setRowListener(listener: RowImagesCallback?) {
        this.rowListener = listener
    }

    /**
     * True only when 0 <= position < rowsFinal. For example, with 5 rows, 4 passes while 5 and -1
     * fail.
     */
    private fun isValidPosition(position: Int, rowsFinal: Int): Boolean = position > -1 && rowsFinal > position

    /**
     * Returns true only when the selected tab title is the Details tab, the row at index 1 is a
     * UrlRow, the index is 2 and the row is not a DETAILS_TAB row; every other case returns false.
     * With fewer than two rows, get(1) throws, and the catch in addRowToAdapter handles it.
     */
    private fun shouldSkipRow(
        rowsAdapter: ArrayObjectAdapter?,
        position: Int,
        isTab: Boolean
    ): Boolean {
        // This prevent the creation of the referred row if exists
        if (DetailTab.DETAILS.text == selectedSeasonTitle) {
            //This validation is only for the case where the imageRow is UrlRow
            val secondRow = rowsAdapter?.get(1)
            if (secondRow is UrlRow && position == 2) {
                return !isTab
            }
        }

        return false
    }

    private fun rebindIndexedRows() {
        // Adds one row per indexedRows entry, in list order, each with its own card adapter.
        // Starting from the empty adapter, slot n therefore holds the row with index n until
        // bindRow replaces it.
        prepareRowsAndTabsPropagation()

        // Only the first highlight row is bound as it is; any later one is bound from a copy
        var highlightBound = false
        indexedRows.forEach { pair ->
            val rowElement = if (pair.second.getViewType() == ViewType.HIGHLIGHT) {
                if (highlightBound) {
                    pair.second.copyRow()
                } else {
                    highlightBound = true
                    pair.second
                }
            } else {
                pair.second
            }
            // Avatars depend on the view type here, for a row still to be loaded. bindRow always passes false.
            rowsAdapter3?.add(
                leanbackRowMapper.createRow(
                    index = pair.first,
                    row = rowElement,
                    showAvatar = rowsViewModel.shouldShowAvatar(rowElement.getViewType()) && rowElement.isLazyLoad(),
                    adapter = ArrayObjectAdapter(cardPresenters),
                    selectedSeasonTitle = arguments?.getString("ARG_SELECTED_SEASON_TITLE"),
                    isMainChannel =  isMainChannel(),
                    showTitle = true,
                    expanded = arguments?.getBoolean("ARG_FORCE_ALWAYS_EXPANDED") ?: false
                )
            )
        }
    }

    /**
     * Builds the Leanback row for a delivered RowVO and puts it in the slot at its index. For a
     * HIGHLIGHT row, or for any row while renderTabs is set, rowsBinder gets the item count and
     * the row listener gets the first item's images, so the row needs at least one item.
     */
    private fun bindRow(
        index: Int,
        row: RowVO
    ) {
        val listRow = leanbackRowMapper.createRow(
            index = index,
            row = row,
            showAvatar = false,
            adapter = ArrayObjectAdapter(cardPresenters),
            selectedSeasonTitle = arguments?.getString("ARG_SELECTED_SEASON_TITLE"),
            isMainChannel =  isMainChannel(),
            showTitle = true,
            expanded = arguments?.getBoolean("ARG_FORCE_ALWAYS_EXPANDED") ?: false
        )
        if (row.getViewType() == ViewType.HIGHLIGHT) {
            highlightPosition = index
        }
        if (row.getViewType() == ViewType.HIGHLIGHT || renderTabs) {
            rowsBinder.setItemCount(row.getItems().size)
            rowListener?.onImagesChanged(row.getItems().first().getImages())
        }

        // DETAILS_TAB rows are passed as tabs, and shouldSkipRow never skips a tab.
        addRowToAdapter(index, listRow, row.getViewType() == ViewType.DETAILS_TAB)
    }

    /**
     * Only replaces an existing slot and never adds one. An index outside 0 until size is dropped,
     * so index 5 in a 5-row adapter does nothing. notifyItemRangeChanged then redraws just that
     * row.
     */
    private fun addRowToAdapter(
        index: Int,
        listRow: Any,
        isTab: Boolean
    ) {
        // An IndexOutOfBoundsException from the adapter is logged, and the row is not placed.
        try {
            rowsAdapter3?.let {
                if (!shouldSkipRow(it, index, isTab)) {
                    if (isValidPosition(index, it.size())) {
                        it.replace(index, listRow)
                        it.notifyItemRangeChanged(index, 1)
                    }
                }
            }
        } catch (ex: IndexOutOfBoundsException) {
            Timber.d("EXCEPCION")
        }
    }

    /**
     * Returns the position of the first item in the first SEASON row whose title equals
     * ARG_SELECTED_SEASON_TITLE. For example, items titled A, B and C with B selected give 1. No
     * title, no SEASON row or no match all give 0.
     */
    private fun findSeasonIndex(): Int {
        var index = 0
        val seasonsTabsRow = indexedRows.find { it.second.getViewType() == ViewType.SEASON }
        arguments?.getString("ARG_SELECTED_SEASON_TITLE")?.apply {
            seasonsTabsRow?.second?.getItems()?.forEach {
                if (it.getTitle() == this) {
                    // forEach is inline, so this return leaves findSeasonIndex with the current
                    // count.
                    return index
                }
                index++
            }
        }

        return 0
    }

    // Named apart on the JVM from the getter of the highlightPresenter property.
    @JvmName("highlightPresenterOf")
    private fun getHighlightPresenter(): FormatDetailDescriptionPresenterLeanback {
        return highlightPresenter
    }

    // Named apart on the JVM from the getter of the detailPresenter property.
    @JvmName("detailPresenterOf")
    private fun getDetailPresenter(): FormatDetailTab {
        return detailPresenter
    }

    private fun isMainChannel() = mainChannelFlag

    /**
     * Never returns null. The first read creates rowsAdapter3 and replaces presenterAdapter with
     * an empty selector bound to it.
     */
    override val rowsView: ArrayObjectAdapter get() {
        if (rowsAdapter3 == null) {
            presenterAdapter = ClassPresenterSelector()
            rowsAdapter3 = ArrayObjectAdapter(presenterAdapter)
        }
        return rowsAdapter3!!
    }

    /**
     * For each FullDynamicRow whose RowVO view type is in types and that has a position, reports
     * the row as visible, flagged as highlight when that type is HIGHLIGHT. Rows of other classes,
     * or without a position, are skipped.
     */
    override fun setRowTypes(types: List<ViewType>) {
        rowsAdapter3?.let {
            for (pos in 0 until it.size()) {
                val rowPresenter = it.get(pos)
                if (rowPresenter is FullDynamicRow) {
                    rowPresenter.run {
                        types.find { it == rowPresenter.getRow()?.getViewType() }?.let { row ->
                            this.getPosition()?.let { rowsListener ->
                                trackingViewModel.trackRowVisible(
                                    rowsListener.toInt(),
                                    this.getUrl(),
                                    this.getRow(),
                                    this.isRecommended(),
                                    trackingEnabled,
                                    row == ViewType.HIGHLIGHT
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps positions 0 through headerCount and removes the rows after them. With headerCount 2,
     * rows 0, 1 and 2 stay. textInfo calls this before a tab's rows are loaded.
     */
    fun scrollToSelected() {
        rowsAdapter3?.run {
            val headerCount = rowsViewModel.getHeaderRowCount()
            val offset = headerCount + 1
            removeItems(offset, size() - headerCount)
            notifyItemRangeChanged(offset, size() - headerCount)
        }
    }

    /**
     * Redraws every row currently in the adapter; dismiss does the same.
     */
    override fun setButtons(actionButton: View, closeButton: View) {
        rowsAdapter3?.run {
            notifyItemRangeChanged(0, size())
        }
    }

    override fun dismiss() {
        rowsAdapter3?.run {
            notifyItemRangeChanged(0, size())
        }
    }

    /**
     * Child fragments get their injector from childFragmentInjector.
     */
    override fun androidInjector(): DispatchingAndroidInjector<Any>? {
        return childFragmentInjector
    }

    override fun onRowFocused() {
        Timber.v("_CLICK_ premium -> $listener")
        listener?.onRowFocused()
    }

    override val titleLiveData: LiveData<String> get() {
        return titleData
    }

    fun setTrackingEnabled(trackingEnabled: Boolean) {
        this.trackingEnabled = trackingEnabled
    }

    fun setRenderTabs(renderTabs: Boolean) {
        this.renderTabs = renderTabs
    }

    fun isRenderTabs() = renderTabs

    override val rowsAdapter: ClassPresenterSelector get() {
        return presenterAdapter
    }

    /**
     * Goes through the lazy detailPresenter, so the presenter is created here if it does not exist
     * yet.
     */
    override fun setFollowing(following: Boolean) {
        getDetailPresenter().setFollowing(following)
    }

    override val subtitleLiveData: LiveData<String> get() {
        return subtitleData
    }

    /**
     * Acts only when rowPosition is inside the adapter and that row is RowData backed by an
     * ArrayObjectAdapter. The positions are recorded after every such call. On a backward move of
     * more than one item, the leading items go to the end: half of them (integer division) when
     * the row holds more than minSize, else all. With 10 items, minSize 4, last position 6 and now
     * 3, items 0-4 are appended and then removed from the front.
     */
    override fun scrollToItem(itemPosition: Int, rowPosition: Int, minSize: Int) {
        Timber.i("moveRowElements itemPosition $itemPosition")
        Timber.i("moveRowElements rowPosition $rowPosition")
        val currentRowCount = rowsAdapter3?.size() ?: 0
        if(currentRowCount > rowPosition && rowPosition > -1) {
            val currentRow =
                (rowsAdapter3?.get(rowPosition) as? RowData)?.getAdapter() as? ArrayObjectAdapter

            currentRow?.let { rowAdapter ->
                val actualSize = rowAdapter.size()
                var startSizeVal = actualSize
                if (actualSize > minSize) {
                    startSizeVal = actualSize / 2
                }
                // Scrolling back on the same row: move the leading items to the end
                if (lastItemPosition > itemPosition && highlightRowPosition == rowPosition && lastItemPosition - itemPosition > 1) {
                    for (i in 0 until startSizeVal) {
                        // Appending before removing keeps indices 0 until startSizeVal pointing at
                        // the original leading items while they are copied.
                        rowAdapter.add(rowAdapter.get(i))
                    }
                    rowAdapter.removeItems(0, startSizeVal)
                }
                lastItemPosition = itemPosition
                highlightRowPosition = rowPosition
            }
        }
    }

    override val loadingState: LiveData<Boolean> get() {
        return expandedState
    }

    /**
     * This and the next callbacks forward to the listener set by setRowsListener, and do nothing
     * while none is set.
     */
    override fun onRowSelected() {
        listener?.onRowSelected()
    }

    override fun onRowLoaded() {
        listener?.onRowLoaded()
    }

    override fun onRowError() {
        Timber.v("_CLICK_ follow -> $listener")
        listener?.onRowError()
    }

    override fun onRowClicked() {
        listener?.onRowClicked()
    }

    override fun onRowScrolled() {
        // A scroll is forwarded with a null argument.
        listener?.onRowScrolled(null)
    }

    // The format header's reset button: its listener deletes what is left in progress.
    override fun onResetContinueWatchingClicked() {
        listener?.onMoreClicked()
    }

    // The format header's watch buttons: its listener plays what is left in progress.
    override fun onHeaderButtonClicked() {
        listener?.onRowsLoaded()
    }

    /**
     * Observers tied to the view lifecycle route view-model updates to the row listener, the tab
     * listener, rowsBinder and the adapters.
     */
    private fun observeViewModel() {
        detailViewModel.getImages().observe(viewLifecycleOwner) {
            rowListener?.onImagesChanged(it)
        }

        // Repeated positions are ignored, so selectItem runs only when the selection changes.
        detailViewModel.getSelectedPosition().observe(viewLifecycleOwner) {
            it?.let { position ->
                if (selectedPosition != position) {
                    selectedPosition = position
                    rowsBinder.selectItem(position)
                }
            }
        }

        // An ad is removed only when the first row is a PositionedRow with an ArrayObjectAdapter
        // and the card at that index is a GenericHighlightCard of type ADS. rowsBinder is then
        // told the new item count.
        detailViewModel.getRemovedAdIndex().observe(viewLifecycleOwner) { index ->
            val headerRow = (rowsAdapter3?.get(0) as? PositionedRow)?.getAdapter() as? ArrayObjectAdapter
            headerRow?.let { adapter ->
                val highlight = adapter.get(index) as? GenericHighlightCard
                if (highlight?.getItemType() == ItemType2.ADS) {
                    adapter.removeItems(index, 1)
                    rowsBinder.updateItemCount(adapter.size())
                }
            }
        }

        detailViewModel.getUrl().observe(viewLifecycleOwner) {
            trackingViewModel.loadUrl(it)
        }

        formatViewModel.getImagesReset().observe(viewLifecycleOwner) {
            rowListener?.resetImages()
        }

        listingViewModel.getImagesReset().observe(viewLifecycleOwner) {
            rowListener?.resetImages()
        }

        // Player images reach the row listener only while tabs are rendered; otherwise the images
        // are reset.
        playerViewModel.getImages().observe(viewLifecycleOwner) {
            if (renderTabs) {
                rowListener?.onImagesChanged(it)
            } else {
                rowListener?.resetImages()
            }
        }

        // The selection is reported with the index of the last row trackingViewModel delivered, or
        // null if none has arrived yet. faceViewModel below does the same.
        playerViewModel.getSelectedItem().observe(viewLifecycleOwner) {
            tabListener?.onRowItemSelected(trackingViewModel.getRows().value?.first, it)
        }

        // Redraws only the previous and current tab cells, and keeps the tab text that
        // shouldSkipRow compares with the Details tab.
        categoryViewModel.getTabChangePosition().observe(viewLifecycleOwner) {
            titleTabRowPresenter.onTabPositionChanged(it)
            titleRowsAdapter?.notifyArrayItemRangeChanged(it.getPreviousPosition(), 1)
            titleRowsAdapter?.notifyArrayItemRangeChanged(it.getCurrentPosition(), 1)
            selectedSeasonTitle = it.getTabText()
        }

        // Both the category and the status refresh signals end in the same listener refresh.
        categoryViewModel.getRefresh().observe(viewLifecycleOwner) {
            listener?.refresh()
        }
        statusViewModel.getRefresh().observe(viewLifecycleOwner) {
            listener?.refresh()
        }

        faceViewModel.getSelectedItem().observe(viewLifecycleOwner) {
            tabListener?.onRowItemSelected(trackingViewModel.getRows().value?.first, it)
        }
    }

    override fun onRowVisible(position: Int, rowUrl: String, recommended: Boolean, row: RowVO?) {
        // A row that shows with its items has been loaded: binding it again loads nothing.
        if (row?.isLazyLoad() == false) return
        // A null row still reaches this point and is tracked with highlight false.
        trackingViewModel.trackRowVisible(
            fromPosition = position,
            primaryUrl = rowUrl,
            row = row,
            recommended = recommended,
            trackingEnabled = trackingEnabled,
            highlight = row?.getViewType() == ViewType.HIGHLIGHT
        )
    }

    /**
     * prepareEventsPropagation runs first. Then each of the six event streams below is sent to
     * trackingViewModel with an empty second argument.
     */
    private fun observeEvents() {
        prepareEventsPropagation()
        playerViewModel.getEvents().observe(viewLifecycleOwner) {
            trackingViewModel.sendEvent(it, "")
        }
        seeMoreRowsViewModel.getEvents().observe(viewLifecycleOwner) {
            trackingViewModel.sendEvent(it, "")
        }
        shelfViewModel.getEvents().observe(viewLifecycleOwner) {
            trackingViewModel.sendEvent(it, "")
        }
        carouselViewModel.getEvents().observe(viewLifecycleOwner) {
            trackingViewModel.sendEvent(it, "")
        }
        detailViewModel.getEvents().observe(viewLifecycleOwner) {
            trackingViewModel.sendEvent(it, "")
        }
        listingViewModel.getEvents().observe(viewLifecycleOwner) {
            trackingViewModel.sendEvent(it, "")
        }
    }

    private fun observeRowsAndTabs() {
        // In the tab path rows are appended as rowsViewModel emits them. loadRows is called last,
        // after every observer here is in place.
        prepareRowsAndTabsPropagation()
        trackingViewModel.getRows().observe(viewLifecycleOwner) {
            bindRow(it.first, it.second)
            // After its slot is replaced, a lazy row is loaded from its own row URL.
            if(it.second.isLazyLoad()) {
                rowsViewModel.loadRow(it.second.getRowUrl(), it.second)
            }
        }

        rowsViewModel.getExtraRows().observe(viewLifecycleOwner) {
            // Extra rows are appended after the rows already present.
            rowsAdapter3?.add(it)
        }

        // A chosen tab's rows take the place of those below the tabs.
        categoryViewModel.textInfo.observe(viewLifecycleOwner) {
            // Any other tab title leaves the rows as they are, because return@observe skips both
            // the trim and the reload.
            val show = when (it.itemTitle) {
                DetailTab.CHAPTERS.text -> rowsViewModel::showChapterRows
                DetailTab.MORE_VIDEOS.text -> rowsViewModel::showMoreRows
                DetailTab.DETAILS.text -> rowsViewModel::showDetailRows
                else -> return@observe
            }
            scrollToSelected()
            show()
        }

        rowsViewModel.getTabRows().observe(viewLifecycleOwner) {
            // Each tab row gets a fresh card adapter, and the TITLE_TAB one is kept in
            // titleRowsAdapter. The built row is appended rather than placed by index.
            ArrayObjectAdapter(cardPresenters)
                .apply {
                    if ((it.second).getViewType() == ViewType.TITLE_TAB) {
                        titleRowsAdapter = this
                    }
                    val rowItem = leanbackRowMapper.createRow(
                        index = it.first,
                        row = it.second,
                        showAvatar = rowsViewModel.shouldShowAvatar(it.second.getViewType()),
                        adapter = this,
                        selectedSeasonTitle = arguments?.getString("ARG_SELECTED_SEASON_TITLE"),
                        isMainChannel =  isMainChannel(),
                        showTitle = true,
                        expanded = arguments?.getBoolean("ARG_FORCE_ALWAYS_EXPANDED") ?: false
                    )

                    rowsAdapter3?.add(rowItem)
                }
        }

        // Without ARG_TAB_TYPE, rows are loaded with RowLayoutType.NONE.
        rowsViewModel.loadRows(indexedRows, arguments?.getParcelable("ARG_TAB_TYPE") ?: RowLayoutType.NONE)
    }
}
