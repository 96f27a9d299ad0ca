package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Equal when the package ids are equal.
 */
data class SubscriptionDTO(
    @SerializedName("packageId") val packageId: String?
)
