/*
 * Defines the contract between the player screen and its view model: ad-skipping decisions,
 * turning video data into a playable item, recommendation URLs, analytics events and live-signal
 * callbacks. These callbacks feed the observable program and must-buy state.
 */
package com.dorroria.atresplayer.tv.ui.player.video

import androidx.lifecycle.LiveData
import app.analytics.page.BaseUiEvent
import app.model.BlackoutReason
import app.model.FreeWheelVO as FreeWheelVo
import com.dorroria.atresplayer.tv.entity.PlayerVideoVO
import player.media.LiveMediaItem

interface PlayerViewModel {
    val programState: LiveData<BlackoutReason>
    fun shouldSkipAds(freeWheel: FreeWheelVo?, freewheelPropertyDisabled: Boolean): Boolean
    fun toPlaybackItem(playerVideoVO: PlayerVideoVO): LiveMediaItem
    fun buildRecommendationUrl(recommendedRow: String): String
    fun trackLaunchEvent(event: BaseUiEvent)
    fun onAdvertisingGpi(timeads: Double)
    fun onProgramGeoSignal(geoSignal: String?)
    fun onLiveSignal()
    /**
     * Nothing is emitted here until subscribeToMustBuy has been called.
     */
    fun getMustBuyState() : LiveData<Boolean>
    fun subscribeToMustBuy()

}
