/*
 * Shows one channel page on the TV home screen by reading a channel URL and a main-channel flag
 * from its arguments, asking ChannelViewModel to load that URL, and turning each PageVO it emits
 * into a grid of rows built by RowsManager2. Page data and errors reach the fragment through
 * LiveData observed in onViewCreated. An expired-token error opens ChoiceActivity for a result,
 * and result code 233 reloads the channel. While hosted by HomeActivity it sets and clears the
 * channel image, updates the main menu and loads the blurred background. Card selection scrolls
 * the rows manager, and the overlay callbacks move focus between the overlay buttons and the rows
 * grid.
 */
package com.dorroria.atresplayer.tv.ui.home.main

import androidx.leanback.widget.setSmoothScrollMaxPendingMoves
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.GridFocus
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.ViewModelProvider

import app.databinding.HomeFragmentBinding
import app.model.ErrorType
import app.model.ImageList
import app.model.PageVO
import app.model.ViewType
import app.tv.card.BaseNavigationVO
import app.tv.card.ChannelItemVO
import app.tv.card.GenericHorizontalCard
import app.tv.card.GenericHorizontalMutableCard
import app.tv.card.GenericVerticalCard
import app.tv.card.ItemNavigationVO
import app.tv.card.PromotionCard
import app.tv.card.TitledItemVO
import app.util.CropType
import app.util.cropUrl
import app.util.showFatalError

import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.home.NavigationMenuViewModel
import com.dorroria.atresplayer.tv.ui.home.attachBackHandler
import com.dorroria.atresplayer.tv.ui.home.rows.HomeConfiguration
import com.dorroria.atresplayer.tv.ui.home.rows.RowImagesCallback
import com.dorroria.atresplayer.tv.ui.home.rows.RowsManager2
import com.dorroria.atresplayer.tv.ui.startover.StartOverActivity
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModelContract

import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import dagger.android.support.AndroidSupportInjection
import logging.Logger2
import overlay.OverlayCallback
import host.HostListener

import javax.inject.Inject
import javax.inject.Named

