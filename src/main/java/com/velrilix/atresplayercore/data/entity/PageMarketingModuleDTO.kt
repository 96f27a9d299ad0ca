/*
 * Holds one marketing module as Gson reads it from a page response, matched by the @SerializedName
 * keys; every field is nullable, so a missing key leaves null.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class PageMarketingModuleDTO (
    @SerializedName("marketingModuleType") var marketingModuleType : String?,
    @SerializedName("id") var id : String?,
    @SerializedName("title") var title : String?,
    @SerializedName("subTitle") var subTitle : String?,
    @SerializedName("iconModuleType") var iconModuleType : String?,
    @SerializedName("type") var type : String?,
    @SerializedName("href") var href : String?,
    @SerializedName("image") var image : ImageDTO?,
    @SerializedName("link") var link: LinkDTO?
)
