package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Several JSON keys differ from the property names: tagType fills ticket, category fills
 * videoCategory, genre fills videoGenre and logoURL fills logoUrl. subTitle is read with a capital
 * T, unlike RowDTO's subtitle. Gson bypasses the constructor, so progress's default is never run.
 * A missing progress still reads 0, since the primitive field starts at zero.
 */
data class RowItemDTO(

    @SerializedName("contentId")
    var contentId: String?,
    @SerializedName("duration")
    var duration: Float?,
    @SerializedName("image")
    var image: ImageDTO?,
    @SerializedName("link")
    var link: LinkDTO?,
    @SerializedName("mainChannel")
    var mainChannel: String?,
    @SerializedName("notDownloadable")
    var notDownloadable: Boolean?,
    @SerializedName("subTitle")
    var subTitle: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("visibility")
    var visibility: String?,
    @SerializedName("progress")
    var progress: Float = 0f,
    @SerializedName("tagType")
    var ticket: String?,
    @SerializedName("imageFormat")
    var imageFormat: ImageDTO?,

    @SerializedName("captionText")
    var captionText: String?,

    @SerializedName("lowercaseText")
    var lowercaseText: String?,


    @SerializedName("monoChapter")
    var monoChapter: Boolean?,
    @SerializedName("startTime")
    var startTime: Long?,
    @SerializedName("endTime")
    var endTime: Long?,
    @SerializedName("description")
    var description: String?,
    @SerializedName("category")
    var videoCategory: String?,
    @SerializedName("genre")
    var videoGenre: String?,
    @SerializedName("ageRating")
    var ageRating: String?,
    @SerializedName("logoURL")
    var logoUrl: String?,
    @SerializedName("productionYear")
    var productionYear: String?,
    @SerializedName("claim")
    var claim: String?,
    @SerializedName("open")
    var open: Boolean?,
    @SerializedName("aggregatorType")
    var aggregatorType: String?,
    @SerializedName("formatID")
    var formatID: String?,
    @SerializedName("linkFormat")
    var linkFormat: LinkDTO?,
    @SerializedName("hideClaimHighlight")
    var hideClaimHighlight: Boolean?
) {

    val tagType: String? get() = ticket
    val category: String? get() = videoCategory
    val genre: String? get() = videoGenre

}
