/*
 * Reads the JSON country field into locationCode, which stays null when the field is absent.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class IpLocationResponseDTO(
    @SerializedName("country") val locationCode: String? = null,
)
