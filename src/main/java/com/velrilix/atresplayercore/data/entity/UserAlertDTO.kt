package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * A notice for the user; type and cause hold the names of UserAlertTypeBO and UserAlertCauseBO.
 */
data class UserAlertDTO(
    @SerializedName("userId") val userId: String?,
    @SerializedName("startDate") val startDate: String?,
    @SerializedName("endDate") val endDate: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("cause") val cause: String?,
    @SerializedName("url") val url: String,
    @SerializedName("displayedDate") var displayedDate: String?
)
