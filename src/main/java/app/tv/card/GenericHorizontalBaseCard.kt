/*
 * Abstract base that holds the fields shared by horizontal row cards, all set once through the
 * constructor.
 */
package app.tv.card

import app.model.ItemType2

abstract class GenericHorizontalBaseCard constructor(val title: String, val type: ItemType2, val url: String, val channelImageUrl: String?, val rowPosition: Int, val position: Int, val isMainChannel: Boolean, val rowTitle: String, val isRecommended: Boolean)
