/*
 * Binds mutable horizontal cards to their card view. Each bind sets position and size, applies a
 * state chosen by item type, wires a click that passes the card and its main image to the
 * listener, and sets the up-focus target from the alert banner's state at bind time. Unbinding
 * clears the view's images so a recycled view drops the last card's pictures.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.model.ItemType2 as ItemType
import app.tv.card.GenericHorizontalMutableCard
import app.util.setNextFocusUpForRow
import com.dorroria.atresplayer.tv.ui.cards.cardview.GenericHorizontalMutableCardView
import tracking.ClickTracker

class GenericHorizontalMutableCardPresenter(
    private val presenter: HorizontalCardListener,
    private val isAlertBannerShowed: () -> Boolean
) :
    Presenter() {

    override fun onCreateViewHolder(viewGroup: ViewGroup): ViewHolder {
        return ViewHolder(GenericHorizontalMutableCardView(viewGroup.context))
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val genericHorizontalCardView = viewHolder.view as GenericHorizontalMutableCardView
        genericHorizontalCardView.clearImages()
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // The casts are unchecked: the adapter must supply only GenericHorizontalMutableCard
        // items.
        val genericHorizontalCard = item as GenericHorizontalMutableCard
        val genericHorizontalCardView = viewHolder.view as GenericHorizontalMutableCardView

        genericHorizontalCardView.setPosition(genericHorizontalCard.position)
        genericHorizontalCardView.setCardSize(genericHorizontalCard.itemSize)
        bindCardState(genericHorizontalCard, genericHorizontalCardView)

        // The handler captures this bind's item; rebinding a reused view replaces the listener.
        genericHorizontalCardView.setOnClickListener {
            ClickTracker.trackClick(it)
            presenter.publishHorizontalCard(
                item as GenericHorizontalMutableCard,
                genericHorizontalCardView.getMainImage()
            )
        }

        genericHorizontalCardView.setNextFocusUpForRow(isAlertBannerShowed(), genericHorizontalCard.rowPosition)

    }

    private fun bindCardState(
        genericHorizontalCard: GenericHorizontalMutableCard,
        genericHorizontalCardView: GenericHorizontalMutableCardView
    ) {
        // Episode and continue-watching cards share the continue-watching state. Only LIVE gets
        // the live state, not LIVE_CHANNEL. Every other type makes no state call.
        when (genericHorizontalCard.itemType) {
            ItemType.EPISODE,
            ItemType.CONTINUEWATCHING -> genericHorizontalCardView.setContinueWatching(
                genericHorizontalCard
            )
            ItemType.LIVE -> genericHorizontalCardView.setLiveCard(genericHorizontalCard)
            else -> {}
        }
    }


}
