package com.dorroria.atresplayer.tv.ui.player.video.controls

import com.dorroria.atresplayer.tv.ui.player.PlayerView

/**
 * Start-over mode, read as a property: the player view model disables FreeWheel while in it.
 */
internal val PlayerView.isFreeWheelDisabled: Boolean
    get() = isFreeWheelDisabled()
