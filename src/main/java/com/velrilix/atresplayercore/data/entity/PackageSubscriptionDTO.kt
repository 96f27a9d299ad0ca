/*
 * Gson maps a package subscription with its premium flag, fields, country exclusion and
 * reconciliationField value; subscriptionId simply returns id.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class PackageSubscriptionDTO(
    @SerializedName("id")
    val id: String?,
    @SerializedName("premium")
    val premium: Boolean,
    @SerializedName("fields")
    val fields: List<FieldDTO>?,
    @SerializedName("excludeCountries")
    val excludeCountries: Boolean,
    @SerializedName("reconciliationField")
    val reconciliationField: String?
) {
    val subscriptionId: String? get() = id
}
