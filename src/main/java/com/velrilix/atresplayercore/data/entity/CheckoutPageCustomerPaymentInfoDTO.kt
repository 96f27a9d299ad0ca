/*
 * Describes the customer's payment method by type and provider, with a card mask or PayPal email;
 * legacy defaults to false when absent.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class CheckoutPageCustomerPaymentInfoDTO(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("provider")
    var provider: String? = null,
    @SerializedName("cardMask")
    var cardMask: String? = null,
    @SerializedName("paypalEmail")
    var paypalEmail: String? = null,
    @SerializedName("legacy")
    var legacy: Boolean = false
)
