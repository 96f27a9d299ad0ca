package com.dorroria.atresplayer.tv.ui.home

import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Nothing is registered when the fragment has no activity.
 */
fun Fragment.attachBackHandler(
    navigationMenuPresenter: NavigationMenuPresenter,
    previousBehaviour: (() -> Boolean)? = null
) {
    val parentActivity = activity
    // The callback is removed at the fragment's next pause, so a fragment that calls this on each
    // resume holds one at a time, and it is enabled only for MenuBackListener activities.
    parentActivity?.onBackPressedDispatcher?.let { onBackPressedDispatcher ->
        val callback = onBackPressedDispatcher.addCallback(
            this,
            parentActivity is NavigationMenuPresenter.MenuBackListener
        ) {
            // A true result means the back press was consumed; otherwise Home is selected.
            val hadPreviousBehaviour = previousBehaviour?.invoke() == true
            if (!hadPreviousBehaviour) {
                navigationMenuPresenter.selectHome()
            }
        }
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                callback.remove()
                owner.lifecycle.removeObserver(this)
            }
        })
    }

}
