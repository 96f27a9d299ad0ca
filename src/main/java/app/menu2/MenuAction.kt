/*
 * Describes what a menu entry does: opens a titled destination, or closes the menu.
 */
package app.menu2

import androidx.annotation.StringRes

sealed class MenuAction {
    class Navigate(
        @StringRes val title: Int,
        val value: String
    ) : MenuAction()
    object Close : MenuAction()
}
