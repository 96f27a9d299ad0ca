/*
 * Holds a submenu entry: its tag and its title string resource.
 */
package app.menu2

import androidx.annotation.StringRes

data class SubmenuOptionVO (
    val tag: String,
    @StringRes val title: Int
)
