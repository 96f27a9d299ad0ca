/*
 * Turns a season card selection into two observable outputs and also exposes a loading flag.
 * showSeasonCard first posts a navigation value (url, type, channel image, title) to
 * seasonLiveData. It then posts an analytics UI event for the same card to cardLiveData.
 * resetLoading only posts false to loadingLiveData, and nothing in this class posts true.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import app.analytics.page.BaseUiEvent
import app.analytics.page.ContentItemInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tv.card.ChannelNavigationVO
import app.tv.card.GenericHorizontalSelectableCard
import javax.inject.Inject

class SeasonViewModel @Inject constructor() : ViewModel(), SeasonCardListener {

    private val _seasonLiveData = MutableLiveData<ChannelNavigationVO>()
    private val _cardLiveData = MutableLiveData<BaseUiEvent>()
    private val _loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Exposed with its mutable type, unlike cardLiveData and loadingLiveData, which are read-only
     * to callers.
     */
    val seasonLiveData: MutableLiveData<ChannelNavigationVO>
        get() = _seasonLiveData

    val cardLiveData: LiveData<BaseUiEvent>
        get() = _cardLiveData

    val loadingLiveData: LiveData<Boolean>
        get() = _loadingLiveData

    override fun showSeasonCard(genericSeasonCard: GenericHorizontalSelectableCard) {
        // The two posts go to separate LiveData objects, so an observer of only one of them sees
        // only that half.
        postSeasonCard(genericSeasonCard)
        postCardItem(genericSeasonCard)
    }

    override fun resetLoading() {
        _loadingLiveData.postValue(false)
    }

    private fun postSeasonCard(genericSeasonCard: GenericHorizontalSelectableCard) {
        _seasonLiveData.postValue(
            ChannelNavigationVO(
                genericSeasonCard.url,
                genericSeasonCard.type,
                genericSeasonCard.channelImageUrl,
                genericSeasonCard.title
            )
        )
    }

    /**
     * Builds the event with fixed false flags and empty strings. The card title fills two of the
     * slots, alongside row position, position within the row, and card type.
     */
    private fun postCardItem(itemCard: GenericHorizontalSelectableCard) {
        _cardLiveData.postValue(
            ContentItemInfo
                (
                false,
                false,
                "",
                itemCard.title,
                "",
                "",
                itemCard.rowPosition,
                itemCard.position,
                itemCard.title,
                itemCard.type,
                false
            )
        )
    }
}
