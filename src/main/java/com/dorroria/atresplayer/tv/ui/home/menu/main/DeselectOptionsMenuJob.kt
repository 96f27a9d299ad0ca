/*
 * Calls routeFocus(false) on every MenuOptionCardView among the options menu container's children;
 * other child types are skipped.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.main

import androidx.core.view.children
import app.menu.MenuOptionCardView

internal suspend fun HomeMenuFragment.deselectOptionsMenuJob() {
    binding.menuFragmentContainerOptionsMenu.children.forEach { child ->
        if (child is MenuOptionCardView)
            child.routeFocus(false)
    }
}
