/*
 * Holds one purchasable package as plain data: identity and display text, the bundled product ids,
 * country rules, limits on profiles, quality and downloads, and a crossgrade type per key.
 */
package com.velrilix.atresplayercore.usecase.entity

/**
 * Generated equality and copy compare every field, including lists and maps.
 */
data class ProductPackageBO(
    val id: String,
    val name: String,
    val title: String,
    val premium: Boolean,
    val type: String,
    val productsIds: List<String>,
    val excludeCountries: Boolean,
    val fields: List<FieldBO>,
    val country: String,
    val infoUrl: String,
    val imageUrl: String,
    val area: String,
    val configs: List<ConfigBO>,
    val maxProfiles: Int,
    val maxQuality: Int,
    val allowsDownload: Boolean,
    val crossGradeMap: Map<String, CrossgradeType>,
    val internalDevName: PackageInternalTypeBO,
    val cookiesPackage: Boolean
)
