/*
 * Groups cart, available payment types, customer payment info and ticket; all four may be null.
 */
package com.velrilix.atresplayercore.usecase.entity

data class CheckoutPageBO(
    val cart: CheckoutPageCartBO?,
    val availablePaymentTypes: List<CheckoutPageAvailablePaymentTypesBO>?,
    val customerPaymentInfo: CheckoutPageCustomerPaymentInfoBO?,
    val ticket: String?
)
