/*
 * Moves focus onto the submenu container from the fragment's binding.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.main

internal suspend fun HomeMenuFragment.focusLeftViewJob() {
    binding.submenuContainer.requestFocus()
}
