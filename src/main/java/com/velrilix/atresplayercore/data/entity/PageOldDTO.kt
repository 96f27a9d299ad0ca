/*
 * Maps a page response through Gson in one flat, fully mutable shape that covers rows, links,
 * seasons, tags, SEO text and playback details. Nested objects are further DTOs, and format reuses
 * this same class, so a page can hold another page inside it. Most fields are nullable, but
 * metricType is declared as a non-null String. Several properties differ from their JSON keys:
 * ticket reads tagType, nationalValue and internationalValue read the two flow-state keys, logoUrl
 * reads logoURL, and videoCategory and videoGenre read category and genre.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Deprecated at the default warning level, so every use still compiles but shows a warning with
 * this message naming PageDTO; lastModifiedDate and publicationDate come in as Long numbers rather
 * than strings.
 */
@Deprecated(message = "HAY QUE USAR PageDTO")
data class PageOldDTO (
    @SerializedName("ads") var ads : String?,
    @SerializedName("categories") var categories : String?,
    @SerializedName("channels") var channels : String?,

    @SerializedName("description") var description : String?,
    @SerializedName("tagType") var ticket : String?,
    @SerializedName("id") var id : String?,
    @SerializedName("image") var image : ImageDTO?,
    @SerializedName("lastModifiedDate") var lastModifiedDate : Long?,
    @SerializedName("linkLive") var linkLive : LinkDTO?,

    @SerializedName("linkProgramming") var linkProgramming : LinkDTO?,
    @SerializedName("mainChannel") var mainChannel : String?,
    @SerializedName("pageType") var pageType : String?,
    @SerializedName("publicationDate") var publicationDate : Long?,
    @SerializedName("rowLive") var rowLive : String?,

    @SerializedName("rows") var rows: List<RowOldDTO>?,
    @SerializedName("rrss") var rrss: RrssDTO?,
    @SerializedName("search") var search: LinkDTO?,
    @SerializedName("self") var self: LinkDTO?,

    @SerializedName("seoDescription") var seoDescription : String?,
    @SerializedName("seoTitle") var seoTitle : String?,
    @SerializedName("title") var title : String?,


    @SerializedName("seasons") var seasons : List<SeasonDTO>?,
    @SerializedName("maxQuality") var maxQuality : String?,
    @SerializedName("ageRating") var ageRating : String?,
    @SerializedName("languages") var languages : List<String>?,
    @SerializedName("format") var format : PageOldDTO?,
    @SerializedName("link") var link : LinkDTO?,
    @SerializedName("nationalFlowState") var nationalValue : String?,
    @SerializedName("internationalFlowState") var internationalValue : String?,
    @SerializedName("continueWatching") var continueWatching : String?,

    @SerializedName("captionText") var captionText: String?,

    @SerializedName("lowercaseText") var lowercaseText: String?,
    @SerializedName("tags") var tags: List<TagDTO>?,
    @SerializedName("monoChapter") var monoChapter: Boolean?,

    @SerializedName("metricType") var metricType: String,

    @SerializedName("urlVideo") var urlVideo: String?,
    @SerializedName("rowU7D") var rowU7D: RowOldDTO?,
    @SerializedName("linkU7D") var linkU7D: LinkDTO?,


    @SerializedName("logoURL") var logoUrl: String?,
    @SerializedName("category") var videoCategory: String?,
    @SerializedName("genre") var videoGenre: String?,
    @SerializedName("productionYear") var productionYear: String?

)
