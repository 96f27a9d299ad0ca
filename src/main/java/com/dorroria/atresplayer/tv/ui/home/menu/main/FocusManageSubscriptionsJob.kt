/*
 * Focuses the manage-subscriptions packages row looked up in the host activity, then restores the
 * avatar state.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.main

import android.widget.FrameLayout
import com.dorroria.atresplayer.tv.R
import kotlinx.coroutines.delay

internal suspend fun HomeMenuFragment.focusManageSubscriptionsJob() {
    // Focus manage suscriptions
    val row = activity?.findViewById<FrameLayout>(R.id.managesubscriptions_packages_row)
    // With no activity or no such row, no focus request is made.
    row?.requestFocus()

    // Suspends for one millisecond before the avatar state is restored.
    delay(1)
    restoreAvatarStateOf()
}
