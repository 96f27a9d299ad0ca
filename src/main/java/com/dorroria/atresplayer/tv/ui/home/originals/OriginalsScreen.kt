/*
 * Shows a channel page as browsable rows on a TV screen, or a no-content view when the page has no
 * rows. Once the fragment is attached and injected, onViewCreated subscribes to the view model and
 * asks it to load the page. A result builds a RowsManager2, whose row view and presenter become
 * the rows container's adapter, while an error shows a fatal error and closes the activity. Images
 * reported through onImagesChanged become a Glide background that is cleared on pause and reloaded
 * on resume. The overlay callbacks move focus between overlay buttons and the rows, then pass the
 * call on to the manager.
 */
package com.dorroria.atresplayer.tv.ui.home.originals

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.GridFocus
import androidx.lifecycle.ViewModelProvider
import app.model.ErrorData
import app.model.ImageList
import app.model.RowVO
import app.databinding.OriginalsMainBinding
import app.util.CropType
import app.util.cropUrl
import app.util.showFatalError
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.home.NavigationMenuViewModel
import com.dorroria.atresplayer.tv.ui.home.attachBackHandler
import com.dorroria.atresplayer.tv.ui.home.rows.HomeConfiguration
import com.dorroria.atresplayer.tv.ui.home.rows.RowImagesCallback
import com.dorroria.atresplayer.tv.ui.home.rows.RowItemClickListener
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager2
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModelContract
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.bumptech.glide.Glide
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import imageloading.CacheStrategies
import dagger.android.support.AndroidSupportInjection
import overlay.OverlayCallback
import javax.inject.Inject
import javax.inject.Named

