/*
 * Binds selectable season cards: it sets the title and the selection look, forwards tracked clicks
 * to the listener, and sets the up-focus target from the alert banner flag and the item's
 * position.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.tv.card.GenericHorizontalSelectableCard
import com.dorroria.atresplayer.tv.ui.cards.cardview.SeasonCardView
import tracking.ClickTracker
import app.util.setNextFocusUpForRow

class SeasonCardPresenter(
    private val presenter: SeasonCardListener,
    private val isAlertBannerShowed: () -> Boolean
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = SeasonCardView(parent.context, presenter)
        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        item as GenericHorizontalSelectableCard
        val cardView = viewHolder.view as SeasonCardView
        cardView.setTextTitle(item.title)
        // Both branches are needed because card views are reused; setting only the selected state
        // would leave an old mark on a reused view.
        if (item.isSelected) {
            cardView.markSelected()
        } else {
            cardView.markUnselected()
        }
        cardView.setOnClickListener {
            ClickTracker.trackClick(it)
            presenter.showSeasonCard(item)
        }

        // The flag is read on each bind, so a change to the banner applies only to cards bound
        // afterwards.
        cardView.setNextFocusUpForRow(isAlertBannerShowed(), item.position)
    }

    /**
     * On unbind the view's image is cleared.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as SeasonCardView).clearImage()
    }

}
