/*
 * Shows a category page inside a TV activity. onViewCreated asks the activity-scoped
 * CategoryDetailViewModel to load the URL given to newInstance, and each page it publishes goes to
 * showPage. A page without U7D rows becomes either a four-column tab grid backed by a RowsManager
 * or stacked rows backed by a RowsManager2. A page with U7D rows restyles the layout and takes its
 * rows, loading state and errors from the fragment-scoped U7dViewModel. Every layout renders
 * through vgvGridContainer, which is swapped with a no-content message, and an activity result
 * with request code 233 either reloads the URL or finishes the activity.
 */
package com.dorroria.atresplayer.tv.ui.detail.category

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.GridFocus
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentCategoryDetailBinding
import app.model.ErrorData
import app.model.ErrorType
import app.model.PageTagGenreKeyword
import app.model.RowVO
import app.model.ViewType
import app.util.showFatalError
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.dorroria.atresplayer.tv.ui.home.rows.RowItemClickListener
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager2
import com.dorroria.atresplayer.tv.ui.home2.SectionViewModel
import com.dorroria.atresplayer.tv.ui.home2.U7dViewModel
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModelContract
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named
import overlay.OverlayCallback

internal class CategoryFragment : Fragment(), HasAndroidInjector, RowItemClickListener, OverlayCallback {
    @Suppress("unused")
    companion object {
        /**
         * Stores url and title under "extra_url" and "extra_title"; tagUrl, title, loadUrl,
         * setU7DUi and onActivityResult read them back from the arguments.
         */
        fun newInstance(url: String, title: String): CategoryFragment {
            val fragment = CategoryFragment()
            val args = Bundle()
            args.putString("extra_url", url)
            args.putString("extra_title", title)
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Injected in onAttach; every view model below is created through this factory, so none may be
     * read before injection.
     */
    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): DispatchingAndroidInjector<Any> = childFragmentInjector
    /**
     * Both default to an empty string when the argument is missing, so loadPage and the plain
     * title never receive null.
     */
    private val tagUrl by lazy { arguments?.getString("extra_url") ?: "" }
    private val title by lazy { arguments?.getString("extra_title") ?: "" }
    private lateinit var binding: FragmentCategoryDetailBinding
    /**
     * Scoped to the activity, so its page and error data are shared with anything else in the same
     * activity that uses this view model class; u7dViewModel below is scoped to this fragment
     * instead.
     */
    private val pageViewModel: CategoryDetailViewModel by lazy { ViewModelProvider(requireActivity(), viewModelFactory)[CategoryDetailViewModel::class.java] }

    /**
     * Declared as SectionViewModel but built as U7dViewModel; only SectionViewModel members are
     * used here.
     */
    private val u7dViewModel: SectionViewModel by lazy { ViewModelProvider(this, viewModelFactory)[U7dViewModel::class.java] }

    private val userAlertViewModel: UserAlertViewModelContract by lazy {
        ViewModelProvider(
            requireActivity(),
            viewModelFactory
        )[AlertBannerPresenter::class.java]
    }

    /**
     * tabFragment is set only by bindTabs and contentRows only by buildRows; each call replaces
     * the earlier manager, and both stay null until a page arrives.
     */
    private var tabFragment: RowsManager? = null
    private var contentRows: RowsManager2? = null

    override fun setButtons(actionButton: View, closeButton: View) {
        // Moving down from either overlay button lands on the grid, which also takes focus now;
        // the row manager gets the same buttons so its rows can route focus too.
        binding.vgvGridContainer.apply {
            actionButton.nextFocusDownId = id
            closeButton.nextFocusDownId = id
            requestFocus()
        }
        contentRows?.setButtons(actionButton, closeButton)
    }

    override fun dismiss() {
        binding.vgvGridContainer.requestFocus()
        contentRows?.dismiss()
    }

    /**
     * currentRow holds the tab adapter last emitted in bindTabs so the selection listener can pass
     * its size; selectedPosition is the grid child last selected, kept by the listener set in
     * onViewCreated.
     */
    private var currentRow: ArrayObjectAdapter? = null
    private var selectedPosition = 0

    override fun onRowItemClicked(rowPosition: Int?, itemPosition: Int?) {
        // A null itemPosition does nothing. The scroll is posted to the grid so it runs after the
        // click has been handled, with the last selected row as the target row.
        itemPosition?.let {
            binding.vgvGridContainer.post {
                contentRows?.scrollToItem(it, selectedPosition, 5)
            }
        }
    }

    /**
     * Returns the index of the first row whose type is not TITLE_TAB, or null for an empty list or
     * one made only of TITLE_TAB rows; for types [TITLE_TAB, X] it returns 1.
     */
    private fun indexOfFirstNonTitle(list: List<RowVO>): Int? {
        list.forEachIndexed { index, row ->
            if (row.type != ViewType.TITLE_TAB) return index
        }
        return null
    }

    private fun bindTabs(list: List<RowVO>) {
        // showPage calls this only with a one-row list, so the result is index 0 or null, and null
        // shows the placeholder.
        indexOfFirstNonTitle(list)?.run {
            tabFragment = RowsManager.createFromUrl(list[this].href, false, false, childFragmentManager)
            // Every new tab adapter builds a fresh ItemBridgeAdapter, switches the grid to four
            // columns and installs a selection listener that scrolls the tab manager to the
            // selected index within the current adapter's size, or 0 when there is none.
            tabFragment?.adapterLiveData?.observe(viewLifecycleOwner) {
                val adapter = ItemBridgeAdapter()
                adapter.setAdapter(it)
                adapter.setPresenter(tabFragment?.itemPresenter)
                setAdapterToView(adapter)

                binding.vgvGridContainer.setNumColumns(4)
                currentRow = it
                binding.vgvGridContainer.setOnChildSelectedListener { _, _, position, _ ->
                    tabFragment?.scrollToIndex(position, currentRow?.size() ?: 0, false)
                }
            }
            // true shows the placeholder and false the grid, so the grid stays hidden while the
            // tab content loads.
            tabFragment?.loadingState?.observe(viewLifecycleOwner) {
                if (it) showPlaceholderView() else showGridView()
            }
        } ?: showPlaceholderView()
    }

    private fun buildRows(list: List<RowVO>) {
        // The manager gets its own copy of the rows plus the page view model's metrics URL;
        // calling buildRows again replaces contentRows and adds another loading observer.
        contentRows = RowsManager2.factory.createManager(false, ArrayList(list), childFragmentManager, pageViewModel.getMetricsUrl())

        val adapter = ItemBridgeAdapter()
        // rowsView supplies the items and rowsAdapter the presenter for the grid.
        adapter.setAdapter(contentRows?.rowsView)
        adapter.setPresenter(contentRows?.rowsAdapter)
        setAdapterToView(adapter)
        contentRows?.loadingState?.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                showPlaceholderView()
            } else {
                showGridView()
            }
        }
    }

    private fun finishWithError(error: ErrorData) {
        // Does nothing when the fragment has no activity; otherwise the error is shown and the
        // activity closed.
        activity?.apply {
            showFatalError(error)
            finish()
        }
    }

    private fun openChoice(error: ErrorData) = ChoiceActivity.launcher.launch(this, error)

    private fun loadUrl() {
        u7dViewModel.loadUrl(arguments?.getString("extra_url").toString())
    }

    private fun handleError(errorType: ErrorData) {
        // Only ERROR_EXPIRED_TOKEN opens the choice screen here; every other type, including
        // ERROR_UNAUTHORIZED_CREDENTIALS, opens ErrorActivity with the error under "errorkey". The
        // U7D error observer sends unauthorized credentials to the choice screen instead.
        when (errorType.type) {
            ErrorType.ERROR_EXPIRED_TOKEN -> openChoice(errorType)
            else -> {
                val intent = Intent(context, ErrorActivity::class.java)
                intent.putExtra("errorkey", errorType)
                startActivity(intent)
            }
        }
    }

    /**
     * An empty rowU7D means a plain category page: one row shows a 4-column tab grid, more than
     * one shows stacked rows, and none shows the placeholder. A non-empty rowU7D switches to the
     * U7D layout, fed by u7dViewModel.
     */
    private fun showPage(page: PageTagGenreKeyword) {
        if (page.rowU7D.isEmpty()) {
            binding.titleLabel.text = title
            binding.titleLabel.isVisible = true
            val rows = page.rows
            if (rows.size == 1) {
                bindTabs(rows)
            } else if (rows.size > 1) {
                buildRows(rows)
            } else {
                showPlaceholderView()
            }
        } else {
            // Refresh is requested before the U7D observers are attached; each page with U7D rows
            // attaches a further set of observers.
            u7dViewModel.refresh()
            setU7DUi()
            observeViewModel()
        }
    }

    private fun setAdapterToView(adapter: ItemBridgeAdapter) {
        binding.vgvGridContainer.apply {
            // Spacing and focus rules are set again on every adapter swap; focus is kept from
            // leaving the grid.
            setVerticalSpacing(resources.getDimensionPixelSize(R.dimen.margin_vertical_spacing_grid))
            setAdapter(adapter)
            GridFocus.setFocusOutSideAllowed(this, false, false)
        }
    }

    private fun observeViewModel() {
        // Every emission of loadingStatus reloads the fragment's URL, whatever the emitted value.
        u7dViewModel.loadingStatus.observe(viewLifecycleOwner) { loading ->
            loadUrl()
        }

        u7dViewModel.error.observe(viewLifecycleOwner) { error ->
            when (error.type) {
                // Token and credential errors send the user to the choice screen; any other error
                // shows a fatal error and finishes the activity.
                ErrorType.ERROR_EXPIRED_TOKEN, ErrorType.ERROR_UNAUTHORIZED_CREDENTIALS -> openChoice(error)
                else -> finishWithError(error)
            }
        }

        // An empty row list shows the placeholder; otherwise a copy goes to buildRows, which takes
        // over the grid.
        u7dViewModel.rowsLiveData.observe(viewLifecycleOwner) { rows ->
            if (rows.isEmpty()) {
                showPlaceholderView()
            } else {
                buildRows(ArrayList(rows))
            }
        }
    }

    private fun setU7DUi() {

        // The U7D layout drops the container margins and the grid's top and start margins, so the
        // title keeps only the browse start padding set below.
        binding.categoryContainer.updateLayoutParams<MarginLayoutParams> {
            setMargins(0, 0, 0, 0)
        }

        binding.vgvGridContainer.updateLayoutParams<MarginLayoutParams> {
            this.topMargin = 0
            this.marginStart = 0
        }

        binding.titleLabel.apply {
            updateLayoutParams<MarginLayoutParams> {
                this.marginStart = 0
            }
            background = null
            // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            val titleSize = context.resources.getDimension(R.dimen.u7d_title_textsize)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
            isVisible = true
            // Unlike title, which defaults to an empty string, a missing "extra_title" hides the
            // label entirely.
            arguments?.getString("extra_title")?.let {
                text = it
                setPadding(resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start), 0, 0, 0)
            } ?: run {
                isGone = true
            }
        }
    }

    private fun showPlaceholderView() {
        // showPlaceholderView and showGridView always give the grid and the no-content message
        // opposite visibilities.
        binding.vgvGridContainer.visibility = View.GONE
        binding.noContentMessage.visibility = View.VISIBLE
    }

    private fun showGridView() {
        binding.vgvGridContainer.visibility = View.VISIBLE
        binding.noContentMessage.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // RESULT_OK always reloads. RESULT_CANCELED finishes the activity only when the "extra_url"
        // argument is a section URL and an activity is attached. Otherwise finishing stays false
        // and the page reloads.
        if (requestCode == 233) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    loadUrl()
                }
                Activity.RESULT_CANCELED -> {
                    var finishing = false
                    arguments?.getString("extra_url")?.let { url ->
                        if (u7dViewModel.isSectionUrl(url)) {
                            activity?.let { activity ->
                                activity.finish()
                                finishing = true
                            }
                        }
                    }

                    if (!finishing) {
                        loadUrl()
                    }
                }
            }
        }
        // Runs for every request code, after the handling above for 233.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory and child injector are ready before
        // any child fragment asks to be injected.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Observed with the view lifecycle before the binding is inflated; LiveData delivers only
        // once that lifecycle is started, by which point binding is set.
        pageViewModel.error.observe(viewLifecycleOwner) { errorType ->
            handleError(errorType)
        }

        binding = FragmentCategoryDetailBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Any user alert is cleared each time the fragment resumes.
        userAlertViewModel.clearAlert()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load is requested before the observer is attached; the page arrives through
        // pageLiveData1 once the view is started.
        pageViewModel.loadPage(tagUrl)
        pageViewModel.pageLiveData1.observe(viewLifecycleOwner) { pageTag ->
            showPage(pageTag)
        }
        // Records the selected child so onRowItemClicked can scroll within that row.
        binding.vgvGridContainer.setOnChildSelectedListener { _, _, position, _ ->
            selectedPosition = position
        }
    }
}
