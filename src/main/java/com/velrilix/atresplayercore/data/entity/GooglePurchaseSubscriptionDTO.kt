/*
 * Nests a nullable price change object next to the nullable order id string read from JSON.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class GooglePurchaseSubscriptionDTO(
    @SerializedName("priceChange")
    val priceChange: GoogleSubscriptionPriceChangeDTO?,
    @SerializedName("orderId")
    val orderId: String?
)
