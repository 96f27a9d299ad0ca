/*
 * Supplies Leanback with a TagDistribCardView for each cell and shows the title of an ItemRowVO on
 * it. Items of any other type leave the card untouched, and unbinding only clears the card's
 * focus.
 */
package com.dorroria.atresplayer.tv.ui.genre

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.model.ItemRowVO

class TagDistribPresenter : Presenter() {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // A null or non-ItemRowVO item returns here and leaves the card showing whatever it held
        // before.
        val itemRow = item as? ItemRowVO ?: return
        (viewHolder.view as TagDistribCardView).setTagText(itemRow.title)
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = TagDistribCardView(parent.context)
        return Presenter.ViewHolder(view)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder.view as TagDistribCardView).clearFocus()
    }
}
