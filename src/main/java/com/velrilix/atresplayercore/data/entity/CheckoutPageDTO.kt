/*
 * Groups the cart, the offered payment types and the customer payment info into one checkout page;
 * only ticket has a default, so code constructing it must pass the rest.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class CheckoutPageDTO(
    @SerializedName("cart")
    var cart: CheckoutPageCartDTO,
    @SerializedName("availablePaymentTypes")
    var availablePaymentTypes: List<CheckoutPageAvailablePaymentTypesDTO>,
    @SerializedName("customerPaymentInfo")
    var customerPaymentInfo: CheckoutPageCustomerPaymentInfoDTO,
    @SerializedName("ticket")
    var ticket: String? = null
)
