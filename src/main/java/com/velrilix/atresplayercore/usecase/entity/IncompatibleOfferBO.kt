/*
 * Pairs a nullable CheckoutOfferBO with a nullable Long untilDate; either may be absent.
 */
package com.velrilix.atresplayercore.usecase.entity

data class IncompatibleOfferBO(
    val offer: CheckoutOfferBO?,
    val untilDate: Long?
)
