/*
 * Immutable navigation value with URL, row type, and an optional channel image and title.
 */
package app.tv.card

import app.model.ItemType2

data class ChannelNavigationVO(val url: String, val rowType: ItemType2, val channelImageUrl: String?, val itemTitle: String?)
