/*
 * Shows one content row as a Leanback grid, built either from a row passed in the arguments or
 * from one that HomeRowViewModel loads from a URL. onCreateView creates the adapter and subscribes
 * to the view model's streams. A new non-empty row clears and rebuilds the adapter through
 * setupRow, and next-page results are appended to it. The adapter is published through
 * rowsLiveData, and loadingLiveData turns true on errors or empty rows. Card events go to
 * trackingViewModel, and vertical-card events call an optional listener.
 */
package com.dorroria.atresplayer.tv.ui.home.rows

import app.analytics.page.ContentItemInfo
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import com.dorroria.atresplayer.tv.R
import dagger.android.support.AndroidSupportInjection
import app.tv.rows.OnRowVisibleListener
import logging.Logger2
import app.mapper.RowItemFactory
import app.model.ItemType2
import app.model.RowVO
import app.model.ViewType
import javax.inject.Inject

class GridRowFragment : BaseRowFragment(), RowsManager, OnRowVisibleListener {

    companion object Factory {

        /**
         * Stores the URL, the flags and the GRID layout, so the row is requested when the view is
         * created.
         */
        fun newInstanceWithUrl(
            url: String,
            isSection: Boolean,
            trackScreen: Boolean,
            forceAlwaysExpanded: Boolean,
            forceRecommendedHorizontal: Boolean
        ): GridRowFragment {
            val fragment = GridRowFragment()
            val args = Bundle()
            args.putString("ARG_URL", url)
            args.putBoolean("ARG_IS_SECTION", isSection)
            args.putBoolean("ARG_TRACKSCREEN", trackScreen)
            args.putParcelable("ARG_TYPE", RowLayout.GRID)
            args.putBoolean("ARG_FORCE_ALWAYS_EXPANDED", forceAlwaysExpanded)
            args.putBoolean("ARG_RECOMMENDED_HORIZONTAL", forceRecommendedHorizontal)
            fragment.arguments = args
            return fragment
        }

        /**
         * The row is shown directly and no load is made. No recommended-horizontal flag is stored,
         * so observeViewModel reads it as false.
         */
        fun newInstanceWithRow(
            rowVO: RowVO,
            isSection: Boolean,
            trackScreen: Boolean,
            forceAlwaysExpanded: Boolean
        ): GridRowFragment {
            val fragment = GridRowFragment()
            val args = Bundle()
            args.putParcelable("ARG_ROW", rowVO)
            args.putBoolean("ARG_IS_SECTION", isSection)
            args.putBoolean("ARG_TRACKSCREEN", trackScreen)
            args.putParcelable("ARG_TYPE", RowLayout.GRID)
            args.putBoolean("ARG_FORCE_ALWAYS_EXPANDED", forceAlwaysExpanded)
            fragment.arguments = args
            return fragment
        }

    }

    @Inject
    lateinit var leanbackRowMapper: RowItemFactory
    /**
     * Row title paired with an optional pre-title that is set only for U7D types; titleAndUrl
     * returns it.
     */
    private var currentTitle: Pair<String?, String?>? = null

    /**
     * Adapter that setupRow fills. It stays null until the first rebuild, and appendRows does
     * nothing while it is null.
     */
    private var rowsAdapter2: ArrayObjectAdapter? = null

    private val rowsLiveData: MutableLiveData<ArrayObjectAdapter> = MutableLiveData()

    override val adapterLiveData: LiveData<ArrayObjectAdapter> get() = rowsLiveData

    private val loadingLiveData = MutableLiveData<Boolean>()

    override val loadingState: LiveData<Boolean> get() = loadingLiveData

