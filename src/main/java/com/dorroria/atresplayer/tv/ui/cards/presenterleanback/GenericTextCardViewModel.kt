/*
 * Handles text-card selection for the presenter as a GenericTextCardListener. Each selection posts
 * two LiveData values: a ChannelNavigationVO for navigation, then a ContentItemInfo for analytics.
 * Both values are built only from the selected card. postValue hands delivery to the main thread,
 * so observers receive the values asynchronously and may be called from any thread.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.page.BaseUiEvent
import app.analytics.page.ContentItemInfo
import app.tv.card.ChannelNavigationVO
import app.tv.card.GenericHorizontalBaseCard
import javax.inject.Inject

class GenericTextCardViewModel @Inject constructor(

) : ViewModel(), GenericTextCardListener {

    private val _genericTextCard = MutableLiveData<ChannelNavigationVO>()
    private val _title = MutableLiveData<String>()
    val genericTextCard: MutableLiveData<ChannelNavigationVO>
        get() = _genericTextCard
    val title: LiveData<String>
        get() = _title
    private val _cardState = MutableLiveData<BaseUiEvent>()
    val cardState: LiveData<BaseUiEvent>
        get() = _cardState

    /**
     * The navigation value copies the card's url, type, channelImageUrl and title in the
     * constructor's positional order. Reordering the arguments would silently swap fields.
     */
    private fun postGenericText(genericTextCard: GenericHorizontalBaseCard){
        _genericTextCard.postValue(
            ChannelNavigationVO(
                genericTextCard.url,
                genericTextCard.type,
                genericTextCard.channelImageUrl,
                genericTextCard.title
            )
        )
    }

    /**
     * contentId and episodeId are sent as empty strings. The card title fills both title and
     * formatTitle. isView is taken from isRecommended.
     */
    private fun postCardState (item: GenericHorizontalBaseCard){
        _cardState.postValue(
            ContentItemInfo(
                isHeroBanner = false,
                isMainChannel = item.isMainChannel,
                contentId = "",
                title = item.title,
                episodeId = "",
                rowTitle = item.rowTitle,
                rowPosition = item.rowPosition,
                position = item.position,
                formatTitle = item.title,
                itemType = item.type,
                isView = item.isRecommended
            )
        )
    }

    /**
     * Navigation is posted before analytics. If two selections land before the main thread runs,
     * each LiveData delivers only the later card.
     */
    override fun onTextCardSelected(
        genericTextCard: GenericHorizontalBaseCard
    ) {
        postGenericText(genericTextCard)
        postCardState(genericTextCard)

    }
}
