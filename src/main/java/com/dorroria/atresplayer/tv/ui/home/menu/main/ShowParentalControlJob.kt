package com.dorroria.atresplayer.tv.ui.home.menu.main

import app.navigation.NavigationOption
import kotlinx.coroutines.delay

internal suspend fun HomeMenuFragment.showParentalControlJob() {
    // Focus on my account menu
    binding.myAccountSubmenuGrid.requestFocus()

    // Focus on parental control
    setFocus(NavigationOption(option = MainMenuItem.PARENTAL_CONTROL_MY_ACCOUNT))

    // Suspends after both focus requests so other queued work runs before the avatar state is
    // restored.
    delay(1)
    restoreAvatarStateOf()
}
