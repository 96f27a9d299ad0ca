/*
 * Navigation data for an item card: its url, row and position, row item type, and an id,
 * backgrounds and claim that may be null.
 */
package app.tv.card

import app.model.ImageList
import app.model.ItemType2

class ItemNavigationVO(
    val id: String?,
    val url: String,
    val rowPosition: Int,
    val position: Int,
    val backgrounds: ImageList?,
    val isMainChannel: Boolean,
    val claim: String?,
    val rowTitle: String,
    val rowItemType: ItemType2
)
