/*
 * Data class for a promotion card: url, id, row view type and item type.
 */
package app.tv.card

import app.model.ItemType2
import app.model.ViewType

data class PromotionNavigationVO(
    val url: String,
    val promotionId: String,
    val rowType: ViewType,
    val rowItemType: ItemType2
)
