/*
 * Holds a main-menu entry: its tag, its title string and its selected and unselected icons.
 */
package app.menu2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MenuOptionVO (
    val tag: String,
    @StringRes val title: Int,
    @DrawableRes val iconSelected: Int,
    @DrawableRes val iconUnselected: Int
)
