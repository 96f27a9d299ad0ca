/*
 * Maps a row item from JSON through Gson, covering title texts, images, links, playback progress,
 * start and end times, rating and genre metadata, and flags for downloading and openness.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Most fields are nullable, but progress and open are non-null primitives, so when their keys are
 * missing Gson leaves them at 0.0 and false instead of null. Several JSON keys differ from the
 * property names: tagType fills ticket, category fills videoCategory, genre fills videoGenre and
 * logoURL fills logoUrl.
 */
@Deprecated(message = "HAY QUE USAR ItemRowDTO")
data class ItemRowOldDTO(
    @SerializedName("contentId") val contentId: String?,
    @SerializedName("duration") val duration: Double?,
    @SerializedName("image") val image: ImageDTO?,
    @SerializedName("link") val link: LinkDTO?,
    @SerializedName("mainChannel") val mainChannel: String?,
    @SerializedName("notDownloadable") val notDownloadable: Boolean?,
    @SerializedName("subTitle") val subTitle: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("visibility") val visibility: String?,
    @SerializedName("progress") val progress: Float,
    @SerializedName("tagType") val ticket: String?,
    @SerializedName("imageFormat") val imageFormat: ImageDTO?,
    @SerializedName("captionText") val captionText: String?,
    @SerializedName("lowercaseText") val lowercaseText: String?,
    @SerializedName("monoChapter") val monoChapter: Boolean?,
    @SerializedName("startTime") val startTime: Long?,
    @SerializedName("endTime") val endTime: Long?,
    @SerializedName("description") val description: String?,
    @SerializedName("category") val videoCategory: String?,
    @SerializedName("genre") val videoGenre: String?,
    @SerializedName("ageRating") val ageRating: String?,
    @SerializedName("logoURL") val logoUrl: String?,
    @SerializedName("productionYear") val productionYear: String?,
    @SerializedName("open") val open: Boolean,
)
