package com.dorroria.atresplayer.tv.ui.home.menu.main

import app.navigation.NavigationOption

/**
 * Function object that forwards each option to the fragment's setNavigation. It holds a reference
 * to the fragment.
 */
internal class SetNavigationReference(
    private val homeMenu: HomeMenuFragment
) : (NavigationOption) -> Unit {

    override fun invoke(p1: NavigationOption) {
        invokeSetNavigation(p1)
    }

    fun invokeSetNavigation(p1: NavigationOption) {
        homeMenu.setNavigation(p1)
    }
}
