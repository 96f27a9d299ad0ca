/*
 * Shows a tag page on TV as a title, a horizontal strip of tabs and a four-column grid of items
 * for the selected tab. Each resume asks TagDetailViewModel to load the page URL from the
 * arguments, and every pageState emission rebuilds the title and the tab strip through
 * RowsManager2. The grid comes from a RowsManager built per URL: first from the earliest row that
 * is not a TITLE_TAB, then from tab titles that RowsManager2 emits, debounced through a
 * main-looper Handler. The grid manager, its observers and the pending Handler are shared state
 * that each reload replaces. View-model errors open ChoiceActivity for an expired token and
 * ErrorActivity for anything else.
 */
package com.dorroria.atresplayer.tv.ui.detail.tag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.GridFocus
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.ViewModelProvider
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.dorroria.atresplayer.tv.ui.home.rows.DefaultRowConfiguration
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager2
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModelContract
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.databinding.TagDetailBinding
import dagger.android.support.AndroidSupportInjection
import logging.Logger2
import app.model.ContentKind
import app.model.ErrorData
import app.model.ErrorType
import app.model.PageTagGenreKeyword
import app.model.RowVO
import app.model.ViewType
import javax.inject.Inject
import javax.inject.Named
import overlay.OverlayCallback

/**
 * Implements OverlayCallback so that an overlay's action and close buttons can hand focus down to
 * the tab strip and get it back on dismiss.
 */
