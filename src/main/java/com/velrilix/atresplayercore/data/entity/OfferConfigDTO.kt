/*
 * Gson maps each priced option of an offer here: current and origin package configurations plus a
 * price, all null when their JSON keys are absent.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class OfferConfigDTO(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("packageConfiguration")
    val packageConfiguration: PackageConfigurationDTO?,
    @SerializedName("packageConfigurationOrigin")
    val packageConfigurationOrigin: PackageConfigurationDTO?,
    @SerializedName("price")
    val price: PriceDTO?
) {
    val configId: Int? get() = id
}
