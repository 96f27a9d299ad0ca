package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class SeasonDTO(
    @SerializedName("title") val title: String,
    @SerializedName("link") val link: LinkDTO?
)
