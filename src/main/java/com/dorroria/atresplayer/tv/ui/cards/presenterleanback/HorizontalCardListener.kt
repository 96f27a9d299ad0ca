/*
 * Callback that publishes a horizontal card together with the image view showing it.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import android.widget.ImageView
import app.tv.card.GenericHorizontalMutableCard

interface HorizontalCardListener {

    fun publishHorizontalCard(genericHorizontalMutableCard: GenericHorizontalMutableCard, mainImage: ImageView)

}
