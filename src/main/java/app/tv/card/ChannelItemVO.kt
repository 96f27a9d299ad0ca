/*
 * Horizontal card type that adds no members of its own to GenericHorizontalBaseCard.
 */
package app.tv.card

import app.model.ItemType2

/**
 * Every argument passes straight to the base constructor in declared order, with a nullable
 * channelImageUrl forwarded unchanged.
 */
class ChannelItemVO(
    title: String,
    type: ItemType2,
    url: String,
    channelImageUrl: String?,
    rowPosition: Int,
    position: Int,
    isMainChannel: Boolean,
    rowTitle: String,
    isRecommended: Boolean
) : GenericHorizontalBaseCard(
    title,
    type,
    url,
    channelImageUrl,
    rowPosition,
    position,
    isMainChannel,
    rowTitle,
    isRecommended
)
