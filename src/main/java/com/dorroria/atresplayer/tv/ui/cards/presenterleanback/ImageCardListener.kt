/*
 * Contract through which image cards report their URL, image list with position, focus position
 * and selection, with a second selection variant.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.widget.ImageView
import app.model.ImageList
import app.tv.card.GenericHighlightCard

interface ImageCardListener {
    fun setImageUrl(url: String)
    fun setImages(images: ImageList?, position: Int?)
    fun showImageCard(item: GenericHighlightCard, mainImage: ImageView)
    fun showImageCardWithPlay(item: GenericHighlightCard, mainImage: ImageView)
    fun setPosition (position: Int)
}
