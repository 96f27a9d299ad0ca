package com.dorroria.atresplayer.tv.ui.player

import com.velrilix.atresplayercore.usecase.entity.PagePlayerBO
import com.velrilix.atresplayercore.usecase.entity.PlayerVideoBO

/**
 * Carries a page player, its video and whether a PIN must be entered; all three properties can be
 * reassigned.
 */
data class ParentalData (var pagePlayerBO: PagePlayerBO, var playerVideoBO: PlayerVideoBO, var requiresPin: Boolean)
