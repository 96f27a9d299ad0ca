/*
 * Exposes account login and marketing opt-in as observable flags, updated by refresh.
 */
package com.dorroria.atresplayer.tv.ui.home.menu

import androidx.lifecycle.LiveData

interface AccountMenuState{
    val loggedInState: LiveData<Boolean>
    val marketingOptInState: LiveData<Boolean>

    fun refresh()
}
