/*
 * Builds the TV home menu: an options list, a submenu area that shows either the live and
 * configuration rows or a single channel or category row, and a my-account grid. Dagger fills the
 * injected fields in onAttach. The view models come from the activity scope, so their state is
 * shared with anything else in that activity that asks for the same classes. Clicks on entries go
 * to the options view model through setNavigation and focus changes go through setFocus. Back
 * closes an open submenu and is otherwise handed on. The host can turn the U7D live entry on or
 * off at any time.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.GridFocus
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.home.menu.submenu.channel.ChannelSubmenuCardView
import com.dorroria.atresplayer.tv.ui.home.menu.submenu.channel.ChannelSubmenuPresenter
import com.dorroria.atresplayer.tv.ui.subscriptions.ManageSubscriptionsActivity
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import app.mapper.CategoryMenuMapper
import app.mapper.MainMenuMapper
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import app.databinding.MenuFragmentBinding
import app.navigation.NavigationOptionVO
import app.analytics.event.FunnelKeys
import grid.GridItemView
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import app.menu.MenuOptionPresenter
import app.submenu.SubmenuCardView
import app.submenu.SubmenuCategoryAdapter

/**
 * Implements HasAndroidInjector so that child fragments are injected through
 * childFragmentInjector.
 */
class HomeMenuFragment : Fragment(), HasAndroidInjector {

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var launchTracker: AppConfig

    @Inject
    lateinit var mainMenuMapper: MainMenuMapper

    @Inject
    lateinit var categoryMenuMapper: CategoryMenuMapper

    @Inject
    @Named("TV")
    lateinit var viewModelProviderFactory: ViewModelProviderFactory

    private lateinit var optionsViewModel: OptionsViewModel
    private lateinit var menuViewModel: MenuViewModel
    private lateinit var submenuViewModel: SubmenuViewModel
    private lateinit var userViewModel: UserViewModel

    internal lateinit var binding: MenuFragmentBinding

    /** Whether the live submenu offers the U7D entry. */
    private var showU7d = false

    override fun androidInjector() = childFragmentInjector

    override fun onAttach(context: Context) {
        // Runs before super.onAttach, so the injected fields, including viewModelProviderFactory,
        // are set before onCreateView reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MenuFragmentBinding.inflate(inflater, container, false)

        // All four view models are keyed to requireActivity(), so a selected option or an open
        // submenu outlives this fragment's view and is seen by other users of the same activity.
        optionsViewModel =
            ViewModelProvider(requireActivity(), viewModelProviderFactory)[OptionsViewModel::class.java]
        menuViewModel =
            ViewModelProvider(requireActivity(), viewModelProviderFactory)[MenuViewModel::class.java]
        submenuViewModel =
            ViewModelProvider(requireActivity(), viewModelProviderFactory)[SubmenuViewModel::class.java]
        userViewModel =
            ViewModelProvider(requireActivity(), viewModelProviderFactory)[UserViewModel::class.java]

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The options list and the submenu rows must exist before updateGridItems reads the
        // submenu view's first child.
        setupOptionsMenu()
        setupOptionRows()

        binding.menuFragmentBtnPremium.setOnClickListener { onPremiumClick() }
        binding.logoutLabel.setOnClickListener { setNavigation(NavigationOptionVO(MenuOptions.LOGOUT_TAG)) }

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not register a second one.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            BackPressedCallback(true),
        )

