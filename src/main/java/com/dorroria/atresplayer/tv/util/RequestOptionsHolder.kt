/*
 * Shared Glide options: the position-0 placeholder colour for placeholder, fallback and error,
 * with only source data cached on disk.
 */
package com.dorroria.atresplayer.tv.util

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

object RequestOptionsHolder {
    val options = RequestOptions()
        .fallback(PlaceholderUtils.getPlaceholderColor())
        .placeholder(PlaceholderUtils.getPlaceholderColor())
        .error(PlaceholderUtils.getPlaceholderColor())
        .diskCacheStrategy(DiskCacheStrategy.DATA)
}
