/*
 * Immutable coupon-check outcome holding a checkout type, a description text and a done flag,
 * compared by value.
 */
package com.velrilix.atresplayercore.usecase.entity

data class CheckCouponBO(
    val result: CheckoutTypeBO,
    val description: String,
    val done: Boolean,
)
