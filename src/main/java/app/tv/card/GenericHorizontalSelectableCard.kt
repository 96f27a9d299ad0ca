/*
 * Horizontal card that adds a selected flag and always passes a null channel image url to its base
 * class.
 */
package app.tv.card

import app.model.ItemType2

class GenericHorizontalSelectableCard(title: String, type: ItemType2, url: String, rowPosition: Int, position: Int, val isSelected: Boolean, isMainChannel: Boolean, rowTitle: String, isRecommended: Boolean) : GenericHorizontalBaseCard(title, type, url, null, rowPosition, position, isMainChannel, rowTitle, isRecommended)
