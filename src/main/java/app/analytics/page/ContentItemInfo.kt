/*
 * Carries the analytics details of one content card as a BaseUiEvent: identity, titles, row and
 * slot position, item type and flags. Both constructors fill the same read-only properties. The
 * secondary one takes the card-facing parameter names and always passes null for sortType.
 */
package app.analytics.page

import app.model.ItemType2 as ItemType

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
    /**
     * The constructor parameter mainChannel is exposed under the name isMainChannel.
     */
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
     * This is the only var, so it can be filled in after construction; it stays null when not
     * given.
     */
    var sortType: String? = sortType

    /**
     * The card view models name the fields by what they show: isHeroBanner is isHighlight, title is
     * the item title, episodeId the chapter and isView the recommended flag.
     */
    constructor(
        isHeroBanner: Boolean,
        isMainChannel: Boolean,
        contentId: String,
        title: String,
        episodeId: String,
        rowTitle: String,
        rowPosition: Int,
        position: Int,
        formatTitle: String,
        itemType: ItemType,
        isView: Boolean = false
    ) : this(isHeroBanner, isMainChannel, contentId, title, episodeId, rowTitle, rowPosition, position, formatTitle, itemType, isView, null)

}
