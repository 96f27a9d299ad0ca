/*
 * Holds Comscore analytics fields read by Gson. Every property is nullable, so a missing JSON key
 * leaves null.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ComscoreDTO(
    @SerializedName("comscoreTag") var comscoreTag: String?,
    @SerializedName("channel") var channel: String?,
    @SerializedName("kantar") var kantar: KantarDTO?,
    @SerializedName("content_form") var contentForm: String?
)
