package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class LinkDTO(
        @SerializedName("href")
        var href: String? = null,
        @SerializedName("pageType")
        var pageType: String? = null,
        @SerializedName("url")
        var url: String? = null,
        var type: String? = null
)
