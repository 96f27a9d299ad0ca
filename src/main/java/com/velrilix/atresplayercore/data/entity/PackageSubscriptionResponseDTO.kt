/*
 * Gson maps a package subscription response: result is declared non-null, while code and
 * description may be null.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class PackageSubscriptionResponseDTO(
    @SerializedName("result")
    val result: String,
    @SerializedName("code")
    val code: String?,
    @SerializedName("description")
    val description: String?
)
