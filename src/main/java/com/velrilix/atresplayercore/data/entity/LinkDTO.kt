/*
 * Holds a link parsed from JSON.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * The type field has no annotation and is mutable, so it can be set after parsing.
 */
data class LinkDTO(
        @SerializedName("href")
        val href: String? = null,
        @SerializedName("pageType")
        val pageType: String? = null,
        @SerializedName("url")
        val url: String? = null,
        var type: String? = null
)
