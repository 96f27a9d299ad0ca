/*
 * Describes a live-channel page decoded from JSON, with the stream URL, an optional start-over
 * URL, channel and image data, and links to related rows.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class PageLiveDTO(
    @SerializedName("urlVideo") val urlVideo: String,
    @SerializedName("urlVideoStartOver") val urlVideoStarOver: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("self") val self: LinkDTO?,
    @SerializedName("channel") val chanel: ChannelLinkDTO?,
    @SerializedName("id") val id: String?,
    @SerializedName("image") val image: ImageDTO?,
    @SerializedName("rows") val rows: List<LinkDTO>?,
    @SerializedName("linkU7D") val linkU7D: LinkDTO?
) {

    /**
     * Returns the value read from the channel key, which the constructor stores as chanel.
     */
    val channel: ChannelLinkDTO? get() = chanel

}
