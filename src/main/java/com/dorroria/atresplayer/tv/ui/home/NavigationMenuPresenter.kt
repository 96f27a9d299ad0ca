/*
 * Connects menu owners and screens through LiveData for open state and options, plus selection
 * calls. MenuBackListener has no members and serves as a marker for activities.
 */
package com.dorroria.atresplayer.tv.ui.home

import androidx.lifecycle.LiveData
import app.navigation.NavigationOption

interface NavigationMenuPresenter {

    fun showMenu()
    fun getMenuOpen(): LiveData<Boolean>
    fun getOptionEvents(): LiveData<NavigationOption>
    fun getOption(): LiveData<NavigationOption>
    fun selectHome()
    fun onOptionSelected(option: NavigationOption)
    fun hideMenu()
    interface MenuBackListener
}
