/*
 * Has the same fields as Top10VO plus an optional private rowType that defaults to null, and that
 * private field still takes part in equals and copy.
 */
package app.tv.card

import android.widget.ImageView
import app.model.ItemType2
import app.model.ViewType

data class VerticalGenericNavigationVO(
    val url: String,
    val imageView: ImageView,
    val channelImageUrl: String?,
    val typeVO: ItemType2,
    private val rowType: ViewType? = null
)
