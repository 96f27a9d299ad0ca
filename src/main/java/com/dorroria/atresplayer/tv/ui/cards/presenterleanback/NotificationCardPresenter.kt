/*
 * Binds notification activity items into NotificationCardView cards. Clicks are tracked and then
 * forwarded to the listener, which is also handed to each view.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.tv.card.ActivityItem
import com.dorroria.atresplayer.tv.ui.cards.cardview.NotificationCardView
import tracking.ClickTracker

class NotificationCardPresenter(private val mPresenter: NotificationPresenterListener) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = NotificationCardView(parent.context, mPresenter)
        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // The cast is unchecked, so any other item type throws ClassCastException.
        item as ActivityItem
        val cardView = viewHolder.view as NotificationCardView
        cardView.bind(item)
        cardView.setOnClickListener {
            ClickTracker.trackClick(it)
            mPresenter.showNotificationCard(item)
        }
    }

    /**
     * Nothing is released on unbind; the next bind rebinds the item and replaces the click
     * listener.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}

}
