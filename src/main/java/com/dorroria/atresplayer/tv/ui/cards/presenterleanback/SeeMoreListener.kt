/*
 * Receives a see-more click together with its item and the originating row type.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import app.model.ViewType
import app.tv.card.BaseNavigationVO

interface SeeMoreListener {
    fun onSeeMoreClicked(item: BaseNavigationVO, rowType: ViewType)
}
