/*
 * Horizontal card that has a title but no channel image.
 */
package app.tv.card

import app.model.ItemType2

/**
 * Arguments go to GenericHorizontalBaseCard in order, with null in the channel image slot.
 */
class TitledItemVO(
    title: String,
    type: ItemType2,
    url: String,
    rowPosition: Int,
    position: Int,
    isMainChannel: Boolean,
    rowTitle: String,
    isRecommended: Boolean
) : GenericHorizontalBaseCard(
    title,
    type,
    url,
    null,
    rowPosition,
    position,
    isMainChannel,
    rowTitle,
    isRecommended
)
