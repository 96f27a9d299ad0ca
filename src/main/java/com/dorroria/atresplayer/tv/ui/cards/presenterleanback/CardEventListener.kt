/*
 * Callbacks from cards to their screen: scheduling a text card, changing the event tab and showing
 * the alert banner.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import app.tv.card.EventTabChangePosition
import app.tv.card.GenericHorizontalBaseCard

interface CardEventListener {
    fun scheduleTextCard(genericTextCard: GenericHorizontalBaseCard)
    fun changeEventTab(eventTabChangePosition: EventTabChangePosition)
    fun showAlertBanner()
}
