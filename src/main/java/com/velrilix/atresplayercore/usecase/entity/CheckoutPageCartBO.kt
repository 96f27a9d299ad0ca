/*
 * Cart with user id, Double amount, currency text and non-null lists of packages and offers.
 */
package com.velrilix.atresplayercore.usecase.entity

data class CheckoutPageCartBO(
    val userId: Int,
    val amount: Double,
    val currency: String,
    val packages: List<CheckoutPackageBO>,
    val offers: List<CheckoutOfferBO>
)
