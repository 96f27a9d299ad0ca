/*
 * Callback a text card uses to report its selection.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import app.tv.card.GenericHorizontalBaseCard

interface GenericTextCardListener {

    fun onTextCardSelected(genericTextCard: GenericHorizontalBaseCard)

}
