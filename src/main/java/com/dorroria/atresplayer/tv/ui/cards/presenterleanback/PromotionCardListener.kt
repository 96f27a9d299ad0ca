/*
 * Callback reporting a selected promotion item with its navigation data.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import app.tv.card.ItemNavigationVO

interface PromotionCardListener {

    fun onPromotionSelected(promotionCard: ItemNavigationVO)

}
