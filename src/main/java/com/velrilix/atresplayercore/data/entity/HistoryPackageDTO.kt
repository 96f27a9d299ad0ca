/*
 * Holds a nullable id and a nullable title for the package nested in HistoryDTO.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class HistoryPackageDTO(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?
)
