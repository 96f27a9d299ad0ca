/*
 * Holds the paging metadata of a listing as Gson reads it. Every field is nullable, so a missing
 * key leaves that field null instead of failing.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class PageInfoDTO(
    @SerializedName("first") val first: Boolean?,
    @SerializedName("hasNext") val hasNext: Boolean?,
    @SerializedName("hasPrevious") val hasPrevious: Boolean?,
    @SerializedName("last") val last: Boolean?,
    @SerializedName("pageNumber") val pageNumber: Int?,
    @SerializedName("totalElements") val totalElements: Int?,
    @SerializedName("totalPages") val totalPages: Int?
)
