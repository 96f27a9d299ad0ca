/*
 * A Leanback presenter that shows EPGGrouperVO items as GrouperItemView cards. At bind time it
 * asks the isGrouperSelected callback for the selected state. A click is first tracked and then
 * passed to onGrouperClicked with the bound item.
 */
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

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // A view or item of any other type is skipped silently, and the view is left unbound.
        val grouperView = viewHolder?.view as? GrouperItemView ?: return
        val grouperItem = item as? EPGGrouperVO ?: return

        grouperView.setText(grouperItem.name)
        // Selection is checked only during binding, so a later change shows only after the item is
        // rebound.
        grouperView.isSelected = isGrouperSelected(grouperItem)

        grouperView.setOnClickListener { onGrouperClick(it, grouperItem) }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val grouperView = GrouperItemView(context)
        return ViewHolder(grouperView)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        // GrouperItemView forwards this to its text child, which releases the lambda that held the
        // previous item.
        viewHolder?.view?.setOnClickListener(null)
    }

    private fun onGrouperClick(
        it: View,
        grouperItem: EPGGrouperVO
    ) {
        // Tracking runs before the click callback.
        ClickTracker.trackClick(it)
        onGrouperClicked(grouperItem)
    }
}