    /**
     * Lazy, so the view model is created on first use, after onAttach has injected
     * viewModelFactory.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, viewModelFactory).get(HomeRowViewModel::class.java)
    }

    private fun getViewModel(): HomeRowViewModel = viewModelLazy.value

    /**
     * Returns the published adapter if there is one. Otherwise it builds one over a new selector
     * stored in rowPresenterAdapter and publishes it.
     */
    private fun ensureRowsAdapter(): ArrayObjectAdapter {
        val detailsAdapter = rowsLiveData.value

        if (detailsAdapter != null) {
            return detailsAdapter
        } else {
            rowPresenterAdapter = ClassPresenterSelector()
            val adapter = ArrayObjectAdapter(rowPresenterAdapter)
            rowsLiveData.value = adapter
            return adapter
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before any
        // base-class code uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Observers are bound to viewLifecycleOwner, so each view creation subscribes again and
        // they stop when the view is destroyed.
        ensureRowsAdapter()
        registerTypes()
        observeViewModels()
        observeSections()
        observeViewModel()
        observeItemClicks()

        return inflater.inflate(R.layout.bridge_payment_fragment, container, false)
    }

    private fun observeSections() {
        observeRowEvents()
        cardsViewModel.getLiveData().observe(viewLifecycleOwner, Observer {
            // FORMAT and VERTICAL_FORMAT items get a sort value looked up in two parallel string
            // arrays before tracking. Every event is tracked either way.
            if (it is ContentItemInfo && it.itemType == ItemType2.FORMAT || it is ContentItemInfo && it.itemType == ItemType2.VERTICAL_FORMAT) {
                it?.let {
                    (it as? ContentItemInfo)?.sortType = getViewModel().findSortValue(
                        resources.getStringArray(R.array.section_order_query),
                        resources.getStringArray(R.array.section_order_name)
                    )
                }
            }
            trackingViewModel.trackEvent(it, "")
        })
    }

    private fun observeViewModel() {
        // An error reports loading as true, just as an empty row does.
        getViewModel().error.observe(viewLifecycleOwner, Observer {
            loadingLiveData.value = true
        })
        // A row passed in the arguments is shown at once, before any view-model emission.
        arguments?.getParcelable<RowVO>("ARG_ROW")?.let {
            Logger2.debug("_GRID_ ya tenemos la row --> $it")
            setupRow(it)
        }
        getViewModel().row.observe(viewLifecycleOwner, Observer { row ->
            if (row.itemRows.isEmpty()) {
                loadingLiveData.value = true
            } else {
                loadingLiveData.value = false
                setupRow(row)
            }
        })
        // Pages are appended without clearing what is already shown.
        getViewModel().nextPage.observe(viewLifecycleOwner, Observer { row ->
            appendRows(row)
        })

        // Only fragments created with a URL trigger a load. Missing flags default to false.
        arguments?.getString("ARG_URL")?.let {
            Logger2.debug("_GRID_ pedimos la primera row --> $it")
            getViewModel().loadRow(
                it,
                arguments?.getBoolean("ARG_IS_SECTION") ?: false,
                arguments?.getBoolean("ARG_TRACKSCREEN") ?: false,
                arguments?.getBoolean("ARG_RECOMMENDED_HORIZONTAL") ?: false
            )
        }
    }

    // Creates the adapter on first use and then fills it again
    private fun rebuildRowsAdapter(row: RowVO) {
        // clear() returns Unit, so the run block always executes when the adapter exists: it
        // refills the adapter and publishes it again.
        rowsAdapter2?.clear()?.run {
            appendRows(row)?.run {
                Logger2.debug("_GRID_ arrayWithData --> $this")
                rowsLiveData.value = this
            }
        } ?: run {
            // The first call creates the adapter over the base rowsAdapter selector and recurses
            // once, and that call takes the clear path.
            rowsAdapter2 = ArrayObjectAdapter(rowsAdapter)
            rebuildRowsAdapter(row)
        }
    }

    private fun appendRows(row: RowVO): ArrayObjectAdapter? {
        rowsAdapter2?.let {
            // Each item row is bound at the adapter's current size with a 1-based index, so rows
            // from later pages land after the existing ones.
            row.itemRows.forEachIndexed { index, itemRow ->
                leanbackRowMapper.bindRowItem(
                    it.size(),
                    index + 1,
                    itemRow,
                    it,
                    null,
                    false,
                    false,
                    arguments?.getBoolean("ARG_FORCE_ALWAYS_EXPANDED") ?: false,
                    row
                )
            }
        }
        return rowsAdapter2
    }

    private fun setupRow(row: RowVO) {
        Logger2.log("_GRID_", "setupGridFragment --> $row")
        currentTitle = when (row.type) {
            // For example, a U7D row titled "News" gives ("News", the u7d pre-title string).
            ViewType.U7D, ViewType.VERTICAL_U7D -> row.title to getString(R.string.u7d_pre_title)
            else -> row.title to null
        }
        // The published adapter is emptied before the presenters are registered and the rows
        // rebuilt.
        rowsLiveData.value?.clear()
        registerTabPresenters()
        rebuildRowsAdapter(row)
    }

    /**
     * The views are ignored. The call only refreshes every item of the published adapter.
     */
    override fun setButtons(actionButton: View, closeButton: View) {
        rowsLiveData.value?.let { adapter ->
            adapter.notifyItemRangeChanged(0, adapter.size())
        }
    }

    /**
     * Like setButtons, this only refreshes all items.
     */
    override fun dismiss() {
        rowsLiveData.value?.let { adapter ->
            adapter.notifyItemRangeChanged(0, adapter.size())
        }
    }

    /**
     * Null until setOnItemClicked is called; clicks are ignored until then.
     */
    private var onItemClicked: (() -> Unit)? = null

    /** Runs on every card of the grid that is opened. */
    fun setOnItemClicked(listener: () -> Unit) {
        onItemClicked = listener
    }

    private fun observeItemClicks() {
        // Every verticalCard emission calls the listener, whatever value it carries.
        shelfViewModel.verticalCard.observe(viewLifecycleOwner) { onItemClicked?.invoke() }
    }

    override fun scrollToIndex(index: Int, size: Int, isVertical: Boolean) {
        Logger2.log("PAGINACION -- getNextPage")
        // The view model decides whether to fetch, and any new page arrives through nextPage.
        getViewModel().loadNextPageIfNeeded(index, size, isVertical)
    }

    override fun showRow(row: RowVO) {
        Logger2.log("PAGINACION buscador -- addNewRow")
        // Adds to the current adapter without clearing it, as next pages do.
        appendRows(row)
    }

    override fun addRowAfterHeader() {
        rowsLiveData.value?.let {
            val headerCount = rowsViewModel.getHeaderRowCount()
            val position = headerCount + 1
            // Removal starts one position after the header count; for example, 2 header rows give
            // position 3.
            it.removeItems(position, it.size() - headerCount)
            it.notifyItemRangeChanged(position, it.size() - headerCount)
        }
    }

    /**
     * Visibility callbacks are ignored by this fragment.
     */
    override fun onRowVisible(position: Int, rowUrl: String, recommended: Boolean, row: RowVO?) {}

    override val titleAndUrl: Pair<String?, String?>? get() = currentTitle

    override fun setOnReadyListener(listener: (() -> Unit)?) {
        // The listener is stored in onUiDetached.
        onUiDetached = listener
    }

    override val itemPresenter: ClassPresenterSelector? get() {
        // Both presenter properties return the same base rowsAdapter selector.
        return rowsAdapter
    }

    override val rowPresenter: ClassPresenterSelector? get() {
        return rowsAdapter
    }

}
