/*
 * Data class grouping a target url, an ImageView reference and optional program data, with the
 * view included in equality.
 */
package app.tv.card

import android.widget.ImageView
import app.model.EPGProgramVO
import app.model.ImageList
import app.model.ItemType2

data class GenericHorizontalNavigationVO(val url: String, val imageView: ImageView, val previewBackgrounds: ImageList?, val channelImageUrl: String?, val typeVO: ItemType2, val isStartOver: Boolean, val program: EPGProgramVO?)
