/*
 * A view model that publishes the last clicked top-10 item as a Top10VO for observers of items.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import app.analytics.page.BaseUiEvent
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tv.card.ProgramItemVO
import app.tv.card.Top10VO
import javax.inject.Inject

class Top10ViewModel @Inject constructor() : ViewModel() {

    private val _items = MutableLiveData<Top10VO>()
    val items: LiveData<Top10VO>
        get() = _items

    private val details = MutableLiveData<BaseUiEvent>()

    /**
     * Passes on the ImageView itself, along with url, channel image and item type, so observers
     * receive the live view rather than a copy of its picture.
     */
    fun showItem(item: ProgramItemVO, image: ImageView) {
        _items.postValue(
            Top10VO(
                item.url,
                image,
                item.channelImageUrl,
                item.itemType
            )
        )
    }
}
