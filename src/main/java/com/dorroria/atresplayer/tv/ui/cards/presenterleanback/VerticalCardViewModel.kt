/*
 * Handles vertical-card selection and search clearing through LiveData. A selection posts a
 * VerticalGenericNavigationVO for navigation and then a ContentItemInfo for analytics. Clearing
 * the search posts an empty query on a separate stream.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.page.BaseUiEvent
import app.analytics.page.ContentItemInfo
import app.tv.card.GenericVerticalCard
import app.tv.card.VerticalGenericNavigationVO
import javax.inject.Inject

class VerticalCardViewModel @Inject constructor(

) : ViewModel(), VerticalCardListener {
    private val _verticalCard = MutableLiveData<VerticalGenericNavigationVO>()
    override val verticalCard: LiveData<VerticalGenericNavigationVO>
        get() = _verticalCard

    private val _cardState = MutableLiveData<BaseUiEvent>()
    val cardState: LiveData<BaseUiEvent>
        get() = _cardState

    /**
     * The navigation value carries the clicked ImageView along with the card's url, channel image
     * and item type.
     */
    private fun postVerticalCard(item: GenericVerticalCard, mainImage: ImageView){
        _verticalCard.postValue(
            VerticalGenericNavigationVO(
                item.url,
                mainImage,
                item.channelImageUrl,
                item.itemType
            )
        )
    }

    /**
     * episodeId is always empty and isHeroBanner is always false. The title fills both title and
     * formatTitle, and isView follows isRecommended.
     */
    private fun postCardState(item: GenericVerticalCard){
        _cardState.postValue(
            ContentItemInfo(
                isHeroBanner = false,
                isMainChannel = item.isMainChannel,
                contentId = item.contentId,
                title = item.title,
                episodeId = "",
                rowTitle = item.rowTitle,
                rowPosition = item.rowPosition,
                position = item.position,
                formatTitle = item.title,
                itemType = item.itemType,
                isView = item.isRecommended
            )
        )
    }

    private val _searchQuery = MutableLiveData<String>()
    val searchQuery: LiveData<String>
        get() = _searchQuery

    /**
     * The empty string is posted as the cleared query, even if the query is already empty.
     */
    override fun clearSearch() {
        _searchQuery.postValue("")
    }

    /**
     * Navigation is posted before analytics. Two quick selections may each deliver only the second
     * card.
     */
    override fun showVerticalCard(genericVerticalCard: GenericVerticalCard, mainImage: ImageView) {
        postVerticalCard(genericVerticalCard, mainImage)
        postCardState(genericVerticalCard)
    }
}
