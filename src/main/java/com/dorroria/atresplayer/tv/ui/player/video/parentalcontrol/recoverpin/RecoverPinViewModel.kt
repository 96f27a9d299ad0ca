/*
 * Contract the recover-pin success fragment relies on: resource IDs for its icon and button text,
 * a stream of navigation events, and an entry point for close requests.
 */
package com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.recoverpin

import androidx.lifecycle.LiveData
import com.dorroria.atresplayer.tv.util.NavigationTarget

interface RecoverPinViewModel {

    val navigationEvents: LiveData<NavigationTarget>

    val buttonTextRes: Int

    val icon: Int

    fun onCloseRequested()
}
