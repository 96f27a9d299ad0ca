/*
 * A view model that turns audio-description play requests into one observable value. Observers of
 * urlLiveData get each URL tagged with the AUDIODESCRIPTION item type.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tv.card.AudioDescriptionTabVO
import app.model.ItemType2 as ItemType
import javax.inject.Inject

class AudioDescriptionViewModel @Inject constructor() : ViewModel(), AudioDescriptionListener {

    private val _urlLiveData = MutableLiveData<AudioDescriptionTabVO>()

    val urlLiveData: MutableLiveData<AudioDescriptionTabVO>
        get() = _urlLiveData

    override fun playAudioDescription(url: String) {
        // postValue can be called from any thread, and the value reaches observers on the main
        // thread. If several posts land before delivery, observers see only the last one.
        this._urlLiveData.postValue(AudioDescriptionTabVO(url, ItemType.AUDIODESCRIPTION))
    }
}
