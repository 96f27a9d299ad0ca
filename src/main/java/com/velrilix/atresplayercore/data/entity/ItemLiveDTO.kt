/*
 * Describes one live item decoded by Gson: text fields, a start and end time, the channel,
 * availability flags, and nested ImageDTO and LinkDTO objects for image, link, recording and
 * linkFormat.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable, so callers must treat a missing startTime, endTime, geoblocked or
 * rightsBroadcast as unknown rather than as zero or false; the JSON key logoURL fills logoUrl.
 */
data class ItemLiveDTO(
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("image") val image: ImageDTO?,
    @SerializedName("link") val link: LinkDTO?,
    @SerializedName("type") val type: String?,
    @SerializedName("startTime") val startTime: Long?,
    @SerializedName("endTime") val endTime: Long?,
    @SerializedName("mainChannel") val mainChannel: String?,
    @SerializedName("geoblocked") val geoblocked: Boolean?,
    @SerializedName("rightsBroadcast") val rightsBroadcast: Boolean?,
    @SerializedName("nextProgram") val nextProgram: String?,
    @SerializedName("formatId") val formatId: String?,
    @SerializedName("contentId") val contentId: String?,
    @SerializedName("recording") val recording: LinkDTO?,
    @SerializedName("logoURL") val logoUrl: String?,
    @SerializedName("linkFormat") val linkFormat: LinkDTO?,
    @SerializedName("episodeTitle") val episodeTitle: String?,
)
