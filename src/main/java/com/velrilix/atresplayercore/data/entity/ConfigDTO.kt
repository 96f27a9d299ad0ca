/*
 * Gson model of a plan configuration with period type and frequency, label, an identifier for each
 * store, and a price.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ConfigDTO(
    @SerializedName("id") var id: String?,
    @SerializedName("periodType") var periodType: String?,
    @SerializedName("periodFrequency") var periodFrequency: Int?,
    @SerializedName("label") var label: String?,
    @SerializedName("appleId") var appleId: String?,
    @SerializedName("googlePlayId") var googleId: String?,
    @SerializedName("amazonId") var amazonId: String?,
    @SerializedName("price") var price: PriceDTO?
) {
    /**
     * Read-only alias that exposes the JSON key googlePlayId under that name, because the backing
     * property is called googleId.
     */
    val googlePlayId: String? get() = googleId
}
