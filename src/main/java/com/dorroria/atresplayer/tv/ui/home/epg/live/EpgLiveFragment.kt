/*
 * Shows the live EPG page, where each row from the live view model is turned into a RowsManager2
 * and bridged into a leanback grid. A Glide background follows the row images through the blur
 * callback. Injection runs in onAttach, and the view models are created lazily: the live one is
 * scoped to this fragment, while the navigation menu and alert ones are shared through the
 * activity. onViewCreated wires the grill button, observes rows and errors on the view lifecycle,
 * and then asks for a refresh. Any error shows a fatal message and finishes the activity. As an
 * overlay callback, the fragment moves focus between the overlay buttons and the rows grid.
 */
package com.dorroria.atresplayer.tv.ui.home.epg.live

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.GridFocus
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.home.NavigationMenuViewModel
import com.dorroria.atresplayer.tv.ui.home.attachBackHandler
import com.dorroria.atresplayer.tv.ui.home.menu.main.MainMenuItem
import com.dorroria.atresplayer.tv.ui.home.rows.HomeConfiguration
import com.dorroria.atresplayer.tv.ui.home.rows.RowImagesCallback
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager2
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModelContract
import com.dorroria.atresplayer.tv.util.CardSize
import com.dorroria.atresplayer.tv.util.ImageSize
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.bumptech.glide.Glide
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.databinding.EpgLiveBinding
import imageloading.CacheStrategies
import dagger.android.support.AndroidSupportInjection
import app.model.ErrorData
import app.model.ImageList
import app.model.RowVO
import app.navigation.NavigationOption
import overlay.OverlayCallback
import tracking.ClickTracker
import app.util.CropType
import app.util.cropUrl
import app.util.dpToPx
import app.util.showFatalError
import javax.inject.Inject
import javax.inject.Named

class EpgLiveFragment : Fragment(), HasAndroidInjector, RowImagesCallback, OverlayCallback {
  companion object {
    fun newInstance(): EpgLiveFragment {
      return EpgLiveFragment()
    }
  }

  @Inject
  lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

  @Inject
  @Named("TV")
  internal lateinit var viewModelFactory: ViewModelProvider.Factory
  /**
   * Created on first use, which needs viewModelFactory to be injected already. Scoped to this
   * fragment.
   */
  private val liveViewModel: EpgLiveContract by lazy {
    ViewModelProvider(this, viewModelFactory)
        .get(EpgLiveViewModel::class.java)
  }
  /**
   * Activity-scoped, so navigation options and the back handler share one instance with the rest
   * of the home screen.
   */
  private val homeViewModel by lazy {
    ViewModelProvider(requireActivity(), viewModelFactory)
        .get(NavigationMenuViewModel::class.java)
  }
  private val alertViewModel: UserAlertViewModelContract by lazy {
    ViewModelProvider(requireActivity(), viewModelFactory)
        .get(AlertBannerPresenter::class.java)
  }

  /**
   * Null until the first row arrives and replaced on each later row, so the overlay callbacks
   * reach it with safe calls.
   */
  private var rowsFragment: RowsManager2? = null
  private lateinit var binding: EpgLiveBinding

  override fun onAttach(context: Context) {
    // Runs before super.onAttach so the injected factory is ready before any lazy view model is
    // touched.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    rootView = inflater.inflate(R.layout.layout_generic_no_content, container, false)
    binding = EpgLiveBinding.inflate(layoutInflater, container, false)
    return binding.root
  }

  override fun onResume() {
    super.onResume()
    // Re-attached on every resume, and any alert banner is cleared when the page comes back.
    attachBackHandler(homeViewModel)
    alertViewModel.clearAlert()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupListeners()
    // Each emitted row is wrapped in a one-element list, and the whole page is rebuilt from it.
    liveViewModel.getRows().observe(viewLifecycleOwner, Observer { row ->
      populatePage(arrayListOf(row))
    })

    liveViewModel.getError().observe(viewLifecycleOwner, Observer {
      showError(it)
    })
    // Requested only after both observers are registered.
    refreshData()
  }

