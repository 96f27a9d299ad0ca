/*
 * Gson-mapped channel reference made of a nullable id and title plus a nullable LinkDTO.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ChannelLinkDTO(
    @SerializedName("id")
    val id: String?,
    @SerializedName("link")
    val link: LinkDTO?,
    @SerializedName("title")
    val title: String?
)
