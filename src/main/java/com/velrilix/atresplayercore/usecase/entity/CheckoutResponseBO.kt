/*
 * Checkout outcome plus code and description; only checkoutPage is nullable.
 */
package com.velrilix.atresplayercore.usecase.entity

data class CheckoutResponseBO(
    val result: CheckoutTypeBO,
    val code: String,
    val description: String,
    val checkoutPage: CheckoutPageBO?
)
