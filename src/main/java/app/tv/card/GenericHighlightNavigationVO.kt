/*
 * Bundles a target URL, an ImageView and image data for navigation; isStartOver and isTopTen
 * default to false.
 */
package app.tv.card

import android.widget.ImageView
import app.model.ImageList
import app.model.ItemType2

data class GenericHighlightNavigationVO(
	val url: String,
	val imageView: ImageView,
	val previewBackgrounds: ImageList?,
	val channelImageUrl: String?,
	val typeVO: ItemType2,
	val isStartOver: Boolean = false,
	val isTopTen: Boolean = false
)
