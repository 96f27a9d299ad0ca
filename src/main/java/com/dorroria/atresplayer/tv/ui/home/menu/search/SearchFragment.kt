/*
 * A search screen that shows a grid of filter options and a grid of result rows, and sends typed
 * text and chosen filters to SearchViewModel. Dagger injects the factory in onAttach, before any
 * lazy view model is read. onViewCreated loads the filter URLs, registers observers and, last of
 * all, puts any text passed to newInstance into the input. Each non-empty gridRows emission builds
 * a RowsManager, and its adapter fills the results grid. The overlay callbacks rewire focus
 * between the overlay buttons and the search input, and they use binding, so they need the view to
 * exist first.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.GridFocus
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.home.NavigationMenuViewModel
import com.dorroria.atresplayer.tv.ui.home.attachBackHandler
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModelContract
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import javax.inject.Named
import overlay.OverlayCallback
import ui.search.filter.FilterOptionPresenter
import filter.FilterOption
import app.databinding.SearchBinding as FragmentSearchBinding
import dagger.android.support.AndroidSupportInjection

class SearchFragment : Fragment(), HasAndroidInjector, OverlayCallback {

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: FragmentSearchBinding

    /**
     * Filter items: cleared and refilled from the URL list on every searchUrlsLiveData emission.
     */
    private val rowsAdapter = ArrayObjectAdapter()

    /**
     * Stays null until the first non-empty gridRows emission, so setButtons, dismiss and
     * updatedRows do nothing to rows before then.
     */
    private var rowsFragment: RowsManager? = null

    private val searchText by lazy {
        arguments?.getString("ARG_SEARCH_TEXT")
    }

    private val searchViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)
            .get(SearchViewModel::class.java)
    }

    private val homeViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)
            .get(NavigationMenuViewModel::class.java)
    }

    private val filterAdapter by lazy {
        FilterOptionPresenter(::setUrlFilter)
    }

    private val userAlertViewModel: UserAlertViewModelContract by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)
            .get(AlertBannerPresenter::class.java)
    }

    companion object FACTORY {
        /**
         * A null text is stored under the key as null, so searchText reads back null and
         * onViewCreated sets no text.
         */
        fun newInstance(text: String? = null): SearchFragment {
            val searchResultFragment = SearchFragment()
            searchResultFragment.arguments =
                Bundle().apply { putString("ARG_SEARCH_TEXT", text) }
            return searchResultFragment
        }
    }

    /**
     * Pressing down from either overlay button lands on the search input, and pressing up from the
     * input returns to the action button; the same buttons are then handed to the rows manager if
     * one exists.
     */
    override fun setButtons(actionButton: View, closeButton: View) {
        val searchInput = binding.searchFragmentInputSearch
        actionButton.nextFocusDownId = searchInput.id
        closeButton.nextFocusDownId = searchInput.id
        searchInput.nextFocusUpId = actionButton.id
        searchInput.requestFocus()
        rowsFragment?.setButtons(actionButton, closeButton)
    }

    override fun dismiss() {
        val searchInput = binding.searchFragmentInputSearch
        // NO_ID removes the explicit up target that setButtons set, so focus no longer jumps to an
        // overlay button that has been dismissed.
        searchInput.nextFocusUpId = View.NO_ID
        searchInput.requestFocus()
        rowsFragment?.dismiss()
    }

    override fun androidInjector(): AndroidInjector<Any> =
        childFragmentInjector

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is set before any lazy view
        // model property can be read.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's layoutInflater, not the parameter, so the layout is inflated with
        // the themed inflater from onGetLayoutInflater.
        binding = FragmentSearchBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Wraps the context in the AppTheme_focusLeftAdmin style, so every view this fragment
        // inflates takes that theme's attributes.
        return inflater.cloneInContext(
            ContextThemeWrapper(
                requireContext(),
                R.style.AppTheme_focusLeftAdmin
            )
        )
    }

    override fun onPause() {
        super.onPause()
        // The search query is tracked each time the screen is paused, not once per typed query.
        searchViewModel.trackSearchQuery()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the back handler and alert state are reapplied when the user
        // returns to this screen.
        attachBackHandler(homeViewModel)
        userAlertViewModel.clearAlert()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Adjust margin
        val marginVerticalSpacing = resources.getDimensionPixelSize(R.dimen.margin_vertical_spacing_grid)
        binding.searchFragmentContainerRows.verticalSpacing = marginVerticalSpacing

        loadSearchData()

        setupObservers()

        searchViewModel.trackSearchScreen()

        searchViewModel.hardwareSupported.observe(viewLifecycleOwner, Observer { isAmazon ->
            if (isAmazon) addQueryTextWatcher(binding.searchFragmentInputSearch)
        })

        // Observed before this call so the observer is in place when the view model reports
        // support; when true, a second text watcher with the same length rule is added.
        searchViewModel.observeHardwareSupport()
        // Runs after setupObservers so the text watcher is already attached; preset text longer
        // than two characters therefore starts a query right away.
        searchText?.let {
            binding.searchFragmentInputSearch.setText(it)
            arguments?.remove("ARG_SEARCH_TEXT")
            // Clearing the arguments keeps the preset text out of the arguments saved with the
            // fragment.
            arguments?.clear()
        }
    }

    private fun loadSearchData() {
        searchViewModel.loadSearchUrls()
    }

    private fun setupObservers() {
        searchViewModel.searchUrlsLiveData.observe(
            viewLifecycleOwner,
            Observer { listFilter ->
                rowsAdapter.clear()
                // Filter items are built by position, so the order of the URL list decides which
                // label each filter gets.
                rowsAdapter.addAll(
                    0,
                    listFilter.mapIndexed { index, url -> createFilterItem(index, url) })

                val resultAdapter = ItemBridgeAdapter().apply { setAdapter(rowsAdapter) }
                val mPresenterSelector = ClassPresenterSelector().apply {
                    addClassPresenter(FilterOption::class.java, filterAdapter)
                }
                resultAdapter.setPresenter(mPresenterSelector)
                binding.searchFragmentContainerFilter.adapter = resultAdapter
            }
        )

        setupTextWatcher()

        searchViewModel.gridRows.observe(
            viewLifecycleOwner,
            Observer {
                GridFocus.setFocusOutAllowed(binding.searchFragmentContainerRows, true, false)
                GridFocus.setFocusOutSideAllowed(binding.searchFragmentContainerRows, true, false)
                GridFocus.setFocusOutAllowed(binding.searchFragmentContainerFilter, true, false)
                // Only the last argument varies: leaving the filter grid sideways depends on
                // whether there are any result rows to move to.
                GridFocus.setFocusOutSideAllowed(binding.searchFragmentContainerFilter, true, it.rows.isNotEmpty())

                if (it.rows.isEmpty()) {
                    binding.emptyLabel.visibility = View.VISIBLE
                    binding.searchFragmentContainerRows.visibility = View.INVISIBLE
                } else {
                    binding.emptyLabel.visibility = View.GONE
                    binding.searchFragmentContainerRows.visibility = View.VISIBLE
                    // Each non-empty emission makes a new RowsManager and replaces the old
                    // reference, and a new adapter observer is registered on it.
                    rowsFragment = RowsManager.createFromRow(
                        it,
                        false,
                        false,
                        childFragmentManager
                    )
                    rowsFragment?.getRowsAdapter()?.observe(
                        viewLifecycleOwner,
                        Observer { objectAdapter ->
                            val resultAdapter = ItemBridgeAdapter().apply {
                                setAdapter(objectAdapter)
                                // Presenters come from the rows manager, so the grid renders the
                                // same row types that the manager builds.
                                setPresenter(rowsFragment?.getRowPresenterSelector())
                            }
                            binding.searchFragmentContainerRows.adapter = resultAdapter
                            // The column count is reapplied each time the adapter changes.
                            binding.searchFragmentContainerRows.setNumColumns(searchViewModel.columnCount)
                        }
                    )
                    rowsFragment?.setOnItemClicked {
                        // Only clicks on a result are tracked, using the input text at the moment
                        // of the click.
                        binding.searchFragmentInputSearch.text?.toString()?.let { searchTerm ->
                            searchViewModel.trackSearch(searchTerm)
                        }
                    }
                }
            }
        )

        setupChildSelectedListener()

        searchViewModel.updatedRows.observe(
            viewLifecycleOwner,
            Observer {
                // Updates that arrive before any rows manager exists are dropped.
                rowsFragment?.showRow(it)
            }
        )
    }

    private fun setupChildSelectedListener() {
        binding.searchFragmentContainerRows.setOnChildSelectedListener { _, _, position, _ ->
            if (position > searchViewModel.pageLimit && searchViewModel.isHasNextPage) {
                searchViewModel.appendNextPage()
                searchViewModel.increaseLimitPage()
            }
        }
    }

    private fun setupTextWatcher() {
        binding.searchFragmentInputSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Text of one or two characters sends no query, and deleting down to that length
                // leaves the previous query in place; "abc" is the shortest text that is sent.
                if (s != null && s.length > 2) {
                    searchViewModel.setTextQuery(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    private fun addQueryTextWatcher(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > 2) {
                    searchViewModel.setTextQuery(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    private fun setUrlFilter(filterUrl: String) {
        // Called by FilterOptionPresenter with the URL of the chosen FilterOption.
        searchViewModel.setUrlQuery(filterUrl)
    }

    /**
     * Only the first three positions have their own labels; position 3 and every later one use the
     * face label, so five URLs give format, chapter, clip, face, face.
     */
    private fun createFilterItem(index: Int, url: String) =
        FilterOption(
            when (index) {
                0 -> getString(R.string.search_text_format)
                1 -> getString(R.string.search_text_chapter)
                2 -> getString(R.string.search_text_clip)
                else -> getString(R.string.search_text_face)
            }, url
        )
}
