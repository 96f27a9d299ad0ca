package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class EpisodePackageDTO(
    @SerializedName("packageId") val packageId: String
)
