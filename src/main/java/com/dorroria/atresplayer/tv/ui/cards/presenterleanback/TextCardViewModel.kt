/*
 * Implements CardEventListener by turning card events into LiveData. Text cards become channel
 * navigation values after a short delay that collapses rapid calls. Tab changes and alert banner
 * requests are passed on as soon as they arrive.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import app.analytics.page.BaseUiEvent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tv.card.ChannelNavigationVO
import app.tv.card.EventTabChangePosition
import app.tv.card.GenericHorizontalBaseCard
import javax.inject.Inject

class TextCardViewModel @Inject constructor() : ViewModel(), CardEventListener {

    private val _textInfo: MutableLiveData<ChannelNavigationVO> = MutableLiveData()
    val textInfo: MutableLiveData<ChannelNavigationVO>
        get() = _textInfo

    private val _info: MutableLiveData<BaseUiEvent> = MutableLiveData()
    val info: LiveData<BaseUiEvent>
        get() = _info

    private val _tabChange: MutableLiveData<EventTabChangePosition> = MutableLiveData()
    val tabChange: LiveData<EventTabChangePosition>
        get() = _tabChange

    private val _alertBannerVisible: MutableLiveData<Boolean> = MutableLiveData()
    val alertBannerVisible: LiveData<Boolean>
        get() = _alertBannerVisible

    /**
     * Title of the last published text card. A card whose title matches it is skipped, so focusing
     * the same card again publishes nothing.
     */
    private var lastText = ""
    private var handler: Handler? = null

    override fun changeEventTab(eventTabChangePosition: EventTabChangePosition) {
        _tabChange.setValue(eventTabChangePosition)
    }

    /**
     * Any pending post is cancelled and a new one is made on the main looper after 300 ms.
     * Focusing card A and then card B within 300 ms publishes only B.
     */
    override fun scheduleTextCard(genericTextCard: GenericHorizontalBaseCard) {
        this.handler?.removeCallbacksAndMessages(null)
        this.handler = null
        this.handler = Handler(Looper.getMainLooper()).apply {
            postDelayed({
                if (this@TextCardViewModel.lastText != genericTextCard.title) {
                    this@TextCardViewModel.lastText = genericTextCard.title
                    publishText(genericTextCard)
                }
            }, 300)
        }
    }

    /**
     * This class only ever sets the value to true; nothing here hides the banner.
     */
    override fun showAlertBanner() {
        _alertBannerVisible.setValue(true)
    }

    private fun publishText(card: GenericHorizontalBaseCard) {
        _textInfo.setValue(
            ChannelNavigationVO(
                url = card.url,
                rowType = card.type,
                channelImageUrl = card.channelImageUrl,
                itemTitle = card.title
            )
        )
    }

    companion object

}
