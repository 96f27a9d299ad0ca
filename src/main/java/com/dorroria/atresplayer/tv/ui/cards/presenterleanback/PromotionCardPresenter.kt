/*
 * Binds an ItemNavigationVO into a ContentCardView showing its claim text and background. Clicks
 * forward the item to the listener. Up-focus is set from the banner state and the row position.
 * Unbinding clears the image.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.tv.card.ItemNavigationVO
import app.util.setNextFocusUpForRow
import com.dorroria.atresplayer.tv.ui.cards.cardview.ContentCardView as PromotionCardView

class PromotionCardPresenter(
    private val presenter: PromotionCardListener,
    private val isAlertBannerShowed: () -> Boolean
) : Presenter() {

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val contentCard = viewHolder.view as PromotionCardView
        val promotionCard = item as ItemNavigationVO
        contentCard.setClaimText(promotionCard.claim)

        // The background is chosen from the item's backgrounds using the card's position.
        contentCard.loadBackground(promotionCard.backgrounds, promotionCard.position)
        contentCard.setOnClickListener {
            presenter.onPromotionSelected(promotionCard)
        }

        contentCard.setNextFocusUpForRow(isAlertBannerShowed(), promotionCard.rowPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(PromotionCardView(parent.context))

    /**
     * Clearing the image here keeps a recycled view from showing the previous promotion's
     * background.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as PromotionCardView).clearImage()
    }
}
