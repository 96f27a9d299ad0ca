/*
 * Leanback presenter that binds GenericVerticalCard items to reusable expandable card views. On
 * each bind it sets size, channel logo, position and images, then fills the text content in a way
 * that depends on the item type. A click is tracked and then passed to the listener with the
 * card's main image. A selection callback that reports true clears the search. Unbinding releases
 * images and the selection callback, so a recycled view carries neither into its next item.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.tv.card.GenericVerticalCard
import com.dorroria.atresplayer.tv.ui.cards.cardview.ExpandableCardView2 as GenericVerticalCardView
import app.model.ItemType2 as ItemType
import tracking.ClickTracker
import app.util.formatDate
import app.util.formatStartTime
import app.util.getHourMinutePattern
import app.util.setNextFocusUpForRow

class GenericCardPresenter(
    private val presenter: VerticalCardListener,
    private val isAlertBannerShowed: () -> Boolean
) : Presenter() {

    companion object {
        /**
         * A new click listener is set on every bind, and it replaces whatever a recycled view held
         * for its previous item.
         */
        private fun bindCardClick(cardView: GenericVerticalCardView, cardPresenter: GenericCardPresenter, item: Any) =
            cardView.setOnClickListener { view -> onCardClick(cardPresenter, item, cardView, view) }

        private fun onCardClick(
            cardPresenter: GenericCardPresenter,
            item: Any,
            cardView: GenericVerticalCardView,
            view: View
        ) {
            ClickTracker.track(view)
            // The cast holds because the item is the same object that onBindViewHolder already
            // cast to GenericVerticalCard.
            cardPresenter.getPresenter().showVerticalCard(item as GenericVerticalCard, cardView.getMainImage())
        }

    }

    private fun getPresenter() = this.presenter

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val card = item as GenericVerticalCard
        val cardView = viewHolder.view as GenericVerticalCardView

        cardView.setCardSize(card.itemSize)
        cardView.setChannelImage(card.channelImageUrl)
        // Reset on every bind, because Leanback reuses the view for other items and it could still
        // hold an earlier item's expansion flag.
        cardView.hasToExpand = false
        cardView.position = card.position
        cardView.loadImage(card.images, card.itemSize)

        when (card.itemType) {
            ItemType.VERTICAL_FORMAT, ItemType.FORMAT -> {
                cardView.setVerticalFormatContent(
                    card.ticket,
                    card.title,
                    card.description,
                    card.videoCategory,
                    card.videoGenre,
                    card.ageRating,
                    card.claim
                )
            }
            ItemType.EDITORIALAGGREGATOR -> {
                cardView.setEditorialAggregatorContent(
                    card.ticket,
                    card.title,
                    card.description,
                    card.videoCategory,
                    card.videoGenre,
                    card.ageRating,
                    card.claim
                )
            }
            // For time-based types, the first argument is the start time in hour-minute form, or
            // null when startTime is null. The second is formatStartTime's text for the same
            // value.
            ItemType.VERTICAL_U7D, ItemType.U7D, ItemType.RECORDING -> {
                cardView.setTimeContent(
                    card.startTime?.let { date -> date.formatDate(getHourMinutePattern()) },
                    card.startTime.formatStartTime(cardView.context),
                    card.title,
                    card.description
                )
            }
            else -> { /*NOOP*/
            }
        }
        // Posted to the view's queue, so the click listener is attached on a later UI-thread pass
        // after this bind returns.
        cardView.post { bindCardClick(cardView, this@GenericCardPresenter, item) }
        // Only cards marked force-always-expanded get the full bind with the whole card object.
        if(card.isForceAlwaysExpanded) {
            cardView.bind(card)
        }
        // The callback is replaced on every bind and nulled on unbind, so a recycled view never
        // clears the search on behalf of an item that is gone.
        cardView.customSelectedListener = {
           result -> if(result) this@GenericCardPresenter.presenter.clearSearch()
       }
        // The upward focus target is worked out at bind time from the banner state and the row
        // position. It is not updated if the banner later appears or disappears.
        cardView.setNextFocusUpForRow(isAlertBannerShowed(), card.rowPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(
            GenericVerticalCardView(parent.context)
        )
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder.view as GenericVerticalCardView)
            .apply {
                clearImages()
                customSelectedListener = null
            }
    }
}
