/*
 * Pairs one checkout type with one payment provider; neither may be null.
 */
package com.velrilix.atresplayercore.usecase.entity

data class CheckoutPageAvailablePaymentTypesBO(
    val type: CheckoutTypeEnum,
    val provider: PaymentProviderEnum
)
