/*
 * Groups the new and old package and config with the checkout page and offer event type; every
 * field is non-null.
 */
package com.velrilix.atresplayercore.usecase.entity

data class SelectedOfferDataBO(
    val checkoutPageBO: CheckoutPageBO,
    val newPackage: ProductPackageBO,
    val newConfig: ConfigBO,
    val oldPackage: ProductPackageBO,
    val oldConfig: ConfigBO,
    val typeOfferEventTypeBO: OfferEventTypeBO,
)
