/*
 * Gson request body that confirms an Amazon purchase. Every field is a non-null String.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ConfirmPurchaseAmazonDTO(
    @SerializedName("eventType") val eventType: String,
    @SerializedName("amazonUserId") val amazonUserId: String,
    @SerializedName("receiptId") val receiptId: String,
    @SerializedName("price") val price: String,
    @SerializedName("marketPlace") val marketPlace: String,
    @SerializedName("userId") val userId: String
) {
    /**
     * The eventType field is a plain String rather than this enum, so nothing here links the two.
     */
    enum class EventType {
        ACTIVATION
    }
}
