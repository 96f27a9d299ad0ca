/*
 * Binds ranked program items to channel card views for a top-10 row. Each bind sets size,
 * position, images, channel logo, ranking number, claim and ticket, then attaches a click handler.
 * The click handler tracks the click and passes the item and its main image to
 * Top10ViewModel.showItem. Unbinding clears images and the selection listener before the view is
 * reused.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.tv.card.ProgramItemVO
import com.dorroria.atresplayer.tv.ui.cards.cardview.ChannelCardView as Top10CardView
import tracking.ClickTracker
import app.util.setNextFocusUpForRow

class Top10CardPresenter(
    private val presenter: Top10ViewModel,
    private val isAlertBannerShowed: () -> Boolean
) : Presenter() {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {

        val card = item as ProgramItemVO
        val cardView = viewHolder.view as Top10CardView

        cardView.setCardSize(card.itemSize)
        cardView.setPosition(card.position)

        cardView.loadImages(card.images, card.itemSize)
        cardView.setChannelImage(card.channelImageUrl)
        // The ranking number and setPosition both take card.position, so the shown rank follows
        // the item's position in the row.
        cardView.setNumberRanking(card.position)
        cardView.setClaim(card.claim)
        cardView.setTicket(card.ticket)
        // Unlike the generic presenter, the click listener is attached straight away rather than
        // posted.
        cardView.setOnClickListener { view -> onCardClick(this, item, cardView, view) }
            cardView.setNextFocusUpForRow(isAlertBannerShowed(), card.rowPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(
            Top10CardView(parent.context)
        )
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder.view as Top10CardView)
            .apply {
                clearImages()
                setCustomSelectedListener(null)
            }
    }

    companion object {
        /**
         * The cast to ProgramItemVO holds because the item is the one onBindViewHolder already
         * cast.
         */
        private fun onCardClick(
            cardPresenter: Top10CardPresenter,
            item: Any,
            cardView: Top10CardView,
            view: View
        ) {
            ClickTracker.track(view)
            cardPresenter.presenter.showItem(item as ProgramItemVO, cardView.mainImage)
        }
    }
}
