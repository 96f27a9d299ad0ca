package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class FirstAccessDTO(
    @SerializedName("backgroundImage") val backgroundImage: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("title") val title: String?
)
