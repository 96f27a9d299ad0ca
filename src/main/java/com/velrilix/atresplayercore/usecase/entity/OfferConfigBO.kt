/*
 * Ties one price to a package configuration and its origin configuration, either of which may be
 * null.
 */
package com.velrilix.atresplayercore.usecase.entity

data class OfferConfigBO(
    val id: String,
    val packageConfiguration: PackageConfigurationBO?,
    val packageConfigurationOrigin: PackageConfigurationBO?,
    val price: PriceBO
)
