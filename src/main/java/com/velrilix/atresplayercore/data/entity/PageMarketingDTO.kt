/*
 * Holds a marketing page decoded from JSON, with its identity, page types and list of modules. All
 * of these may be null.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * The JSON key circularImage fills the property circleImage.
 */
data class PageMarketingDTO(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("modules") val modules: List<PageMarketingModuleDTO>?,
    @SerializedName("pageMarketingType") val pageMarketingType: String?,
    @SerializedName("pageType") val pageType: String?,
    @SerializedName("linkable") val linkable: Boolean?,
    @SerializedName("circularImage") val circleImage: Boolean?
)
