/*
 * Holds one episode page as Gson decodes it from JSON, with each constructor property bound to the
 * key named in its annotation rather than to its Kotlin name. Only urlVideo and open are declared
 * non-null. Every other field, including the nested DTOs and lists, may be null, so callers must
 * null-check before use.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Several properties have names that differ from their JSON keys: tagType fills ticket,
 * nationalFlowState and internationalFlowState fill nationalValue and internationalValue,
 * numberOfEpisode fills numberEpisode, advGoogle fills advGoogleDTO, and channel fills chanel.
 * Renaming a property leaves parsing intact, but editing an annotation string changes which key is
 * read.
 */
data class PageEpisodeDTO(
    @SerializedName("urlVideo") val urlVideo: String,
    @SerializedName("title") val title: String?,
    @SerializedName("self") val self: LinkDTO?,
    @SerializedName("format") val format: PageDTO?,
    @SerializedName("urlNextVideo") val urlNextVideo: String?,
    @SerializedName("drm") val drm: Boolean?,
    @SerializedName("channel") val chanel: ChannelLinkDTO?,
    @SerializedName("numberOfEpisode") val numberEpisode: Int?,
    @SerializedName("currentSeason") val currentSeason: CurrentSeasonDTO?,
    @SerializedName("recommendedFormats") val recommendedFormats: String?,
    @SerializedName("image") val image: ImageDTO?,
    @SerializedName("tagType") val ticket: String?,
    @SerializedName("publicationDate") val publicationDate: Long?,
    @SerializedName("lastModifiedDate") val lastModifiedDate: Long?,
    @SerializedName("nationalFlowState") val nationalValue: String?,
    @SerializedName("internationalFlowState") val internationalValue: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("advGoogle") val advGoogleDTO: AdvGoogleDTO?,
    @SerializedName("mainChannel") val mainChannel: String?,
    @SerializedName("productionYear") val productionYear: String?,
    @SerializedName("claim") val claim: String?,
    @SerializedName("open") val open: Boolean,
    @SerializedName("imageFormat") val imageFormat: ImageDTO?,
    @SerializedName("category") val category: CategoryDTO?,
    @SerializedName("packages") val packages: List<EpisodePackageDTO>?,
    @SerializedName("rows") val rows: List<RowDTO>?,
    @SerializedName("languages") val languages: List<String>?,
    @SerializedName("shortDescription") val shortDescription: String?,
    @SerializedName("tags") val tags: List<TagDTO>?,
    @SerializedName("notDownloadable") val notDownloadable: Boolean?,
    @SerializedName("rrss") val rrss: RrssDTO?,
    @SerializedName("seasons") val seasons: List<SeasonDTO>?,
    @SerializedName("urlNextRecording") val urlNextRecording: String?,
    @SerializedName("linkLive") val linkLive: LinkDTO?,

    @SerializedName("urlTrailer") val urlTrailer: LinkDTO?,
    @SerializedName("urlFirstMinutes") val urlFirstMinutes: LinkDTO?
) {

    // Gives the value read from the channel key under the expected spelling. It is a computed
    // getter, not a constructor parameter, so it takes no part in equals, hashCode, copy or
    // toString.
    val channel: ChannelLinkDTO? get() = chanel

}
