/*
 * Declares how main menu entries become view objects. Account options, configuration options and
 * live submenu entries become SubmenuOptionVO, and top-level items become MenuOptionVO.
 */
package app.mapper

import com.dorroria.atresplayer.tv.ui.home.menu.main.MainMenuItem
import app.menu2.MenuOptionVO
import app.menu2.SubmenuOptionVO

interface MainMenuMapper {
    fun mapOption(option: MainMenuItem): SubmenuOptionVO
    fun mapConfiguration(configuration: MainMenuItem): SubmenuOptionVO
    fun mapItem(item: MainMenuItem): MenuOptionVO
    fun mapSubmenu(option: MainMenuItem): SubmenuOptionVO
}
