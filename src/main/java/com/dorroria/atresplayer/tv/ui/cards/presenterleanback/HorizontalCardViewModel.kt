/*
 * Turns a horizontal card into two LiveData events: a navigation value carrying the card's image
 * view and an EPG program built from its fields, then an analytics item-info event.
 * publishHorizontalCard is the only public entry point and always sets mainCard before cardInfo,
 * so observers of both see the navigation value first. Both are set with setValue, which LiveData
 * requires to be called on the main thread.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import app.analytics.page.BaseUiEvent
import app.analytics.page.ContentItemInfo
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tv.card.GenericHorizontalMutableCard
import app.tv.card.GenericHorizontalNavigationVO
import javax.inject.Inject
import app.model.EPGProgramVO

class HorizontalCardViewModel @Inject constructor() : ViewModel(), HorizontalCardListener {

    private val _mainCard: MutableLiveData<GenericHorizontalNavigationVO> = MutableLiveData()
    val mainCard: MutableLiveData<GenericHorizontalNavigationVO>
        get() = _mainCard

    private val _cardInfo: MutableLiveData<BaseUiEvent> = MutableLiveData()
    val cardInfo: MutableLiveData<BaseUiEvent>
        get() = _cardInfo

    private fun publishMainCard(card: GenericHorizontalMutableCard, mainImage: ImageView) {
        val url = card.url
        val images = card.images
        val channelImageUrl = card.channelImageUrl
        val itemType = card.itemType
        val contentId = card.contentId
        val title = card.title
        // A missing time becomes 0L and a missing description becomes an empty string, so the
        // program always gets non-null values here.
        val startTime = card.startTime ?: 0L
        val endTime = card.endTime ?: 0L
        val description = card.description ?: ""
        val episodeTitle = url

        // The card's contentId is passed as the program's channel id.
        val program = EPGProgramVO(
            channelId = contentId,
            title = title,
            startTimeMillis = startTime,
            endTimeMillis = endTime,
            posterArts = images,
            channelImageUrl = channelImageUrl,
            programLogoUrl = card.programLogoUrl,
            description = description,
            episodeTitle = episodeTitle,
        )

        // Start-over is always false for cards published here.
        _mainCard.setValue(
            GenericHorizontalNavigationVO(
                url = url,
                imageView = mainImage,
                previewBackgrounds = images,
                channelImageUrl = channelImageUrl,
                typeVO = itemType,
                isStartOver = false,
                program = program
            )
        )

    }

    /**
     * The card title fills both itemTitle and formatTitle; chapter is always empty and isHighlight
     * is always false.
     */
    private fun publishCardInfo(card: GenericHorizontalMutableCard) {
        _cardInfo.setValue(
            ContentItemInfo(
                isHighlight = false,
                mainChannel = card.isMainChannel,
                contentId = card.contentId,
                itemTitle = card.title,
                chapter = "",
                rowTitle = card.rowTitle,
                rowPosition = card.rowPosition,
                position = card.position,
                formatTitle = card.title,
                itemTypeVO = card.itemType,
                isRecommended = card.isRecommended
            )
        )
    }

    override fun publishHorizontalCard(genericHorizontalMutableCard: GenericHorizontalMutableCard, mainImage: ImageView) {
        publishMainCard(genericHorizontalMutableCard, mainImage)
        publishCardInfo(genericHorizontalMutableCard)
    }

}
