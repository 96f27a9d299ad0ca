/*
 * Callback that takes a promotion card to publish as offer events.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import app.tv.card.PromotionCard

interface OfferCardListener {
    fun publishOffer(offerCard: PromotionCard)
}
