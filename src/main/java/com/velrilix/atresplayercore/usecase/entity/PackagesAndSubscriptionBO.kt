/*
 * Pairs a product package with an optional subscription, which may be null.
 */
package com.velrilix.atresplayercore.usecase.entity

data class PackagesAndSubscriptionBO(
    val productPackage: ProductPackageBO,
    val subscription: PurchaseSubscriptionBO?
)
