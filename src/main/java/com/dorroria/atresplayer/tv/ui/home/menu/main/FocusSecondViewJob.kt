/*
 * Gives focus to the my-account submenu grid in the fragment's binding.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.main

internal suspend fun HomeMenuFragment.focusSecondViewJob() {
    binding.myAccountSubmenuGrid.requestFocus()
}
