package com.dorroria.atresplayer.tv.ui.home

import androidx.activity.addCallback
import androidx.fragment.app.Fragment

/**
 * Nothing is registered when the fragment has no activity.
 */
fun Fragment.attachBackHandler(
    navigationMenuPresenter: NavigationMenuPresenter,
    previousBehaviour: (() -> Boolean)? = null
) {
    val parentActivity = activity
    // The callback is removed with the fragment's lifecycle and enabled only for MenuBackListener
    // activities.
    parentActivity?.onBackPressedDispatcher?.let { onBackPressedDispatcher ->
        onBackPressedDispatcher.addCallback(
            this,
            parentActivity is NavigationMenuPresenter.MenuBackListener
        ) {
            // A true result means the back press was consumed; otherwise Home is selected.
            val hadPreviousBehaviour = previousBehaviour?.invoke() == true
            if (!hadPreviousBehaviour) {
                navigationMenuPresenter.selectHome()
            }
        }
    }

}
