package com.dorroria.atresplayer.tv.ui.home.menu.main

import android.widget.FrameLayout
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import app.databinding.MenuFragmentBinding
import app.navigation.NavigationOptionVO
import com.dorroria.atresplayer.tv.ui.home.HomeViewModel
import com.dorroria.atresplayer.tv.ui.home.NavigationMenuViewModel

/** The factory the menu is injected with: the "TV" ViewModelProvider.Factory. */
typealias ViewModelProviderFactory = ViewModelProvider.Factory

/** Shown and selected menu options, shared with HomeActivity, which opens each shown option. */
typealias OptionsViewModel = NavigationMenuViewModel

/** Open state of the menu panel. */
typealias MenuViewModel = NavigationMenuViewModel

/** Focus and pending option of the submenus. */
typealias SubmenuViewModel = HomeMenuViewModel

/** Logged-in user's state (premium). */
typealias UserViewModel = HomeViewModel

/** Builds an option from its menu item alone. */
fun NavigationOption(option: MainMenuItem): NavigationOptionVO = NavigationOptionVO(type = option)

/** The premium button of the menu. */
internal val MenuFragmentBinding.menuFragmentBtnPremium get() = premiumButton

/** The list of option cards of the menu. */
internal val MenuFragmentBinding.menuFragmentContainerOptionsMenu get() = optionsMenuList

/** The container that shows the submenu rows. */
internal val MenuFragmentBinding.homeSubmenuView: FrameLayout get() = optionsSubmenuContainer

/**
 * Shows the rows in a vertical grid, the container's first child; the grid is made on the first
 * call and its rows are replaced on later calls.
 */
internal fun FrameLayout.addMainRowItems(rows: List<ListRow>) {
    val grid = getChildAt(0) as? VerticalGridView ?: VerticalGridView(context).also { addView(it, 0) }
    val rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
    rowsAdapter.addAll(0, rows)
    grid.adapter = ItemBridgeAdapter(rowsAdapter)
}
