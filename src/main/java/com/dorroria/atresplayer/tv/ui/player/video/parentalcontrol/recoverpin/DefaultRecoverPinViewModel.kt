/*
 * Supplies the recover-pin success screen with a fixed icon and button text, and turns a close
 * request into a CLOSE navigation event. The fragment observes navigationEvents and finishes its
 * activity when CLOSE arrives.
 */
package com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.recoverpin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.util.NavigationTarget
import javax.inject.Inject

class DefaultRecoverPinViewModel @Inject constructor() : ViewModel(), RecoverPinViewModel {

    private val mutableNavigationEvents = MutableLiveData<NavigationTarget>()

    override val navigationEvents: LiveData<NavigationTarget>
        get() = mutableNavigationEvents

    override val icon: Int
        get() = R.drawable.ic_success_recover_pin

    override val buttonTextRes: Int
        get() = R.string.recover_pin_message_button

    override fun onCloseRequested() {
        // Assigning value must happen on the main thread, and an active observer receives CLOSE
        // right away.
        mutableNavigationEvents.value = NavigationTarget.CLOSE
    }
}
