/*
 * Gson-mapped start and end values of a price change, kept as nullable strings.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ChangePriceDateDTO(
    @SerializedName("start")
    val start: String?,
    @SerializedName("end")
    val end: String?
)
