/*
 * Implements the navigation menu presenter with LiveData. menuOpen tracks whether the menu is
 * open. option holds the current selection. optionEvents carries one-off navigation requests such
 * as going home. selectedOption is a plain field kept apart from the LiveData, and showOption
 * updates both.
 */
package com.dorroria.atresplayer.tv.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.navigation.NavigationOption
import com.dorroria.atresplayer.tv.ui.home.menu.main.MainMenuItem
import javax.inject.Inject

class NavigationMenuViewModel @Inject constructor() : ViewModel(), NavigationMenuPresenter {

    private val option = MutableLiveData<NavigationOption>()
    private val optionLiveData: LiveData<NavigationOption> = option
    private val optionEvents = MutableLiveData<NavigationOption>()
    private val optionEventsLiveData: LiveData<NavigationOption> = optionEvents

    private val menuOpen = MutableLiveData<Boolean>()
    private val menuOpenLiveData: LiveData<Boolean> = menuOpen
    override fun getMenuOpen(): LiveData<Boolean> {
        return menuOpenLiveData
    }

    override fun getOptionEvents(): LiveData<NavigationOption> {
        return optionEventsLiveData
    }

    override fun getOption(): LiveData<NavigationOption> {
        return optionLiveData
    }

    override fun showMenu() {
        menuOpen.value = true
    }

    /**
     * postValue lets this run off the main thread. It emits only to optionEvents, leaving the
     * current option unchanged.
     */
    override fun selectHome() {
        optionEvents.postValue(NavigationOption(MainMenuItem.HOME))
    }

    /**
     * Unlike selectHome, this uses setValue, so it must be called on the main thread.
     */
    fun emitOption(option: NavigationOption) {
        optionEvents.value = option
    }

    /**
     * The selection is replaced unless it is currently SUBSCRIPTION_MY_ACCOUNT and the new option
     * is that same type. In that case the repeat is dropped and observers are not notified again.
     */
    override fun onOptionSelected(option: NavigationOption) {

        val currentValue = this.option.value

        if(currentValue == null || currentValue.type != MainMenuItem.SUBSCRIPTION_MY_ACCOUNT) {
            this.option.value = option
        } else if(option.type != MainMenuItem.SUBSCRIPTION_MY_ACCOUNT) {
            this.option.value = option
        }

    }

    override fun hideMenu() {
        menuOpen.value = false
    }

    /** The option the menu last selected or showed; null until the first one. */
    var selectedOption: NavigationOption? = null
        private set

    /** Selects the option and opens it. */
    fun showOption(option: NavigationOption) {
        selectedOption = option
        onOptionSelected(option)
    }

    /** Selects the option without opening it. */
    fun selectOption(option: NavigationOption) {
        selectedOption = option
    }

    /**
     * A menu that has never been shown has a null value and counts as closed.
     */
    fun isSubmenuOpen(): Boolean = menuOpen.value == true

    fun closeSubmenu() = hideMenu()
}
