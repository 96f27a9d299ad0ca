/*
 * Gson-mapped category pairing a nullable title with a nullable LinkDTO.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class CategoryDTO(
    @SerializedName("link")
    val link: LinkDTO?,
    @SerializedName("title")
    val title: String?
)
