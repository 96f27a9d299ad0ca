/*
 * Holds one nullable image path string read from the JSON key path.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ImageItemDTO(
    @SerializedName("path")
    val path: String?
)
