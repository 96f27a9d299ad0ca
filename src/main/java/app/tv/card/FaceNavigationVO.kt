/*
 * Pairs a URL and an optional channel image URL with an ImageView reference.
 */
package app.tv.card

import android.widget.ImageView

data class FaceNavigationVO(val url: String, val imageView: ImageView, val channelImageUrl: String?)
