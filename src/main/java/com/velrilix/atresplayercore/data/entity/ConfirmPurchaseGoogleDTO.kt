/*
 * Gson request body that confirms a Google Play purchase by package, SKU and purchase token. Here
 * userId is a Long, and downgradeSku is optional.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ConfirmPurchaseGoogleDTO(
    @SerializedName("packageName") val packageName: String,
    @SerializedName("sku") val sku: String,
    @SerializedName("purchaseToken") val purchaseToken: String,
    @SerializedName("userId") val userId: Long,
    @SerializedName("eventType") val eventType: String,
    @SerializedName("downgradeSku") val downgradeSku: String?
)