class TagDetailFragment : Fragment(), HasAndroidInjector, OverlayCallback {

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    companion object {
        private const val EXTRA_URL = "extra_url"

        // The URL is stored under EXTRA_URL and read lazily by argumentUrl, which falls back to an
        // empty string if the argument is missing.
        fun newInstance(url: String) = TagDetailFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_URL, url)
            }
        }
    }

    /**
     * Scoped to the activity, so every fragment of that activity using the same factory gets the
     * same instance and its state.
     */
    private val tagDetailViewModel: TagDetailViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)
            .get(TagDetailViewModel::class.java)
    }

    /**
     * The contract is requested through the AlertBannerPresenter class from the same
     * activity-scoped provider.
     */
    private val userAlertViewModel: UserAlertViewModelContract by lazy {
        ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(AlertBannerPresenter::class.java)
    }

    private val argumentUrl: String by lazy {
        arguments?.getString(EXTRA_URL) ?: ""
    }

    /**
     * Built in showPage and rebuilt on every page emission.
     */
    private var rowsManager: RowsManager2? = null
    /**
     * Replaced on every grid load; observers of the previous instance are removed first.
     */
    private var gridRowsManager: RowsManager? = null
    private lateinit var binding: TagDetailBinding
    /**
     * The latest grid adapter, kept so the selection listener can pass its current size.
     */
    private var currentAdapter: ArrayObjectAdapter? = null
    private var handler: Handler? = null
    /**
     * The last tab title that triggered a grid load; it is only updated inside the debounce
     * runnable.
     */
    private var currentUrl = ""

    /**
     * Returns the first index whose type is not TITLE_TAB, or null for an empty or all-title list.
     * For example, [TITLE_TAB, TITLE_TAB, other] gives 2.
     */
    private fun indexOfFirstNonTitleTab(list: List<RowVO>): Int? {
        list.forEachIndexed { index, rowVO ->
            if (rowVO.type != ViewType.TITLE_TAB) {
                return index
            }
        }
        return null
    }

    /**
     * Binds the current gridRowsManager to the vertical grid. Each adapter emission is wrapped in
     * a fresh ItemBridgeAdapter with the manager's item presenter.
     */
    private fun observeRows() {
        gridRowsManager?.adapterLiveData?.observe(viewLifecycleOwner) { adapter: ArrayObjectAdapter ->
            binding.vgvGridContainer.also {
                it.windowAlignmentOffset =
                    it.context.resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start)
                it.verticalSpacing = it.resources
                    .getDimensionPixelSize(R.dimen.margin_vertical_spacing_grid)
            }

            val wrapperAdapter =
                ItemBridgeAdapter().also {
                    it.setAdapter(adapter)
                    it.setPresenter(gridRowsManager?.itemPresenter)
                }

            binding.vgvGridContainer.adapter = wrapperAdapter
            currentAdapter = adapter
            GridFocus.setFocusOutSideAllowed(binding.vgvGridContainer, false, false)
            binding.vgvGridContainer.setNumColumns(4)
            // Passes the selected position and the item count (0 before any adapter arrives) to
            // the grid manager.
            binding.vgvGridContainer.setOnChildSelectedListener { _, _, position, _ ->
                gridRowsManager?.scrollToIndex(position, currentAdapter?.size() ?: 0, false)
            }
        }
        // While loading, the grid is hidden and noContentMessage is shown; once loading ends, this
        // is reversed.
        gridRowsManager?.loadingState?.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                binding.vgvGridContainer.isVisible = false
                binding.noContentMessage.isVisible = true
            } else {
                binding.vgvGridContainer.isVisible = true
                binding.noContentMessage.isVisible = false
            }
        }
    }

    private fun loadGridRows(url: String?) {
        // Detaching the old manager's LiveData first keeps a stale tab's results from overwriting
        // the grid after the switch. A null url becomes an empty string.
        gridRowsManager?.adapterLiveData?.removeObservers(viewLifecycleOwner)
        gridRowsManager?.loadingState?.removeObservers(viewLifecycleOwner)
        gridRowsManager = RowsManager.FACTORY.createFromUrl(
            url.orEmpty(),
            isSection = false,
            trackScreen = false,
            childFragmentManager
        )
        observeRows()
    }

    private fun showRows(list: List<RowVO>) {
        // The tab list is copied into a new ArrayList before being handed to the manager.
        rowsManager = RowsManager2.factory.createManager(
            false,
            ArrayList(list),
            childFragmentManager,
            tagDetailViewModel.currentUrl,
            DefaultRowConfiguration
        )
        binding.hgvTabContainer.also {
            it.windowAlignmentOffset =
                it.context.resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start_tab)
            // align both edges
            it.windowAlignment = 3
        }
        val wrapperAdapter = ItemBridgeAdapter().also {
            it.setAdapter(rowsManager?.rowsView)
            it.setPresenter(rowsManager?.rowsAdapter)
        }
        binding.hgvTabContainer.adapter = wrapperAdapter

        rowsManager?.titleLiveData?.observe(viewLifecycleOwner) { title ->
            // debounce tab changes: only the last selection within 300 ms loads its grid
            handler?.removeCallbacksAndMessages(null)
            handler = null
            handler = Handler(Looper.getMainLooper()).also {
                it.postDelayed(
                    {
                        Logger2.debugLogger.log("initializeGridManage tag")
                        // The title is used as the grid URL. For example, with currentUrl "a", a
                        // title "a" is skipped, while "b" loads the grid for "b" and sets
                        // currentUrl to "b".
                        if (currentUrl != title)
                            loadGridRows(title)
                        currentUrl = title
                    },
                    300
                )
            }
        }
    }

    /**
     * Only ERROR_EXPIRED_TOKEN goes to ChoiceActivity; every other type is passed to ErrorActivity
     * under the "errorkey" extra.
     */
    private fun handleError(errorType: ErrorData) {
        when (errorType.type) {
            ErrorType.ERROR_EXPIRED_TOKEN ->
                ChoiceActivity.launcher.launch(this, errorType)
            else -> {
                Intent(context, ErrorActivity::class.java)
                    .also {
                        it.putExtra("errorkey", errorType)
                    }
                    .also { startActivity(it) }
            }
        }
    }

    /**
     * Order matters: the title and tabs are set first, then the grid loads from the first
     * non-title row. If there is no such row, the function returns early and the existing grid
     * stays as it was.
     */
    private fun showPage(page: PageTagGenreKeyword) {
        val list = page.rows
        setTitle(page)
        showRows(list)

        val index = indexOfFirstNonTitleTab(list) ?: return
        loadGridRows(list[index].href)
    }

    private fun setTitle(pageTag: PageTagGenreKeyword) {
        binding.tvTitle.text = pageTag.title
        // The AUDIODESCRIPTION page type shows the title without the tag background drawable.
        if (pageTag.pageType == ContentKind.AUDIODESCRIPTION) {
            binding.tvTitle.background = null
        } else {
            binding.tvTitle.background = ContextCompat
                .getDrawable(
                    requireActivity(),
                    R.drawable.tag_title_background
                )
        }
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return childFragmentInjector
    }

    /**
     * Pressing down from either overlay button moves focus to the tab strip. The grid takes focus,
     * and the buttons are forwarded to the tab manager if it has been built.
     */
    override fun setButtons(actionButton: View, closeButton: View) {
        actionButton.nextFocusDownId = binding.hgvTabContainer.id
        closeButton.nextFocusDownId = binding.hgvTabContainer.id
        binding.vgvGridContainer.requestFocus()
        rowsManager?.setButtons(actionButton, closeButton)
    }

    override fun dismiss() {
        binding.vgvGridContainer.requestFocus()
        rowsManager?.dismiss()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before any lazy view
        // model is created.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // handleError does not touch binding, so this observer does not depend on the inflation
        // below.
        tagDetailViewModel.error.observe(viewLifecycleOwner) {
            handleError(it)
        }
        binding = TagDetailBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        userAlertViewModel.clearAlert()
        // Reloads on every resume, for example when returning from ErrorActivity. Each resulting
        // pageState emission rebuilds the title and tabs.
        tagDetailViewModel.loadPage(argumentUrl)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tagDetailViewModel.pageState.observe(viewLifecycleOwner) { page ->
            showPage(page)
        }
    }

    override fun onDestroyView() {
        // Cancels any pending debounced grid load so it cannot run against a destroyed view.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        super.onDestroyView()
    }
}
