/*
 * Abstract navigation data for a card: its target url, its position and row context, and a rowSize
 * that may be null.
 */
package app.tv.card

import com.dorroria.atresplayer.tv.util.ImageSize

abstract class BaseNavigationVO(
    val url: String,
    val position: Int,
    val rowPosition: Int,
    val isMainChannel: Boolean,
    val rowTitle: String,
    val rowSize: ImageSize?
)