  /**
   * Creates the rows manager for the received rows and attaches it to the rows grid.
   */
  private fun populatePage(rows: ArrayList<RowVO>?) {
    if (rows != null) {
      // Only the first row sizes the grid. The observer always passes exactly one row.
      applyRowHeight(rows[0].rowSize)
      // Passing this fragment as blur routes image changes to onImagesChanged, which updates the
      // background.
      rowsFragment = RowsManager2.factory.createManager(
          mainChannel = false,
          rowVOList = rows,
          childFragmentManager,
          null, HomeConfiguration(
          blur = this,
          isGenericHorizontalListBackground = true,
          fromEpgFragment = true
      )
      )
      binding.epgLiveContainerRows.run {
        adapter = ItemBridgeAdapter().apply {
          setAdapter(rowsFragment?.rowsView)
          setPresenter(rowsFragment?.rowsAdapter)
        }

        GridFocus.setFocusOutSideAllowed(this, true, false)
      }

    }
  }

  private fun applyRowHeight(size: ImageSize) {
    binding.epgLiveContainerRows.apply {
      layoutParams = layoutParams.apply {
        // Height is the card height converted with dpToPx plus the constant extra row space.
        // Example: a card of 100dp converting to 200px, with 24px extra, gives 224px. Any size
        // other than XL, L, M or S uses the M height.
        height = when (size) {
          ImageSize.XL -> CardSize.XL.height.dpToPx() + this@EpgLiveFragment.resources.getDimensionPixelSize(
              R.dimen.row_live_extra_space_const
          )
          ImageSize.L -> CardSize.L.height.dpToPx() + this@EpgLiveFragment.resources.getDimensionPixelSize(
              R.dimen.row_live_extra_space_const
          )
          ImageSize.M -> CardSize.M.height.dpToPx() + this@EpgLiveFragment.resources.getDimensionPixelSize(
              R.dimen.row_live_extra_space_const
          )
          ImageSize.S -> CardSize.S.height.dpToPx() + this@EpgLiveFragment.resources.getDimensionPixelSize(
              R.dimen.row_live_extra_space_const
          )
          else -> CardSize.M.height.dpToPx() + this@EpgLiveFragment.resources.getDimensionPixelSize(
              R.dimen.row_live_extra_space_const
          )
        }
      }
    }
  }

  override fun onImagesChanged(images: ImageList?) {
    // If images or its horizontal fallback is null, Glide receives a null model and shows the
    // error image instead of a loaded picture.
    Glide.with(binding.root.context)
        .load(images?.getHorizontalCleanFallback()?.cropUrl(CropType.CROP_OBLONG))
        .placeholder(PlaceholderUtils.getPlaceholderDrawable())
        .error(R.drawable.home_default_blur_image)
        .apply(CacheStrategies.imageStrategy())
        .into(binding.nonBlurBackground)
  }

  private fun showError(error: ErrorData) {
    // Does nothing when the fragment is detached. Otherwise it shows the error and then closes the
    // activity.
    activity?.let {
      it.showFatalError(error)
      it.finish()
    }
  }

  override fun androidInjector(): DispatchingAndroidInjector<Any> = childFragmentInjector

  override fun setButtons(actionButton: View, closeButton: View) {
    // Moving down from either overlay button lands on the rows grid, which takes focus before the
    // rows manager sets up its own buttons.
    actionButton.nextFocusDownId = binding.epgLiveContainerRows.id
    closeButton.nextFocusDownId = binding.epgLiveContainerRows.id
    binding.epgLiveContainerRows.run {
      GridFocus.setFocusOutAllowed(this, true, true)
      requestFocus()
    }
    rowsFragment?.setButtons(actionButton, closeButton)
  }

  /**
   * The background is loaded only through onImagesChanged, so blur changes need no handling here.
   */
  override fun onBlurChanged() {
  }

  override fun dismiss() {
    // Undoes the focus-out permission set in setButtons, refocuses the grid, and lets the rows
    // manager dismiss its own overlay state.
    binding.epgLiveContainerRows.run {
      GridFocus.setFocusOutAllowed(this, false, true)
      requestFocus()
    }
    rowsFragment?.dismiss()
  }

  private fun setupListeners() {
    binding.grillButton.setOnClickListener {
      ClickTracker.trackClick(it)
      // The option is emitted on the activity-scoped navigation view model, which handles the
      // switch to the grill page.
      homeViewModel.emitOption(NavigationOption(MainMenuItem.GRILL_LIVE))
    }
  }

  /**
   * Public, so callers can force a reload. Results arrive through the rows and error observers.
   */
  fun refreshData() {
    liveViewModel.refresh()
  }

  private lateinit var rootView: View
}
