/*
 * Gson model of a season reference: an optional title, season number and link.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class CurrentSeasonDTO(
    @SerializedName("title") var title: String?,
    @SerializedName("seasonNumber") var seasonNumber: Int?,
    @SerializedName("link") var link: LinkDTO?
)
