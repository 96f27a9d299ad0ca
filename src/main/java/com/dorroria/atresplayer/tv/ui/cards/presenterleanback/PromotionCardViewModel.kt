/*
 * Turns a selected promotion item into a navigation value and an analytics event.
 * onPromotionSelected updates navigation first and then the event, and it publishes the event even
 * when no navigation value was set. Both streams assign LiveData values, so callers must be on the
 * main thread.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.page.BaseUiEvent
import app.analytics.page.ContentItemInfo
import app.model.ViewType
import app.tv.card.ItemNavigationVO
import app.tv.card.PromotionNavigationVO
import logging.Logger2
import javax.inject.Inject

class PromotionCardViewModel @Inject constructor() : ViewModel(), PromotionCardListener {

    private val _cardData = MutableLiveData<PromotionNavigationVO>()
    val cardData: LiveData<PromotionNavigationVO> get() = _cardData

    private val _cardInfo = MutableLiveData<BaseUiEvent>()
    val cardInfo: LiveData<BaseUiEvent> get() = _cardInfo

    /**
     * A null id publishes nothing, so observers of cardData get no update for that selection.
     * Otherwise the URL is logged and a navigation value with row type PROMOTION is set.
     */
    private fun updateCardData(promotionCard: ItemNavigationVO) {
        val promotionId = promotionCard.id
        if (promotionId != null) {
            Logger2.log(promotionCard.url)
            val cardNavigationData = PromotionNavigationVO(
                url = promotionCard.url,
                promotionId = promotionId,
                rowType = ViewType.PROMOTION,
                rowItemType = promotionCard.rowItemType
            )
            _cardData.value = cardNavigationData
        }
    }

    private fun updateCardInfo(promotionCard: ItemNavigationVO) {
        // Content id, item title and format title are fixed literals, not card data; only the
        // channel flag, row, position and item type come from the item.
        val cardInfo = ContentItemInfo(
            isHighlight = false,
            mainChannel = promotionCard.isMainChannel,
            contentId = "no aplica",
            itemTitle = "Ver todo",
            rowTitle = promotionCard.rowTitle,
            rowPosition = promotionCard.rowPosition,
            position = promotionCard.position,
            formatTitle = "Ver todo",
            itemTypeVO = promotionCard.rowItemType,
            chapter = ""
        )
        _cardInfo.value = cardInfo
    }

    override fun onPromotionSelected(promotionCard: ItemNavigationVO) {
        updateCardData(promotionCard)
        updateCardInfo(promotionCard)

    }

}
