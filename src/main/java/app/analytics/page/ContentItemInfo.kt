package app.analytics.page

import app.model.ItemType

/**
 * isRecommended defaults to false and sortType to null; mainChannel is exposed as isMainChannel.
 */
class ContentItemInfo(
    isHighlight: Boolean,
    mainChannel: Boolean,
    contentId: String,
    itemTitle: String,
    chapter: String,
    rowTitle: String,
    rowPosition: Int,
    position: Int,
    formatTitle: String,
    itemTypeVO: ItemType,
    isRecommended: Boolean = false,
    sortType: String? = null
) : BaseUiEvent() {
    val isHighlight: Boolean = isHighlight
    val isMainChannel: Boolean = mainChannel
    val contentId: String = contentId
    val itemTitle: String = itemTitle
    val chapter: String = chapter
    val rowTitle: String = rowTitle
    val rowPosition: Int = rowPosition
    val position: Int = position
    val formatTitle: String = formatTitle
    val itemTypeVO: ItemType = itemTypeVO
    val isRecommended: Boolean = isRecommended
    /**
     * The only mutable field; it can be reassigned after construction.
     */
    var sortType: String? = sortType

}
