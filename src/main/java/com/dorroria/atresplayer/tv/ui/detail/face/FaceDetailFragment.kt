/*
 * Shows a detail page for one face: the URL passed in the activity intent is loaded through the
 * shared view model, and each page emission fills the header, builds a horizontal tab strip and
 * loads the first non-tab row into a four-column vertical grid. Tab selections pass through a 300
 * ms main-looper delay, where each new selection cancels the pending one, so only the tab the user
 * settles on replaces the grid's page. loadPage detaches the previous RowsManager's observers
 * before creating the next one, so only the current page drives the grid. Error emissions either
 * launch ChoiceActivity for expired tokens or open ErrorActivity.
 */
package com.dorroria.atresplayer.tv.ui.detail.face

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.GridFocus
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.ViewModelProvider
import app.databinding.FaceDetailBinding2
import app.model.ErrorData
import app.model.ErrorType
import app.model.FaceDetailPage
import app.model.RowVO
import app.model.ViewType
import app.util.CropType
import app.util.cropUrl
import app.util.dpToPx
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.dorroria.atresplayer.tv.ui.home.rows.DefaultRowConfiguration
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager2
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModel
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import logging.Logger2
import overlay.OverlayCallback
import javax.inject.Inject
import javax.inject.Named

class FaceDetailFragment : Fragment(), HasAndroidInjector, OverlayCallback {

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the hosting activity, not this fragment, and created on first access, which must
     * come after onAttach has injected viewModelFactory.
     */
    private val detailViewModel by lazy {
        ViewModelProvider(requireActivity(),viewModelFactory).get(FacePageViewModel::class.java)
    }

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    private lateinit var binding: FaceDetailBinding2
    private var tabRowsFragment: RowsManager2? = null
    private var pageFragment: RowsManager? = null
    /**
     * URL of the last tab selection handled by the delayed runnable; a selection equal to it does
     * not reload the grid.
     */
    private var currentUrl: String = ""
    /**
     * Adapter of the page currently shown in the grid; its size is passed on every grid selection.
     */
    private var listRow: ArrayObjectAdapter? = null
    /**
     * Recreated on every tab change, so at most one delayed page load is pending at a time.
     */
    private var handler: Handler? = null

