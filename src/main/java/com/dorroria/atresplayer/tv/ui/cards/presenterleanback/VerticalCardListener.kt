/*
 * Lets vertical cards clear the search and report a selection with its main image. The resulting
 * navigation is exposed as LiveData.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.widget.ImageView
import androidx.lifecycle.LiveData
import app.tv.card.GenericVerticalCard
import app.tv.card.VerticalGenericNavigationVO

interface VerticalCardListener {

    fun clearSearch()
    fun showVerticalCard(genericVerticalCard: GenericVerticalCard, mainImage: ImageView)
    val verticalCard: LiveData<VerticalGenericNavigationVO>
}
