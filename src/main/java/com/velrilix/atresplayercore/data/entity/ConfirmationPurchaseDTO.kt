/*
 * Gson model of a purchase-confirmation result. Every field, expirationDate included, is a
 * nullable String, so any of them may be missing.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ConfirmationPurchaseDTO(
    @SerializedName("status") var status: String?,
    @SerializedName("code") var code: String?,
    @SerializedName("description") var description: String?,
    @SerializedName("expirationDate") var expirationDate: String?,
    @SerializedName("purchasesSubscriptionId") var purchasesSubscriptionId: String?
)
