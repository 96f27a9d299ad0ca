/*
 * A process-wide singleton that holds a page and video pair and a channel name between screens.
 * The pair can only be set through updateParentalData, while channel is written directly. Each
 * value stays until its clear method sets it back to null.
 */
package com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol

import com.velrilix.atresplayercore.usecase.entity.PagePlayerBO
import com.velrilix.atresplayercore.usecase.entity.PlayerVideoBO

object ParentalDataHolder {
    var parentalData: Pair<PagePlayerBO, PlayerVideoBO>? = null
        private set
    var channel: String? = null

    fun updateParentalData(parentalData: Pair<PagePlayerBO, PlayerVideoBO>) {
        this.parentalData = parentalData
    }

    fun clearParentalData() { parentalData = null }
    fun clearChannel() { channel = null }
}
