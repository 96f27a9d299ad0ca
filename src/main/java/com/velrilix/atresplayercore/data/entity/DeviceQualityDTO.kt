/*
 * Carries two nullable integers read from the JSON keys free and premium.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class DeviceQualityDTO(
    @SerializedName("free")
    val free: Int?,
    @SerializedName("premium")
    val premium: Int?
)
