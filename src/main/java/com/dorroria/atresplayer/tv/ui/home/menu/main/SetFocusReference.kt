package com.dorroria.atresplayer.tv.ui.home.menu.main

import app.navigation.NavigationOption

/**
 * Function object that forwards each option to the fragment's setFocus. It keeps the fragment
 * referenced.
 */
internal class SetFocusReference(
    private val homeMenu: HomeMenuFragment
) : (NavigationOption) -> Unit {

    override fun invoke(p1: NavigationOption) {
        invokeSetFocus(p1)
    }

    fun invokeSetFocus(p1: NavigationOption) {
        homeMenu.setFocus(p1)
    }

}
