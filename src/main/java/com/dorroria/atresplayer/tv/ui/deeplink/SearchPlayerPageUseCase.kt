package com.dorroria.atresplayer.tv.ui.deeplink

import com.velrilix.atresplayercore.usecase.usecase.PageHrefMarker

/**
 * Finds the page of a format, or of one of its seasons or episodes, for a deep link.
 */
typealias SearchPlayerPageUseCase = PageHrefMarker
