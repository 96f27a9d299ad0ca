/*
 * Holds a checkout cart's user id, its amount with a currency, and its packages and offers; every
 * field defaults to null when its JSON key is absent.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class CheckoutPageCartDTO(
    @SerializedName("userId")
    var userId: Int? = null,
    @SerializedName("amount")
    var amount: Double? = null,
    @SerializedName("currency")
    var currency: String? = null,
    @SerializedName("packages")
    var packages: List<CheckoutPackageDTO>? = null,
    @SerializedName("offers")
    var offers: List<CheckoutOfferDTO>? = null
)