        updateGridItems()
        // These fill the channel and category lists that openOption reads later; a menu opened
        // before they arrive shows an empty row because of orEmpty.
        submenuViewModel.loadChannels()
        submenuViewModel.loadCategories()
        submenuViewModel.profileInitial.observe(viewLifecycleOwner) { binding.initialLabel.text = it }
        submenuViewModel.loadProfileInitial()
    }

    /** The menu's options; the avatar opens the user's zone. */
    private fun setupOptionsMenu() {
        // One entry is added per home menu item, in the order homeMenuItems returns them.
        val optionsAdapter = ArrayObjectAdapter(MenuOptionPresenter(::openOption, ::setFocus))
        submenuViewModel.homeMenuItems().forEach { optionsAdapter.add(mainMenuMapper.mapItem(it)) }
        binding.menuFragmentContainerOptionsMenu.adapter = ItemBridgeAdapter(optionsAdapter)
        GridFocus.setFocusOutAllowed(binding.menuFragmentContainerOptionsMenu, true, true)
        binding.avatarUserImage.setOnClickListener { setNavigation(NavigationOptionVO(MenuOptions.USER_TAG)) }
    }

    /** Channels, categories and live show their submenu; any other option is opened. */
    private fun openOption(option: NavigationOptionVO) {
        when (option.type) {
            // Channel and category submenus are built on each open from a snapshot of the current
            // list, so later changes to that list do not reach an open row.
            MenuOptions.CHANNEL -> showSubmenu(
                ChannelSubmenuPresenter(::setNavigation, ::setFocus, categoryMenuMapper, launchTracker),
                submenuViewModel.channels.value.orEmpty()
            )
            MenuOptions.CATEGORY -> showSubmenu(
                SubmenuCategoryAdapter(::setNavigation, ::setFocus, categoryMenuMapper),
                submenuViewModel.categories.value.orEmpty()
            )
            // Live has no stored list; it rebuilds the live and configuration rows so that the
            // current showU7d value applies.
            MenuOptions.LIVE -> {
                setupOptionRows()
                binding.homeSubmenuView.requestFocus()
            }
            else -> setNavigation(option)
        }
    }

    private fun showSubmenu(presenter: Presenter, items: List<Any>) {
        // addAll(0, items) inserts the whole list into an empty adapter, so the row keeps the
        // list's order.
        binding.homeSubmenuView.addMainRowItems(listOf(ListRow(ArrayObjectAdapter(presenter).apply { addAll(0, items) })))
        binding.homeSubmenuView.requestFocus()
    }

    private fun setupOptionRows() {
        val liveAdapter = ArrayObjectAdapter(SubmenuCardPresenter())
        val configurationAdapter = ArrayObjectAdapter(SubmenuCardPresenter())

        // U7D_LIVE is dropped unless showU7d is set; for example, with showU7d false the live row
        // holds only NOW_LIVE and GRILL_LIVE.
        MenuSections.getLiveItems().filter { showU7d || it != MenuOptions.U7D_LIVE }.forEach { option ->
            liveAdapter.add(
                SubmenuCardPresenter.SubmenuCardModel(option, ::setNavigation, ::setFocus)
            )
        }

        MenuSections.getConfigurationItems().forEach { option ->
            configurationAdapter.add(
                SubmenuCardPresenter.SubmenuCardModel(option, ::setNavigation, ::setFocus),
            )
        }

        // The live row has no header, while the configuration row gets a titled header.
        val liveRow = ListRow(liveAdapter)

        val configurationRow = ListRow(
            HeaderItem(getString(R.string.menu_fragment_configuration_row_title)),
            configurationAdapter,
        )

        // Both rows are passed in one call, with live first.
        binding.homeSubmenuView.addMainRowItems(listOf(liveRow, configurationRow))

        // My account's entries, in the grid its configuration card focuses.
        val myAccountAdapter = ArrayObjectAdapter(SubmenuCardPresenter())
        submenuViewModel.myAccountMenuItems().forEach { option ->
            myAccountAdapter.add(SubmenuCardPresenter.SubmenuCardModel(option, ::setNavigation, ::setFocus))
        }
        binding.myAccountSubmenuGrid.adapter = ItemBridgeAdapter(myAccountAdapter)
    }

    private fun onPremiumClick() {
        val activity = requireActivity()
        // A null isPremium, for example before it has loaded, counts as not premium and leads to
        // login-and-buy.
        if (userViewModel.isPremium.value == true) {
            Logger2.log("_LOGIN_ menuFragmentBtnPremium -->  PREMIUM")
            ManageSubscriptionsActivity.launch(activity, accessPointValue = FunnelKeys.AccessPoint.PREMIUM)
        } else {
            Logger2.log("_LOGIN_ menuFragmentBtnPremium -->  USER_LOGIN_AND_BUY")
            setNavigation(NavigationOptionVO(MenuOptions.USER_LOGIN_AND_BUY))
        }
    }

    private fun updateGridItems() {
        // Runs in the fragment's lifecycleScope, so a pending refresh is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            // Short pause before refreshing the visible menu items on the main thread
            delay(100)
            withContext(Dispatchers.Main) {
                // Nothing is refreshed while no option is selected. The cast requires the submenu
                // view's first child to be a VerticalGridView.
                optionsViewModel.selectedOption?.let { navigationOption ->
                    (binding.homeSubmenuView.getChildAt(0) as VerticalGridView).updateHeaders(navigationOption)
                }
            }
        }
    }

    private fun VerticalGridView.updateHeaders(navigationOption: NavigationOptionVO) {
        // Only direct children are visited, and `when` stops at the first type that matches. Any
        // other view is left alone.
        children.forEach {
            when (it) {
                is GridItemView -> {
                    it.bindNavigationOption(navigationOption)
                    it.focusContentRight()
                }

                is ChannelSubmenuCardView -> {
                    it.bindNavigationOption(navigationOption)
                    it.focusContentRight()
                }

                is SubmenuCardView -> it.apply {
                    focusForOption(navigationOption)
                    focusRightToContent()
                }

                else -> Unit
            }
        }
    }

    /**
     * setNavigation opens an option through showOption, while setFocus only records it through
     * selectOption. Every presenter here receives both functions as callbacks.
     */
    internal fun setNavigation(navigationOption: NavigationOptionVO) = optionsViewModel.showOption(navigationOption)

    internal fun setFocus(navigationOption: NavigationOptionVO) = optionsViewModel.selectOption(navigationOption)

    /** Closes the menu panel. */
    fun closeMenuPublic() = optionsViewModel.hideMenu()

    /**
     * Rows are rebuilt only once the view is bound; before that, the first setupOptionRows call in
     * onViewCreated reads the flag.
     */
    fun setShowU7d() {
        showU7d = true
        if (::binding.isInitialized) setupOptionRows()
    }

    fun resetShowU7d() {
        showU7d = false
        if (::binding.isInitialized) setupOptionRows()
    }

    /** Opens the channel whose link is the url; an unknown url opens nothing. */
    fun openChannelByUrl(url: String) {
        // A null result from findChannel leaves navigation unchanged.
        submenuViewModel.findChannel(url)?.let { setNavigation(categoryMenuMapper.mapChannel(it)) }
    }

    /** The avatar keeps its highlight only while the user container holds the focus. */
    internal fun restoreAvatarStateOf() {
        // The selected state is set from the focus at the time of the call, so calling this while
        // focus is elsewhere clears the highlight.
        binding.avatarUserBorder.isSelected = binding.userContainer.hasFocus()
    }

    companion object {
        @JvmStatic
        fun newInstance() = HomeMenuFragment()
    }

    /**
     * Declared inner so it can reach the view models and requireActivity.
     */
    private inner class BackPressedCallback(
        enabled: Boolean,
    ) : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            // Back closes the submenu while one is open and is otherwise passed on. The submenu
            // state is reset before the submenu closes.
            if (optionsViewModel.isSubmenuOpen()) {
                submenuViewModel.reset()
                menuViewModel.closeSubmenu()
            } else {
                // Disabling the callback first stops the dispatcher from calling it again, so back
                // goes to the next enabled callback or to the default handling. Re-enabling it
                // lets later back presses come here.
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }
}
