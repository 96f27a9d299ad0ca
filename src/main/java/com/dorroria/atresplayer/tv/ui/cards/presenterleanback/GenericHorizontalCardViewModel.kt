/*
 * Holds the state a horizontal card row exposes to its screen. On a click, onCardSelected first
 * publishes a navigation value that carries an EPG program built from the card, then an analytics
 * event for the same card. Selection, driven by the presenter, updates the images and position
 * streams on their own. All updates assign LiveData values, so they must run on the main thread.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.page.BaseUiEvent
import app.analytics.page.ContentItemInfo
import app.model.EPGProgramVO
import app.model.ImageList
import app.model.ItemType2
import app.tv.card.GenericHorizontalCard
import app.tv.card.GenericHorizontalNavigationVO
import javax.inject.Inject

class GenericHorizontalCardViewModel @Inject constructor() : ViewModel(),
    GenericHorizontalCardListener {

    private val _cardData = MutableLiveData<GenericHorizontalNavigationVO>()
    override val cardData: MutableLiveData<GenericHorizontalNavigationVO> get() = _cardData

    private val _cardInfo = MutableLiveData<BaseUiEvent>()
    val cardInfo: MutableLiveData<BaseUiEvent> get() = _cardInfo

    private val _images = MutableLiveData<ImageList?>()
    val images: LiveData<ImageList?> get() = _images

    private val _position = MutableLiveData<Int?>()
    val position: LiveData<Int?> get() = _position


    /**
     * A null start or end time becomes 0L and a null description becomes empty, so the program
     * value always has concrete times and text. The card's content id is passed as the program's
     * channel id.
     */
    private fun updateCardData(genericHorizontalCard: GenericHorizontalCard, mainImage: ImageView) {

        val url = genericHorizontalCard.url
        val images = genericHorizontalCard.images
        val channelImage = genericHorizontalCard.channelImageUrl
        val itemType = genericHorizontalCard.itemType
        val id = genericHorizontalCard.contentId
        val title = genericHorizontalCard.title
        val startTime = genericHorizontalCard.startTime ?: 0L
        val endTime = genericHorizontalCard.endTime ?: 0L
        val description = genericHorizontalCard.description ?: ""
        val liveLogo = genericHorizontalCard.programLogoUrl

        val programBasicInfo = EPGProgramVO(
            channelId = id,
            title = title,
            startTimeMillis = startTime,
            endTimeMillis = endTime,
            posterArts = images,
            channelImageUrl = channelImage,
            programLogoUrl = liveLogo,
            description = description,
            contentLink = url
        )


        // isStartOver is always false for navigation values built here.
        val cardNavigationData = GenericHorizontalNavigationVO(
            url = url,
            imageView = mainImage,
            previewBackgrounds = images,
            channelImageUrl = channelImage,
            typeVO = itemType,
            isStartOver = false,
            program = programBasicInfo
        )
        _cardData.value = cardNavigationData
    }

    private fun updateCardInfo(genericHorizontalCard: GenericHorizontalCard) {
        // isHighlight is always false and chapter always empty for cards of this model.
        val cardInfo = ContentItemInfo(
            isHighlight = false,
            mainChannel = genericHorizontalCard.isMainChannel,
            contentId = genericHorizontalCard.contentId,
            itemTitle = genericHorizontalCard.title,
            chapter = "",
            rowTitle = genericHorizontalCard.rowTitle,
            rowPosition = genericHorizontalCard.rowPosition,
            position = genericHorizontalCard.position,
            // Episodes, videos and continue-watching cards carry their format's title; the other
            // cards are their format.
            formatTitle = when (genericHorizontalCard.itemType) {
                // Example: an episode with a null formatTitle and title "Ep 1" reports "Ep 1";
                // with formatTitle "Show" it reports "Show". For formats, seasons and the rest,
                // the card title is used directly.
                ItemType2.EPISODE, ItemType2.VIDEO, ItemType2.CONTINUEWATCHING -> genericHorizontalCard.formatTitle ?: genericHorizontalCard.title
                else -> genericHorizontalCard.title
            },
            itemTypeVO = genericHorizontalCard.itemType,
            isRecommended = genericHorizontalCard.isRecommended
        )
        _cardInfo.value = cardInfo
    }

    /**
     * Navigation data is set before the analytics event, so observers of the two streams are
     * notified in that order.
     */
    override fun onCardSelected(genericHorizontalCard: GenericHorizontalCard, mainImage: ImageView) {
        updateCardData(genericHorizontalCard, mainImage)
        updateCardInfo(genericHorizontalCard)
    }

    override fun setImages(images: ImageList?, position: Int?) {
        this._images.value = images
    }

    /**
     * Setting null lets observers reset their images before setImages supplies the next list.
     */
    override fun clearImages() {
        this._images.value = null
    }

    /**
     * Receives the zero-based position from the presenter's selection listener.
     */
    override fun setPosition(itemPosition: Int) {
        this._position.value = itemPosition
    }
}
