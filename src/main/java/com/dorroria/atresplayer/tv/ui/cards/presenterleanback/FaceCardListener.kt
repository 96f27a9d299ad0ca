/*
 * Callbacks a face card view uses to report its selection and position.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.widget.ImageView
import app.tv.card.FaceCard

interface FaceCardListener {
    fun onFaceCardSelected(faceCard: FaceCard, mainImage: ImageView)
    fun setPosition(itemPosition: Int)
}
