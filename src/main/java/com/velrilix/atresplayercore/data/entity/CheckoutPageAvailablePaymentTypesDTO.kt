/*
 * Holds one payment type and its provider offered on the checkout page, read from JSON.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class CheckoutPageAvailablePaymentTypesDTO(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("provider")
    var provider: String? = null
)
