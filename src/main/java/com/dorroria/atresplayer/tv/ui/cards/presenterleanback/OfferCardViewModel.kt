/*
 * Turns a promotion card into an offer navigation value and an analytics info event, exposed as
 * read-only LiveData. publishOffer sets the navigation value first and the info event second, both
 * with setValue, which must run on the main thread.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import app.analytics.page.BaseUiEvent
import app.analytics.page.ContentItemInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tv.card.OffersNavigationVO
import app.tv.card.PromotionCard
import javax.inject.Inject
import logging.Logger2
import app.model.ItemType2
import app.model.ViewType

class OfferCardViewModel @Inject constructor() : ViewModel(), OfferCardListener {

    private val _offerLiveData: MutableLiveData<OffersNavigationVO> = MutableLiveData()
    val offerLiveData: LiveData<OffersNavigationVO>
        get() = _offerLiveData

    private val _infoLiveData: MutableLiveData<BaseUiEvent> = MutableLiveData()
    val infoLiveData: LiveData<BaseUiEvent>
        get() = _infoLiveData

    override fun publishOffer(offerCard: PromotionCard) {
        publishOfferDetail(offerCard)
        publishOfferInfo(offerCard)
    }

    private fun publishOfferDetail(card: PromotionCard) {
        val id = card.id
        // Without an id no navigation value is published, but publishOfferInfo still runs, so an
        // info event can be emitted for a card that navigates nowhere.
        if (id != null) {
            Logger2.debugLogger.logValue(card.url)
            _offerLiveData.setValue(
                OffersNavigationVO(
                    url = card.url,
                    offerId = id,
                    rowType = ViewType.OFFERS
                )
            )
        }
    }

    /**
     * Fixed texts are used for the content id and both titles instead of card fields, and the item
     * type is always OFFER.
     */
    private fun publishOfferInfo(card: PromotionCard) {
        _infoLiveData.setValue(
            ContentItemInfo(
                isHighlight = false,
                mainChannel = card.isMainChannel,
                contentId = "no aplica",
                itemTitle = "Ver todo",
                chapter = "",
                rowTitle = card.rowTitle,
                rowPosition = card.rowPosition,
                position = card.position,
                formatTitle = "Ver todo",
                itemTypeVO = ItemType2.OFFER
            )
        )
    }

}
