/*
 * Gives focus to the submenu container held by the fragment's binding.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.main

internal suspend fun HomeMenuFragment.focusLeftViewAltJob() {
    binding.submenuContainer.requestFocus()
}
