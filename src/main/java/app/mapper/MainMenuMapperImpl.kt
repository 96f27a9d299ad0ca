/*
 * Maps MainMenuItem constants to menu view objects that carry the constant's name as a key plus
 * Android string and drawable resource ids. Each of the four methods is a when over the items it
 * knows. Each has an else branch that reuses one of its listed resources, so any constant still
 * maps to a valid object, even one from another group. The first argument is always the constant's
 * own name, so callers can match a view object back to its constant.
 */
package app.mapper

import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.home.menu.main.MainMenuItem
import app.menu2.MenuOptionVO
import app.menu2.SubmenuOptionVO

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MainMenuMapperImpl @Inject constructor() : MainMenuMapper {
    /**
     * Account submenu options each get their own label. Any other item, such as HOME, falls
     * through to the subscription label but keeps its own name.
     */
    override fun mapOption(option: MainMenuItem): SubmenuOptionVO {
        return when (option) {
            MainMenuItem.PERSONAL_DATA_MY_ACCOUNT -> SubmenuOptionVO(
                option.name,
                R.string.personal_data_my_account_submenu
            )
            MainMenuItem.PROFILES_MY_ACCOUNT -> SubmenuOptionVO(
                option.name,
                R.string.profiles_my_account_submenu
            )
            MainMenuItem.PARENTAL_CONTROL_MY_ACCOUNT -> SubmenuOptionVO(
                option.name,
                R.string.control_parental_my_account_submenu
            )
            MainMenuItem.SUBSCRIPTION_MY_ACCOUNT -> SubmenuOptionVO(
                option.name,
                R.string.subscription_my_account_submenu
            )
            else -> SubmenuOptionVO(
                option.name,
                R.string.subscription_my_account_submenu
            )
        }
    }

    /**
     * Configuration submenu options each get their own label. Unlisted items get the help label,
     * the same as HELP_CONFIGURATION, while keeping their own name.
     */
    override fun mapConfiguration(configuration: MainMenuItem): SubmenuOptionVO {
        return when (configuration) {
            MainMenuItem.MY_ACCOUNT_CONFIGURATION -> SubmenuOptionVO(
                configuration.name,
                R.string.my_account_configuration_submenu_option
            )
            MainMenuItem.LEGAL_PRIVACITY_CONFIGURATION -> SubmenuOptionVO(
                configuration.name,
                R.string.legal_privacity_configuration_submenu_option
            )
            MainMenuItem.HELP_CONFIGURATION -> SubmenuOptionVO(
                configuration.name,
                R.string.help_configuration_submenu_option
            )
            else -> SubmenuOptionVO(
                configuration.name,
                R.string.help_configuration_submenu_option
            )
        }
    }

    /**
     * Top-level entries take a label and two icons, the selected one first and then the unselected
     * one. Unlisted items reuse the search label and icons, so they look like the search entry.
     */
    override fun mapItem(item: MainMenuItem): MenuOptionVO {
        return when (item) {
            MainMenuItem.HOME -> MenuOptionVO(
                item.name,
                R.string.label_home_menu_option,
                R.drawable.ic_home_selected,
                R.drawable.ic_home
            )
            MainMenuItem.CHANNEL -> MenuOptionVO(
                item.name,
                R.string.label_channel_menu_option,
                R.drawable.ic_channel_selected,
                R.drawable.ic_channel
            )
            MainMenuItem.CATEGORY -> MenuOptionVO(
                item.name,
                R.string.label_category_menu_option,
                R.drawable.ic_category_selected,
                R.drawable.ic_category
            )
            MainMenuItem.LIVE -> MenuOptionVO(
                item.name,
                R.string.label_live_menu_option,
                R.drawable.ic_live_selected,
                R.drawable.ic_live
            )
            MainMenuItem.ORIGINALS -> MenuOptionVO(
                item.name,
                R.string.label_originals_menu_option,
                R.drawable.ic_originals_selected,
                R.drawable.ic_originals
            )
            MainMenuItem.SEARCH -> MenuOptionVO(
                item.name,
                R.string.label_search_menu_option,
                R.drawable.ic_search_selected,
                R.drawable.ic_search
            )
            else -> MenuOptionVO(
                item.name,
                R.string.label_search_menu_option,
                R.drawable.ic_search_selected,
                R.drawable.ic_search
            )
        }
    }

    /**
     * Live submenu entries each get their own label. Unlisted items get the same label as
     * U7D_LIVE, so in the menu they read the same as it.
     */
    override fun mapSubmenu(option: MainMenuItem): SubmenuOptionVO {
        return when (option) {
            MainMenuItem.NOW_LIVE -> SubmenuOptionVO(
                option.name,
                R.string.label__now_live_submenu_option
            )
            MainMenuItem.U7D_LIVE -> SubmenuOptionVO(
                option.name,
                R.string.label_u7d_menu_option
            )
            MainMenuItem.GRILL_LIVE -> SubmenuOptionVO(
                option.name,
                R.string.label__grill_live_submenu_option
            )
            else -> SubmenuOptionVO(
                option.name,
                R.string.label_u7d_menu_option
            )
        }
    }
}
