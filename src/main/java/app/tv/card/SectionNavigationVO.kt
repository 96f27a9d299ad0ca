/*
 * Data class for section navigation: url, item type, title and the isU7DVisible flag.
 */
package app.tv.card

import app.model.ItemType2

data class SectionNavigationVO(
    val url: String,
    val type: ItemType2,
    val isU7DVisible: Boolean,
    val title: String
)
