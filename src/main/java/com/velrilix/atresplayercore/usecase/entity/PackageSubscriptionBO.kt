/*
 * Subscription view of a package; premium and excludeCountries default to false when omitted.
 */
package com.velrilix.atresplayercore.usecase.entity

data class PackageSubscriptionBO(
    val id: String?,
    val premium: Boolean = false,
    val fields: List<FieldBO>?,
    val excludeCountries: Boolean = false,
    val reconciliationField: String?
)
