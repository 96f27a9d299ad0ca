/*
 * Exposes HomeMenuFragment.setNavigation as a function value; both invoke and invokeSetNavigation
 * forward the option unchanged to it.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.main

import app.navigation.NavigationOption

internal class SetNavigationReference(
    private val homeMenu: HomeMenuFragment
) : (NavigationOption) -> Unit {

    override fun invoke(option: NavigationOption) {
        invokeSetNavigation(option)
    }

    fun invokeSetNavigation(option: NavigationOption) {
        homeMenu.setNavigation(option)
    }
}
