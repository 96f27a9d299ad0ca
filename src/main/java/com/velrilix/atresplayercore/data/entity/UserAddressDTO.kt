package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class UserAddressDTO(
    @SerializedName("countryCode") val countryCode: Int?,
    @SerializedName("postalCode") val postalCode: String?
)
