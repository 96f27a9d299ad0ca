/*
 * Immutable card data with content id, title, optional images and channel image, URL, and row
 * placement.
 */
package app.tv.card

import app.model.ImageList

data class FaceCard(
    val contentId: String,
    val title: String,
    val images: ImageList?,
    val channelImageUrl: String?,
    val url: String,
    val rowPosition: Int,
    val position: Int,
    val isMainChannel: Boolean,
    val rowTitle: String
)
