/*
 * Binds promotion cards to offer card views: logo, title, subtitle, background, current and old
 * price. It then sets a click that hands the card to the listener, and an up-focus target based on
 * whether the alert banner shows at bind time. Unbinding clears the view's images so recycled
 * views drop the previous background.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.tv.card.PromotionCard
import app.util.setNextFocusUpForRow
import com.dorroria.atresplayer.tv.ui.cards.cardview.OfferCardView
import tracking.ClickTracker

class OfferCardPresenter(
    private val presenter: OfferCardListener,
    private val isAlertBannerShowed: () -> Boolean
) :
    Presenter() {
    override fun onCreateViewHolder(viewGroup: ViewGroup): ViewHolder {
        val offerCardview = OfferCardView(viewGroup.context)
        return ViewHolder(offerCardview)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val offerCardView = viewHolder.view as OfferCardView
        offerCardView.clearImages()
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {

        val offerCardView = viewHolder.view as OfferCardView

        // The adapter must hold only PromotionCard items; any other type throws
        // ClassCastException.
        val promotionCard = item as PromotionCard


        offerCardView.setLogo(promotionCard.logoUrl)
        offerCardView.setTitleText(promotionCard.title)
        offerCardView.setSubTitleText(promotionCard.subTitle)
        // The card's position is passed with the backgrounds to the view.
        offerCardView.setBackgroundImage(promotionCard.backgrounds, promotionCard.position)
        offerCardView.setPrice(promotionCard.price)
        offerCardView.setOldPrice(promotionCard.oldPrice)

        offerCardView.setOnClickListener {
            ClickTracker.trackClick(it)
            presenter.publishOffer(item as PromotionCard)
        }

        offerCardView.setNextFocusUpForRow(isAlertBannerShowed(), promotionCard.rowPosition)

    }
}
