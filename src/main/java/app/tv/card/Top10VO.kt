/*
 * Navigation value with a URL, an ImageView, an optional channel image URL and an item type.
 */
package app.tv.card

import android.widget.ImageView
import app.model.ItemType2

data class Top10VO(
    val url: String,
    val imageView: ImageView,
    val channelImageUrl: String?,
    val typeVO: ItemType2
)
