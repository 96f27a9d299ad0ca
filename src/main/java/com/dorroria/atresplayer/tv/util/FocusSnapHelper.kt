/*
 * Snaps a RecyclerView to the item holding input focus. The helper attaches itself on
 * construction, and findSnapView walks up from the focused view to the recycler's direct child.
 */
package com.dorroria.atresplayer.tv.util

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

class FocusSnapHelper(private val recyclerView: RecyclerView) : LinearSnapHelper() {
    init {
        attachToRecyclerView(recyclerView)
    }

    private fun findChildOfRecyclerView(focusedView: View?): View?{
        return when {
            // Yields null when nothing is focused or the walk reaches the tree's root without
            // meeting the recycler.
            focusedView == null || focusedView.parent == null -> null
            focusedView.parent != recyclerView -> findChildOfRecyclerView(focusedView.parent as? ViewGroup)
            else -> focusedView
        }
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        return findChildOfRecyclerView(recyclerView.findFocus())
    }
}