class OriginalsScreen : Fragment(), HasAndroidInjector, RowImagesCallback,
    RowItemClickListener, OverlayCallback {

    companion object {
        /**
         * Puts the logo image in the argument bundle under "logo image", so the value is kept when
         * the framework recreates the fragment.
         */
        fun newInstance(
            logoImage: String?,
        ): OriginalsScreen {
            val newFragment = OriginalsScreen()
            val args = Bundle().apply {
                putString("logo image", logoImage)
            }
            newFragment.arguments = args
            return newFragment
        }
    }

    // injector fields
    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // view models
    private val originalsViewModel: OriginalsViewModel by lazy {
        // Scoped to this fragment, while the two below are scoped to the activity and shared with
        // its other screens; all are lazy because viewModelFactory is only injected in onAttach.
        ViewModelProvider(this, viewModelFactory)
            .get(OriginalsViewModel2::class.java)
    }

    private val homeViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)
            .get(NavigationMenuViewModel::class.java)
    }

    private val userAlertViewModel: UserAlertViewModelContract by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)
            .get(AlertBannerPresenter::class.java)
    }

    // rows fragment
    private var rowsFragment: RowsManager2? = null

    // view binding
    private lateinit var binding: OriginalsMainBinding
    /**
     * Last images from onImagesChanged, kept so onResume can reload the background that onPause
     * cleared.
     */
    private var pageImages: ImageList? = null

    /**
     * Set in onCreateView, so addNoContentView only works after the view has been created.
     */
    private lateinit var noContentView: View

    private fun observeData() {
        // Bound to viewLifecycleOwner so results stop arriving once this fragment's view is
        // destroyed.
        originalsViewModel.pageResult.observe(viewLifecycleOwner, { pageVO ->
            val rows = pageVO.rows
            // Both a null and an empty row list lead to the no-content view.
            if (rows.isNullOrEmpty()) {
                addNoContentView()
            } else {
                populatePage(ArrayList(ArrayList(rows)))
            }
        })

        originalsViewModel.error.observe(viewLifecycleOwner, { errorType ->
            showErrorScreen(errorType)
        })
    }

    private fun showErrorScreen(error: ErrorData) {
        // Skipped when the fragment is no longer attached to an activity.
        activity?.let { activity ->
            activity.showFatalError(error)
            activity.finish()
        }
    }

    private fun populatePage(rows: ArrayList<RowVO>?) {
        if (rows != null) {
            // Each page result makes a new manager, and the rows container is then given an
            // adapter built from it.
            rowsFragment = RowsManager2.createManager(
                mainChannel = false,
                rowVOList = rows,
                fragmentManager = childFragmentManager,
                metricUrl = originalsViewModel.channelId,
                configuration = HomeConfiguration(this, true, this)
            )

            binding.rowsContainer.let { rowsContainer ->
                rowsContainer.adapter = ItemBridgeAdapter().apply {
                    setAdapter(rowsFragment?.rowsView)
                    setPresenter(rowsFragment?.rowsAdapter)
                }

                // Set after the adapter so the rows container is fully wired before its focus
                // rules apply.
                GridFocus.setFocusOutSideAllowed(rowsContainer, true, false)
            }
        }
    }

    private fun loadBackground(images: ImageList?) {
        // If the images, the alternate image or the cropped URL is null, Glide gets a null model
        // and shows the error drawable.
        val imageUrl = images?.getHorizontalCleanAlternate()?.cropUrl(CropType.CROP_HORIZONTAL_XXL)
        Glide.with(binding.root.context)
            .load(imageUrl)
            .placeholder(PlaceholderUtils.getPlaceholderDrawable())
            .error(R.drawable.home_default_blur_image)
            .apply(CacheStrategies.defaultOptions())
            .into(binding.nonBlurBackground)
    }

    private fun addNoContentView() {
        (binding.rowsContainer.parent as ViewGroup).addView(noContentView)
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = childFragmentInjector

    /**
     * When the overlay opens, pressing down on either button moves focus to the rows, which get
     * focus at once.
     */
    override fun setButtons(actionButton: View, closeButton: View) {
        binding.rowsContainer.let { rowsContainer ->
            actionButton.nextFocusDownId = rowsContainer.id
            closeButton.nextFocusDownId = rowsContainer.id

            GridFocus.setFocusOutAllowed(rowsContainer, true, false)

            rowsContainer.requestFocus()
        }
        rowsFragment?.setButtons(actionButton, closeButton)
    }

    override fun onBlurChanged() {
        // NO-OP
    }

    /**
     * Undoes the focus-out permission set in setButtons and gives focus back to the rows before
     * the manager is told.
     */
    override fun dismiss() {
        binding.rowsContainer.let { rowsContainer ->
            GridFocus.setFocusOutAllowed(rowsContainer, false, false)
            rowsContainer.requestFocus()
        }
        rowsFragment?.dismiss()
    }

    override fun onRowItemClicked(rowPosition: Int?, itemPosition: Int?) {
        // A null item position is ignored and a null row position means row 0; posting waits until
        // the rows container has handled its pending work before scrolling.
        itemPosition?.let { position ->
            binding.rowsContainer.post {
                rowsFragment?.scrollToItem(
                    itemPosition = position,
                    rowPosition = rowPosition ?: 0,
                    minSize = 5
                )
            }
        }
    }

    override fun onImagesChanged(images: ImageList?) {
        pageImages = images
        loadBackground(images)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields and child injector are ready
        // before anything inside super can use them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated against the container for its layout params but not attached; addNoContentView
        // adds it later.
        val noContentLayout = inflater.inflate(
            R.layout.layout_generic_no_content,
            container,
            false
        )
        noContentView = noContentLayout

        binding = OriginalsMainBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Wraps the inflater in the focus style, so the binding inflated from layoutInflater in
        // onCreateView uses that theme.
        return inflater.cloneInContext(
            ContextThemeWrapper(
                requireContext(),
                R.style.AppTheme_focusLeftAdmin
            )
        )
    }

    override fun onPause() {
        super.onPause()

        // Releases the background image while the screen is not visible.
        Glide.with(binding.root.context).clear(binding.nonBlurBackground)
    }

    override fun onResume() {
        super.onResume()

        loadBackground(pageImages)
        attachBackHandler(homeViewModel)

        // Any pending user alert is cleared each time this screen comes back.
        userAlertViewModel.clearAlert()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the load starts, so its result and any error reach this
        // screen.
        observeData()
        originalsViewModel.loadChannelPage("https://api.streaming.example/client/v1/page/channel/5a6b32667ed1a834493ec03b?categoryId=605b306f7ed1a86f42397281")
    }
}
