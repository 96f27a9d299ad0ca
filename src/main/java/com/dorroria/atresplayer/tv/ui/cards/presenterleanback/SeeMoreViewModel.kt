/*
 * Handles see-more clicks by logging the item's URL and posting two LiveData values. The first is
 * a SeeMoreNavigationVO that pairs the URL with the row type. The second is a ContentItemInfo
 * analytics event.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.page.BaseUiEvent
import app.analytics.page.ContentItemInfo
import logging.Logger2
import app.model.ItemType2
import app.model.ViewType
import app.tv.card.BaseNavigationVO
import app.tv.card.SeeMoreNavigationVO
import javax.inject.Inject

class SeeMoreViewModel @Inject constructor() : ViewModel(), SeeMoreListener {

    private val _seeMoreState = MutableLiveData<SeeMoreNavigationVO>()
    val seeMoreState: LiveData<SeeMoreNavigationVO>
        get() = _seeMoreState

    private val _cardState = MutableLiveData<BaseUiEvent>()
    val cardState: LiveData<BaseUiEvent>
        get() = _cardState

    private fun postSeeMoreState(item: BaseNavigationVO, rowType: ViewType) {
        _seeMoreState.postValue(SeeMoreNavigationVO(item.url, rowType))
    }

    private fun postSeeMoreCard(item: BaseNavigationVO){
        _cardState.postValue(
            ContentItemInfo(
                isHeroBanner = false,
                isMainChannel = item.isMainChannel,
                contentId = "no aplica",
                title = "Ver todo",
                episodeId = "",
                rowTitle = item.rowTitle,
                rowPosition = item.rowPosition,
                position = item.position,
                formatTitle = "Ver todo",
                itemType = ItemType2.SEEMORE
            )
        )
    }


    /**
     * The URL is logged first, then navigation is posted, then analytics, so both streams carry
     * the same click.
     */
    override fun onSeeMoreClicked(item: BaseNavigationVO, rowType: ViewType) {
        Logger2.debugLogger.log("SeeMoreUrl", item.url)
        postSeeMoreState(item, rowType)
        postSeeMoreCard(item)
    }
}
