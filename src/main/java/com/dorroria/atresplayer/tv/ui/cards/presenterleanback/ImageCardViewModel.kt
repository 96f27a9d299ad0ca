/*
 * Receives image-card callbacks and turns each one into LiveData that the screen observes. The
 * values cover the image URL, the image list with its position, the focus position, ad removal and
 * navigation. Both selection callbacks post a GenericHighlightNavigationVO followed by a
 * ContentItemInfo analytics event. They differ only in the isTopTen flag. Every update goes
 * through postValue, so each stream delivers only its latest value per main-thread pass.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.page.BaseUiEvent
import app.analytics.page.ContentItemInfo
import app.model.ImageList
import app.tv.card.GenericHighlightCard
import app.tv.card.GenericHighlightNavigationVO as GenericHighlightNavigation
import javax.inject.Inject

class ImageCardViewModel @Inject constructor() : ViewModel(), ImageCardListener {

    private var _imageCard = MutableLiveData<GenericHighlightNavigation>()
    val imageCard: LiveData<GenericHighlightNavigation>
        get() = _imageCard

    private val _cardState = MutableLiveData<BaseUiEvent>()
    val cardState: LiveData<BaseUiEvent>
        get() = _cardState

    /**
     * Written together with the image position by setImages, but as two separate LiveData values,
     * so an observer of one stream does not see the other's value.
     */
    private val _images = MutableLiveData<ImageList?>()
    val images: LiveData<ImageList?>
        get() = _images

    private val _imagePosition = MutableLiveData<Int?>()
    val imagePosition: LiveData<Int?>
        get() = _imagePosition

    private val _position = MutableLiveData<Int>()
    val position: LiveData<Int>
        get() = _position

    private val _url = MutableLiveData<String>()
    val url: LiveData<String>
        get() = _url

    /**
     * isHeroBanner follows isHighlight. A null formatTitle is sent as an empty string. isView is
     * always false for image cards.
     */
    private fun postCardState(item: GenericHighlightCard){
        _cardState.postValue(
            ContentItemInfo(
                isHeroBanner = item.isHighlight,
                isMainChannel = item.isMainChannel,
                contentId = item.contentId,
                title = item.title,
                episodeId = "",
                rowTitle = item.rowTitle,
                rowPosition = item.rowPosition,
                position = item.position,
                formatTitle = item.formatTitle ?: "",
                itemType = item.itemType,
                isView = false
            )
        )
    }

    override fun setImageUrl(url: String){
        _url.postValue(url)
    }

    override fun setImages(images: ImageList?, position: Int?){
        _images.postValue(images)
        // The position may be null; it is posted as it is.
        _imagePosition.postValue(position)
    }

    /**
     * The navigation value holds the clicked ImageView itself alongside the card's url, images,
     * channel image and item type.
     */
    override fun showImageCard(item: GenericHighlightCard, mainImage: ImageView){
        _imageCard.postValue(
            GenericHighlightNavigation(
                item.url,
                mainImage,
                item.images,
                item.channelImageUrl,
                item.itemType
            )
        )
        postCardState(item)
    }

    /**
     * Identical to showImageCard except that isTopTen is set to true on the navigation value.
     */
    override fun showImageCardWithPlay(item: GenericHighlightCard, mainImage: ImageView){
        _imageCard.postValue(
            GenericHighlightNavigation(
                item.url,
                mainImage,
                item.images,
                item.channelImageUrl,
                item.itemType,
                isTopTen = true
            )
        )
        postCardState(item)
    }

    private val removedAdIndex = MutableLiveData<Int>()

    /** Index of an ad card that has nothing to show and leaves the highlight row. */
    fun getRemovedAdIndex(): LiveData<Int> = removedAdIndex

    /**
     * With postValue, removeAd(2) followed quickly by removeAd(5) may reach observers only as 5,
     * so a removal can be skipped.
     */
    fun removeAd(index: Int) {
        removedAdIndex.postValue(index)
    }

    /**
     * Receives the focus position, which the face card presenter reports as its card position
     * minus one.
     */
    override fun setPosition(position: Int){
        _position.postValue(position)
    }
}
