package app.tv.ui

import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import tracking.ClickTracker

import app.model.EPGGrouperVO

class GrouperPresenter(
    private val onGrouperClicked: (EPGGrouperVO) -> Unit,
    private val isGrouperSelected: (EPGGrouperVO) -> Boolean
) : Presenter() {

    override fun d(viewHolder: a_2?, item: Any?) {
        // Returns silently if the holder's view is not a GrouperItemView or the item is not an
        // EPGGrouperVO.
        val grouperView = viewHolder?.a as? GrouperItemView ?: return
        val grouperItem = item as? EPGGrouperVO ?: return

        grouperView.setText(grouperItem.name)
        // Selection is decided by the caller's predicate on every call, so reused views never keep
        // a stale state.
        grouperView.isSelected = isGrouperSelected(grouperItem)

        grouperView.setOnClickListener { onGrouperClick(it, grouperItem) }
    }

    override fun f(parent: ViewGroup): a_2 {
        val context = parent.context
        val grouperView = GrouperItemView(context)
        return a_2(grouperView)
    }

    override fun g(viewHolder: a_2?) {
        // Drops the listener so the recycled view no longer holds the lambda capturing the
        // previous EPGGrouperVO.
        viewHolder?.a?.setOnClickListener(null)
    }

    private fun onGrouperClick(
        it: View,
        grouperItem: EPGGrouperVO
    ) {
        // The click is tracked before the callback, so it is still recorded if the callback
        // navigates away.
        ClickTracker.trackClick(it)
        onGrouperClicked(grouperItem)
    }
}
