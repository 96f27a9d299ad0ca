/*
 * Describes one playable video as parsed by Gson. It holds titles, images, channel and flags,
 * three source lists (sources, sourcesLive, sourcesStartOver), nested freewheel, heartbeat,
 * conviva and comscore objects, duration and progress, milestones and user info. Each property is
 * a constructor value whose annotation sits on the backing field, where Gson reads and writes it.
 * The no-argument constructor supplies starting values that Gson keeps for keys absent from the
 * JSON. equals, hashCode and toString all walk the same thirty-four properties in declaration
 * order, so a field added to one must be added to the others to keep equal objects hashing alike.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Several JSON keys differ from their property names: titulo feeds title, heartbeat feeds launch,
 * points feeds milestones, freewheel feeds freeWheel, and coofficialLanguage feeds
 * cooficialLanguage. When looking for a value in a payload, search by the annotation value, not
 * the property name. urlHits and playondraw are private but still take part in equality, hashing
 * and toString.
 */
class PlayerVideoDTO(
    @field:SerializedName(value = "id") val id: String?,
    @field:SerializedName(value = "ageRating") val ageRating: String?,
    @field:SerializedName(value = "tipo") val tipo: String?,
    @field:SerializedName(value = "videoType") val videoType: String?,
    @field:SerializedName(value = "metricType") val metricType: String?,
    @field:SerializedName(value = "titulo") val title: String?,
    @field:SerializedName(value = "descripcion") val descripcion: String?,
    @field:SerializedName(value = "imgPoster") val imgPoster: String?,
    @field:SerializedName(value = "imgLogo") val imgLogo: String?,
    @field:SerializedName(value = "positionLogo") val positionLogo: String?,
    @field:SerializedName(value = "channel") val channel: String?,
    @field:SerializedName(value = "geoblocked") val geoblocked: Boolean?,
    @field:SerializedName(value = "live") val live: Boolean = false,
    @field:SerializedName(value = "sources") val sources: List<SourceDTO>?,
    @field:SerializedName(value = "autoplay") val autoplay: Boolean?,
    @field:SerializedName(value = "freewheel") val freeWheel: FreewheelDTO?,
    @field:SerializedName(value = "heartbeat") val launch: LaunchDTO?,
    @field:SerializedName(value = "conviva") val conviva: ConvivaDTO?,
    @field:SerializedName(value = "comscore") val comscore: ComscoreDTO?,
    @field:SerializedName(value = "urlHits") private val urlHits: String?,
    @field:SerializedName(value = "duration") val duration: Float?,
    @field:SerializedName(value = "progress") val progress: Float?,
    @field:SerializedName(value = "playondraw") private val playondraw: Boolean?,
    @field:SerializedName(value = "timeVideoStartOver") val timeVideoStartOver: Long?,
    @field:SerializedName(value = "format") val format: FormatDTO?,
    @field:SerializedName(value = "maxQuality") val maxQuality: String?,
    @field:SerializedName(value = "points") val milestones: List<MilestonesDTO>?,
    @field:SerializedName(value = "playMaxQuality") val playMaxQuality: Int?,
    @field:SerializedName(value = "userInfo") val userInfo: UserInfoDTO?,
    @field:SerializedName(value = "sourcesLive") val sourcesLive: List<SourceDTO>?,
    @field:SerializedName(value = "sourcesStartOver") val sourcesStartOver: List<SourceDTO>?,
    @field:SerializedName(value = "metadataUrl") val metadataUrl: String? = null,
    @field:SerializedName(value = "fastChannel") val fastChannel: Boolean = false,
    @field:SerializedName(value = "coofficialLanguage") val cooficialLanguage: String? = null
) {
    // Gives Gson a constructor to call, so these defaults survive for any key missing from the
    // JSON. sources, milestones, sourcesLive and sourcesStartOver start as empty lists, live and
    // fastChannel start false, and userInfo starts as a UserInfoDTO holding one SubscriptionDTO.
    // Every other field starts null. An empty list is not equal to null, so an object parsed
    // without a sources key differs from one built by the primary constructor with sources = null.
    constructor() : this(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        false,
        ArrayList<SourceDTO>(),
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        ArrayList<MilestonesDTO>(),
        null,
        UserInfoDTO(
            null,
            listOf(
                SubscriptionDTO("1234")
            ),
            null
        ),
        ArrayList<SourceDTO>(),
        ArrayList<SourceDTO>(),
        null,
        false,
        null
    )

    // Checks fields in declaration order and stops at the first mismatch. Lists are compared
    // element by element and in order. For the nested DTOs and lists, the result depends on those
    // types' own equals.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerVideoDTO) return false

        if (id != other.id) return false
        if (ageRating != other.ageRating) return false
        if (tipo != other.tipo) return false
        if (videoType != other.videoType) return false
        if (metricType != other.metricType) return false
        if (title != other.title) return false
        if (descripcion != other.descripcion) return false
        if (imgPoster != other.imgPoster) return false
        if (imgLogo != other.imgLogo) return false
        if (positionLogo != other.positionLogo) return false
        if (channel != other.channel) return false
        if (geoblocked != other.geoblocked) return false
        if (live != other.live) return false
        if (sources != other.sources) return false
        if (autoplay != other.autoplay) return false
        if (freeWheel != other.freeWheel) return false
        if (launch != other.launch) return false
        if (conviva != other.conviva) return false
        if (comscore != other.comscore) return false
        if (urlHits != other.urlHits) return false
        // floats are compared as boxed objects, not by IEEE rules
        if ((duration as Any?) != (other.duration as Any?)) return false
        // As with duration, this uses boxed comparison, so two NaN values count as equal while
        // 0.0f and -0.0f do not. That keeps equals consistent with the Float.hashCode used below.
        if ((progress as Any?) != (other.progress as Any?)) return false
        if (playondraw != other.playondraw) return false
        if (timeVideoStartOver != other.timeVideoStartOver) return false
        if (format != other.format) return false
        if (maxQuality != other.maxQuality) return false
        if (milestones != other.milestones) return false
        if (playMaxQuality != other.playMaxQuality) return false
        if (userInfo != other.userInfo) return false
        if (sourcesLive != other.sourcesLive) return false
        if (sourcesStartOver != other.sourcesStartOver) return false
        if (metadataUrl != other.metadataUrl) return false
        if (fastChannel != other.fastChannel) return false
        if (cooficialLanguage != other.cooficialLanguage) return false

        return true
    }

    // Uses the 31-multiplier fold with 0 for null, matching equals field for field. live and
    // fastChannel are non-null Booleans and add 1 for true or 0 for false directly. For example,
    // with only id = "a" set, the rest null and both flags false, "a".hashCode() is 97, and the
    // remaining 33 steps each multiply by 31, giving 97 * 31^33 wrapped to Int.
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (ageRating?.hashCode() ?: 0)
        result = 31 * result + (tipo?.hashCode() ?: 0)
        result = 31 * result + (videoType?.hashCode() ?: 0)
        result = 31 * result + (metricType?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (descripcion?.hashCode() ?: 0)
        result = 31 * result + (imgPoster?.hashCode() ?: 0)
        result = 31 * result + (imgLogo?.hashCode() ?: 0)
        result = 31 * result + (positionLogo?.hashCode() ?: 0)
        result = 31 * result + (channel?.hashCode() ?: 0)
        result = 31 * result + (geoblocked?.hashCode() ?: 0)
        result = 31 * result + (if (live) 1 else 0)
        result = 31 * result + (sources?.hashCode() ?: 0)
        result = 31 * result + (autoplay?.hashCode() ?: 0)
        result = 31 * result + (freeWheel?.hashCode() ?: 0)
        result = 31 * result + (launch?.hashCode() ?: 0)
        result = 31 * result + (conviva?.hashCode() ?: 0)
        result = 31 * result + (comscore?.hashCode() ?: 0)
        result = 31 * result + (urlHits?.hashCode() ?: 0)
        // duration and progress hash through Float.hashCode, which follows the same bit-level
        // identity as the boxed comparison in equals.
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (progress?.hashCode() ?: 0)
        result = 31 * result + (playondraw?.hashCode() ?: 0)
        result = 31 * result + (timeVideoStartOver?.hashCode() ?: 0)
        result = 31 * result + (format?.hashCode() ?: 0)
        result = 31 * result + (maxQuality?.hashCode() ?: 0)
        result = 31 * result + (milestones?.hashCode() ?: 0)
        result = 31 * result + (playMaxQuality?.hashCode() ?: 0)
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        result = 31 * result + (sourcesLive?.hashCode() ?: 0)
        result = 31 * result + (sourcesStartOver?.hashCode() ?: 0)
        result = 31 * result + (metadataUrl?.hashCode() ?: 0)
        result = 31 * result + (if (fastChannel) 1 else 0)
        result = 31 * result + (cooficialLanguage?.hashCode() ?: 0)
        return result
    }

    // Builds the text from pieces joined with +, including the private fields. Nested DTOs and
    // lists print through their own toString.
    override fun toString(): String {
        return "PlayerVideoDTO(id=$id, ageRating=$ageRating, tipo=$tipo, videoType=$videoType, " +
                "metricType=$metricType, title=$title, descripcion=$descripcion, " +
                "imgPoster=$imgPoster, imgLogo=$imgLogo, positionLogo=$positionLogo, " +
                "channel=$channel, geoblocked=$geoblocked, live=$live, sources=$sources, " +
                "autoplay=$autoplay, freeWheel=$freeWheel, launch=$launch, conviva=$conviva, " +
                "comscore=$comscore, urlHits=$urlHits, duration=$duration, progress=$progress, " +
                "playondraw=$playondraw, timeVideoStartOver=$timeVideoStartOver, format=$format, " +
                "maxQuality=$maxQuality, milestones=$milestones, playMaxQuality=$playMaxQuality, " +
                "userInfo=$userInfo, sourcesLive=$sourcesLive, sourcesStartOver=$sourcesStartOver, " +
                "metadataUrl=$metadataUrl, fastChannel=$fastChannel, cooficialLanguage=$cooficialLanguage)"
    }
}
