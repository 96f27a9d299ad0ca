package com.dorroria.atresplayer.tv.ui.home.rows

import app.model.ImageList

/**
 * HomeConfiguration carries this as blur, which createManager passes to setRowListener.
 */
interface RowImagesCallback {
    fun onBlurChanged()
    fun onImagesChanged(images: ImageList?)

    /** The images are gone: the background goes back to its default. */
    fun resetImages() {
        onImagesChanged(null)
        onBlurChanged()
    }
}
