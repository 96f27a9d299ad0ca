package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ProgrammingCacheUrlDTO(
    @SerializedName("url") val url: String?
)
