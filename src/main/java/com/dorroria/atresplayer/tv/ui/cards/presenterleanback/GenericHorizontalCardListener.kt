/*
 * Contract between horizontal card presenters and their model: card clicks, image and position
 * updates on selection, and the navigation data that observers read.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.widget.ImageView
import androidx.lifecycle.LiveData
import app.model.ImageList
import app.tv.card.GenericHorizontalCard
import app.tv.card.GenericHorizontalNavigationVO

interface GenericHorizontalCardListener {
    fun onCardSelected(genericHorizontalCard: GenericHorizontalCard, mainImage: ImageView)
    fun setImages(images: ImageList?, position: Int?)
    fun clearImages()
    val cardData: LiveData<GenericHorizontalNavigationVO>
    fun setPosition(itemPosition: Int)
}
