/*
 * Wraps one nullable ImagesListBO, so callers must handle an absent image list.
 */
package com.velrilix.atresplayercore.usecase.entity

data class ImageBO(
    val imagesList: ImagesListBO?
)