class ChannelFragment : Fragment(), HasAndroidInjector, OnItemViewSelectedListener,
    RowImagesCallback, OverlayCallback {

    private lateinit var binding: HomeFragmentBinding
    /**
     * Set by injection in onAttach, so none of the lazy view models below may be read before
     * onAttach has run.
     */
    @Inject @Named("TV") lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Stays null until a page with rows arrives, so every use is null-safe. Each such page
     * replaces it with a new manager.
     */
    private var rowsFragment: RowsManager2? = null
    @Inject lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Scoped to this fragment, so each channel fragment gets its own instance.
     */
    private val channelViewModel: ChannelViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ChannelPageViewModel::class.java)
    }

    /**
     * Scoped to the activity, so this instance is shared with other fragments of the same
     * activity.
     */
    private val userAlertViewModel: UserAlertViewModelContract by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(AlertBannerPresenter::class.java)
    }

    private val homeViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(NavigationMenuViewModel::class.java)
    }

    private val mainChannel: Boolean by lazy {
        // Defaults to false when the fragment was built without arguments.
        arguments?.getBoolean(ARG_MAIN_CHANNEL) ?: false
    }

    private val hostListener: HostListener? by lazy {
        // Null when the hosting context does not implement HostListener, so onResume then skips
        // the host notification.
        requireContext() as? HostListener
    }

    /**
     * Runs from onViewCreated and again on request code 233. With a null URL nothing is loaded and
     * the grid stays empty.
     */
    private fun loadChannelFromArguments() {
        binding.rows.setSmoothScrollMaxPendingMoves(1)
        val channelUrl = arguments?.getString(ARG_CHANNEL_URL)

        if (channelUrl != null) {
            channelViewModel.loadChannel(channelUrl)
        }
    }

    private fun updateRowItem(rowPosition: Int, item: Any?) {
        // Asks the manager to scroll to the item's row from the grid's current selection, passing
        // 1 for promotion cards and 5 for all other cards.
        rowsFragment?.scrollToItem(rowPosition, binding.rows.selectedPosition, if (item is PromotionCard) 1 else 5)
    }

    private fun showPage(pageVO: PageVO) {
        activity.apply {
            when (this) {
                is HomeActivity -> showChannelImage(pageVO.imageUrl, mainChannel)
                else -> { }
            }
        }

        // On the main channel, the menu's U7D entry follows the page's U7D link
        if (mainChannel) {
            // A null link, null href or blank href hides the entry; only a non-blank href shows
            // it, with that url.
            pageVO.linkU7D?.getHref()?.let { href ->
                if (href.isNotEmpty() && !href.isBlank()) {
                    (activity as? HomeActivity)?.setCurrentUrl(href)
                } else {
                    (activity as? HomeActivity)?.refreshMainMenu()
                }
            } ?: (activity as? HomeActivity)?.refreshMainMenu()
        }


        // RowList
        pageVO.rows?.let{
            // Copies the rows into an ArrayList before handing them to the manager.
            val rowList = ArrayList(it)
            rowsFragment = RowsManager2.factory.createManager(mainChannel, rowList, childFragmentManager, channelViewModel.channelUrl, HomeConfiguration(this))
            // The bridge adapter takes its item list from the manager's rowsView and its presenter
            // from rowsAdapter, and then backs the rows grid.
            val adapter = ItemBridgeAdapter()
            adapter.setAdapter(rowsFragment?.rowsView)
            adapter.setPresenter(rowsFragment?.rowsAdapter)
            binding.rows.adapter = adapter
            binding.rows.setItemAlignmentViewId(-1)
        }
    }

    /**
     * Selected card on HomeScreen
     */
    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        Logger2.log(binding.rows.selectedPosition.toString())
        // Only these card types carry a position. Any other item, or a null one, leaves
        // rowPosition null and causes no scroll.
        val rowPosition = when (item) {
            is GenericHorizontalCard -> item.position
            is GenericHorizontalMutableCard -> item.position
            is GenericVerticalCard -> item.position
            is BaseNavigationVO -> item.position
            is PromotionCard -> item.position
            is ItemNavigationVO -> item.position
            is ChannelItemVO -> item.position
            is TitledItemVO -> item.position
            else -> null
        }
        if(rowPosition != null){
            val position = rowPosition.toInt()
            // Posted so the scroll runs after the current selection pass. Nothing runs if the view
            // is already gone.
            view?.post{ updateRowItem(position, item) }
        }
    }

    /**
     * Called when an overlay shows its buttons: pressing down from either button moves focus to
     * the rows grid, focus-out is enabled on the grid, and then the grid takes focus.
     */
    override fun setButtons(actionButton: View, closeButton: View) {
        actionButton.nextFocusDownId = binding.rows.id
        closeButton.nextFocusDownId = binding.rows.id
        GridFocus.setFocusOutAllowed(binding.rows, true, false)
        binding.rows.requestFocus()
        rowsFragment?.setButtons(actionButton, closeButton)
    }

    /**
     * Passes null to the activity instead of an image URL.
     */
    override fun onBlurChanged() {
        (activity as? HomeActivity)?.loadBlurredBackground(null)
    }

    /**
     * Undoes setButtons: it disables focus-out on the grid, returns focus to it and tells the
     * manager to dismiss.
     */
    override fun dismiss() {
        GridFocus.setFocusOutAllowed(binding.rows, false, false)
        binding.rows.requestFocus()
        rowsFragment?.dismiss()
    }

    /**
     * Uses the horizontal image cropped as oblong. A null list or null image passes null.
     */
    override fun onImagesChanged(images: ImageList?) {
        (activity as? HomeActivity)?.loadBlurredBackground(images?.getHorizontal()?.cropUrl(CropType.CROP_OBLONG))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            233 -> loadChannelFromArguments()
            468 -> StartOverActivity.handleResult(data, activity, resultCode)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        // Injects before super.onAttach so that fields, including childFragmentInjector, are set
        // before any child fragment attaches.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's layoutInflater, which onGetLayoutInflater wraps in the
        // AppTheme_focusLeftAdmin theme.
        binding = HomeFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? HomeActivity)?.clearChannelImage()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(ContextThemeWrapper(requireContext(), R.style.AppTheme_focusLeftAdmin))
    }

    override fun onResume() {
        Logger2.log("OnResume")
        hostListener?.onResume()
        super.onResume()
        // Only a non-main channel attaches the back handler.
        if (!mainChannel) attachBackHandler(homeViewModel)
        // Reapplies the LIVE and CONTINUEWATCHING row types on every resume, once rows exist.
        rowsFragment?.setRowTypes(arrayListOf(ViewType.LIVE, ViewType.CONTINUEWATCHING))

        userAlertViewModel.clearAlert()
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again for a new view.
        channelViewModel.error.observe(viewLifecycleOwner) { errorType ->
            when (errorType.type) {
                ErrorType.ERROR_EXPIRED_TOKEN -> ChoiceActivity.launcher.startForResultFromFragment(this, errorType)
                else -> activity?.showFatalError(errorType)
            }
        }

        channelViewModel.pageData.observe(viewLifecycleOwner) { pageVO ->
            showPage(pageVO)
        }

        loadChannelFromArguments()
    }

    /**
     * Child fragments are injected through this injector.
     */
    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return childFragmentInjector
    }

    companion object {
        const val ARG_CHANNEL_URL = "ARG_CHANNEL_URL"
        const val ARG_MAIN_CHANNEL = "ARG_MAIN_CHANNEL"
        /**
         * A null channelUrl is stored as is, and the resulting fragment loads nothing.
         */
        fun newInstance(channelUrl: String?, mainChannel: Boolean): ChannelFragment {
            val fragment = ChannelFragment()
            val arguments = Bundle()

            arguments.putString(ARG_CHANNEL_URL, channelUrl)
            arguments.putBoolean(ARG_MAIN_CHANNEL, mainChannel)
            fragment.arguments = arguments
            return fragment
        }
    }
}
