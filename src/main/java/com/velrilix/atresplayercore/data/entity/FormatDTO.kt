/*
 * Holds a nullable id and a nullable title, both read from JSON by Gson.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class FormatDTO(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
)
