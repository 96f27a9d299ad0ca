/*
 * Gson model that pairs a numeric country code, read from the JSON key id, with its name.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class CountryCodeDTO(
    @SerializedName("id") var code: Int,
    @SerializedName("name") var name: String
)
