/*
 * Callbacks for a season card selection and for ending a loading state.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import app.tv.card.GenericHorizontalSelectableCard

interface SeasonCardListener {

    fun showSeasonCard(genericSeasonCard : GenericHorizontalSelectableCard)

    fun resetLoading()

}
