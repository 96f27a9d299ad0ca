/*
 * Requests focus for the submenu container in the fragment's binding.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.main

internal suspend fun HomeMenuFragment.focusLeftViewLateJob() {
    binding.submenuContainer.requestFocus()
}
