/*
 * Gson maps a clip page: the video URL, its format page, channel, season, episode number and link,
 * dates held as Long values, next-video URL and image.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * urlVideo and image are declared non-null; every other field may be null.
 */
data class PageClipDTO(
    @SerializedName("urlVideo")
    val urlVideo: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("self")
    val self: LinkDTO?,
    @SerializedName("format")
    val format: PageDTO?,
    @SerializedName("channel")
    val chanel: ChannelLinkDTO?,
    @SerializedName("numberOfEpisode")
    val numberEpisode: Int?,
    @SerializedName("currentSeason")
    val currentSeason: CurrentSeasonDTO?,
    @SerializedName("publicationDate")
    val publicationDate: Long?,
    @SerializedName("lastModifiedDate")
    val lastModifiedDate: Long?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("type")
    val contentType: String?,
    @SerializedName("linkEpisode")
    val linkEpisode: LinkDTO?,
    @SerializedName("recommendedFormats")
    val recommendedFormats: String?,
    @SerializedName("urlNextVideo")
    val urlNextVideo: String?,
    @SerializedName("image")
    val image: ImageDTO
) {

    /**
     * The channel JSON key is stored in chanel; this getter gives it back the key's name.
     */
    val channel: ChannelLinkDTO? get() = chanel

}
