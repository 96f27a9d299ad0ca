/*
 * Lets a HomeMenuFragment be passed as a function of NavigationOption; calling it, or
 * invokeSetFocus, forwards to setFocus.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.main

import app.navigation.NavigationOption

internal class SetFocusOtherReference(
    private val homeMenu: HomeMenuFragment
) : (NavigationOption) -> Unit {

    override fun invoke(option: NavigationOption) {
        invokeSetFocus(option)
    }

    fun invokeSetFocus(option: NavigationOption) {
        homeMenu.setFocus(option)
    }
}
