/*
 * Turns a selected face card into observable state. onFaceCardSelected builds a navigation value
 * from the card's link, the clicked image view and the channel image, publishes it, and then
 * publishes an analytics event for the same card. setPosition publishes a position on its own
 * stream. Every update uses setValue, so callers must be on the main thread, and observers receive
 * the navigation value before the event.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.page.BaseUiEvent
import app.analytics.page.ContentItemInfo
import app.model.ItemType2 as ItemType
import app.tv.card.FaceCard
import app.tv.card.FaceNavigationVO
import javax.inject.Inject

class FaceCardViewModel @Inject constructor() : ViewModel(), FaceCardListener {

    private val _cardData = MutableLiveData<FaceNavigationVO>()
    private val _cardInfo = MutableLiveData<BaseUiEvent>()

    val cardData: LiveData<FaceNavigationVO> get() = _cardData
    val position: LiveData<Int> get() = _position
    val cardInfo: LiveData<BaseUiEvent> get() = _cardInfo

    private val _position = MutableLiveData<Int>()

    override fun onFaceCardSelected(faceCard: FaceCard, mainImage: ImageView) {
        val data = FaceNavigationVO(faceCard.url, mainImage, faceCard.channelImageUrl)
        // setValue delivers to active observers at once, so navigation observers react before the
        // analytics event below is set.
        _cardData.setValue(data)
        updateCardInfo(faceCard)
    }

    private fun updateCardInfo(faceCard: FaceCard) {
        // formatTitle is a fixed placeholder and itemTypeVO is always FACE, whatever the
        // card holds.
        _cardInfo.setValue(
            ContentItemInfo(
                isHighlight = false,
                mainChannel = faceCard.isMainChannel,
                contentId = faceCard.contentId,
                rowTitle = faceCard.rowTitle,
                chapter = "",
                itemTitle = faceCard.title,
                rowPosition = faceCard.rowPosition,
                position = faceCard.position,
                formatTitle = "no aplica",
                itemTypeVO = ItemType.FACE
            )
        )
    }

    /**
     * Publishes the position unchanged, with no range check.
     */
    override fun setPosition(itemPosition: Int) {
        this._position.value = itemPosition
    }

}
