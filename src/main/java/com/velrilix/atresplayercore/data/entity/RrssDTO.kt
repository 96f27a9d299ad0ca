package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class RrssDTO(
    @SerializedName("url") val url: String?
)
