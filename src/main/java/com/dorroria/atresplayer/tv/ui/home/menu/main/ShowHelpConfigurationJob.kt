/*
 * Focuses the options submenu container, then the help-configuration item, and restores the avatar
 * state after a one-millisecond delay.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.main

import app.navigation.NavigationOption
import kotlinx.coroutines.delay

internal suspend fun HomeMenuFragment.showHelpConfigurationJob() {
    binding.optionsSubmenuContainer.requestFocus()

    // Focus on help
    setFocus(NavigationOption(option = MainMenuItem.HELP_CONFIGURATION))

    delay(1)
    restoreAvatarStateOf()
}
