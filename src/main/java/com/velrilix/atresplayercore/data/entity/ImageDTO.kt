/*
 * Holds alt text, a title and the nested image list read from the JSON key images.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ImageDTO(
    @SerializedName("alt")
    val alt: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("images")
    val imagesList: ImagesListDTO?
)
