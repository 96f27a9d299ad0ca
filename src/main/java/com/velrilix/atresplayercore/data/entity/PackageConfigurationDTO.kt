/*
 * Gson maps one billing period configuration, with per-store product ids and a price; two getters
 * expose fields under other names.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class PackageConfigurationDTO(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("periodType")
    val periodType: String?,
    @SerializedName("periodFrequency")
    val periodFrequency: Int?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("appleId")
    val appleId: String?,
    @SerializedName("googlePlayId")
    val googleId: String?,
    @SerializedName("amazonId")
    val amazonId: String?,
    @SerializedName("price")
    val price: PriceDTO?
) {
    val configurationId: Int? get() = id
    /**
     * The googlePlayId JSON key is stored in googleId; this getter gives it back the key's name.
     */
    val googlePlayId: String? get() = googleId
}
