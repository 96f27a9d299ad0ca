/*
 * Describes a package a user holds, with its limits and flags; every property is non-null and
 * read-only.
 */
package com.velrilix.atresplayercore.usecase.entity

class PurchasesPackageBO(
    val user: String,
    val id: String,
    val isPremium: Boolean,
    val name: String,
    val periodFrequency: Int,
    val periodType: String,
    val maxProfiles: Int,
    val maxQuality: Int,
    val allowsDownload: Boolean,
    val cookiesPackage: Boolean,
)