    /**
     * Returns the index of the first row that is not a TITLE_TAB, or null for an empty list or one
     * made only of tabs; for [TITLE_TAB, TITLE_TAB, other] it returns 2.
     */
    private fun findFirstContentIndex(list: List<RowVO>): Int? {
        list.forEachIndexed{ index, row ->
            if (row.type != ViewType.TITLE_TAB) {
                return index
            }
        }

        return null
    }
    private fun observePageData(){
        // Each emission wraps the new data in a fresh ItemBridgeAdapter with the current manager's
        // presenter, replacing whatever the grid showed before.
        pageFragment?.adapterLiveData?.observe(viewLifecycleOwner) { data ->
            binding.vgvGridContainer.apply {

                setWindowAlignmentOffset(context.resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start))
                setVerticalSpacing(resources.getDimensionPixelSize(R.dimen.margin_vertical_spacing_grid))

                val adapter = ItemBridgeAdapter().apply {
                    setAdapter(data)
                    setPresenter(pageFragment?.itemPresenter)
                }
                setAdapter(adapter)
                listRow = data
                GridFocus.setFocusOutSideAllowed(this, false, false)
            }
            binding.vgvGridContainer.setNumColumns(4)
        }
        // Forwards the selected position and the item count, 0 while no data has arrived, to the
        // current page manager.
        binding.vgvGridContainer.setOnChildSelectedListener { parent: ViewGroup, view: View?, position: Int, id: Long ->
            pageFragment?.scrollToIndex(position,listRow?.size() ?: 0, false)
        }
        // While loading, the grid is hidden and the no-content message shown; the two views are
        // swapped back when loading ends.
        pageFragment?.loadingState?.observe(viewLifecycleOwner) { isLoading: Boolean ->
            when (isLoading) {
                true -> {
                    binding.vgvGridContainer.visibility = View.GONE
                    binding.noContentMessage.visibility = View.VISIBLE
                }
                false -> {
                    binding.vgvGridContainer.visibility = View.VISIBLE
                    binding.noContentMessage.visibility = View.GONE
                }
            }
        }
    }

    private fun loadPage(url: String){
        // Observers of the old manager are removed first so late emissions from a previous page
        // cannot overwrite the grid after the switch.
        pageFragment?.adapterLiveData?.removeObservers(viewLifecycleOwner)
        pageFragment?.loadingState?.removeObservers(viewLifecycleOwner)
        pageFragment = RowsManager.FACTORY.createFromUrl(url, false, false, childFragmentManager)
        observePageData()
    }


    private fun setupTabRows(list: List<RowVO>) {
        // The manager receives its own copy of the rows rather than the page's list.
        val list1 = ArrayList(list)
        tabRowsFragment = RowsManager2.factory.createManager(false,list1,
            childFragmentManager,
            detailViewModel.metricsUrl,
            DefaultRowConfiguration )
        binding.hgvTabContainer.apply {

            setWindowAlignmentOffset(context.resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start_tab))
            setWindowAlignment(3)

            val adapter = ItemBridgeAdapter().apply {
                setAdapter(tabRowsFragment?.rowsView)
                setPresenter(tabRowsFragment?.rowsAdapter)
            }
            setAdapter(adapter)
        }
        // A new observer is added on each bindPage call, since setupTabRows creates a new manager
        // every time.
        tabRowsFragment?.titleLiveData?.observe(viewLifecycleOwner) { url: String ->
            // Debounce tab changes before loading the selected page
            handler?.removeCallbacksAndMessages(null)
            handler = null
            handler = Handler(Looper.getMainLooper())
            handler?.postDelayed({
                Logger2.info("initializeGridManage tag")
                if (currentUrl != url) {
                    loadPage(url)
                }
                // Updated even when equal, so reselecting the current tab never reloads it.
                currentUrl = url
            },300)

        }

    }

    /**
     * Its alert is cleared every time this fragment resumes.
     */
    private val userAlertViewModel: AlertBannerPresenter by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(AlertBannerPresenter::class.java)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factory is set before any view model access.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // LiveData delivers only once the view lifecycle is started, so binding is inflated before
        // handleError or bindPage can run.
        detailViewModel.getError().observe(viewLifecycleOwner, this::handleError)
        detailViewModel.getPageData().observe(viewLifecycleOwner, this::bindPage)

        binding = FaceDetailBinding2.inflate(layoutInflater, container,false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        userAlertViewModel.clearAlert()
    }

    override fun onDestroyView() {
        handler?.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private fun applyHeaderMargins() {

        (binding.tvTitle.layoutParams as? LinearLayout.LayoutParams)?.apply {
            topMargin = 56.dpToPx()
            bottomMargin = 12.dpToPx()
        }

    }

    private fun removeHeaderMargins() {

        (binding.tvTitle.layoutParams as? LinearLayout.LayoutParams)?.apply {
            topMargin = 0.dpToPx()
            bottomMargin = 0.dpToPx()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the URL extra nothing is loaded and the unknown-error screen opens instead.
        val url = activity?.intent?.getStringExtra("extra format url")
        if (url != null) {
            detailViewModel.loadFacePage(url)
        } else {
            handleError(ErrorData(ErrorType.ERROR_UNKNOWN))
        }

        // Focus on the header reveals the circle image and description and drops the title
        // margins; losing focus hides both and restores 56 dp above and 12 dp below the title.
        binding.llFaceHeader.setOnFocusChangeListener { _, hasFocus ->
            Logger2.debug("_FACES_ header = $hasFocus")
            if (hasFocus) {
                binding.ivFaceCircle.visibility = View.VISIBLE
                binding.tvDescription.visibility = View.VISIBLE
                removeHeaderMargins()

            } else {
                binding.ivFaceCircle.visibility = View.GONE
                binding.tvDescription.visibility = View.GONE
                applyHeaderMargins()
            }
        }
    }

    private fun loadImage(imageUrl: String, position: Int = 0) {
        binding.root.context?.let { context ->
            val url = imageUrl.cropUrl(CropType.CROP_SQUARE_M)
            Glide.with(context)
                .load(url)
                .placeholder(PlaceholderUtils.getPlaceholderDrawable(position))
                .error(PlaceholderUtils.getPlaceholderDrawable(position))
                .apply(RequestOptions.circleCropTransform())
                .into(binding.ivFaceCircle)
        }
    }

    private fun handleError(errorType: ErrorData) {
        when (errorType.type) {
            // Only an expired token goes to ChoiceActivity; every other type opens ErrorActivity
            // with the error in the "errorkey" extra.
            ErrorType.ERROR_EXPIRED_TOKEN ->
                ChoiceActivity.launcher.launch(this, errorType)
            else -> showError(errorType)
        }
    }

    private fun bindPage(pageVO: FaceDetailPage) {
        loadImage(pageVO.image)
        val rows = pageVO.rows
        binding.tvTitle.text = pageVO.title
        binding.tvDescription.text = pageVO.description

        // Tabs are built before the first page load, so tab and grid managers exist together; with
        // no content row the grid stays empty until a tab is selected.
        setupTabRows(rows)

        findFirstContentIndex(rows)?.let { selectedIndex ->
            loadPage(rows[selectedIndex].href)
        }
    }

    private fun showError(errorType: ErrorData) {
        val intent: Intent = Intent(context, ErrorActivity::class.java)
        intent.putExtra("errorkey", errorType)
        startActivity(intent)
    }


    override fun setButtons(actionButton: View, closeButton: View) {
        // Pressing down from either overlay button moves focus to the tab strip, while initial
        // focus goes to the grid.
        actionButton.nextFocusDownId = binding.hgvTabContainer.id
        closeButton.nextFocusDownId = binding.hgvTabContainer.id
        binding.vgvGridContainer.requestFocus()
        tabRowsFragment?.setButtons(actionButton,closeButton)
    }



    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        // Child fragments are injected from this fragment's injector.
        return childFragmentInjector
    }


    override fun dismiss() {
        // Closing the overlay returns focus to the grid before the tab manager handles its own
        // dismissal.
        binding.vgvGridContainer.requestFocus()
        tabRowsFragment?.dismiss()
    }

    companion object

}
