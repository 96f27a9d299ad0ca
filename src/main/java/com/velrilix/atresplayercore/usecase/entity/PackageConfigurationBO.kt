/*
 * Package configuration data: period, label, price and store ids; only appleId is non-nullable.
 */
package com.velrilix.atresplayercore.usecase.entity

data class PackageConfigurationBO(
    val id: String,
    val periodType: String,
    val periodFrequency: Int,
    val label: String,
    val appleId: String,
    val googleId: String?,
    val amazonId: String?,
    val price: PriceBO
)
