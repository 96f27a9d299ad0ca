/*
 * Holds the data for one item in a row as a Kotlin data class, so equals, hashCode, toString and
 * copy cover every property listed.
 */
package com.velrilix.atresplayercore.usecase.entity

/**
 * Parameters without defaults (contentId, title, type, image, subTitle, progress, link, ticket,
 * productionYear, claim, open, imageFormat) must be passed on every construction. claim is a var,
 * so changing it changes equals and hashCode, which matters if the item is already a key in a
 * hash-based collection.
 */
data class ItemRowBO(
    val contentId: String?,
    val title: String,
    val type: RowItemTypeBO,
    val image: ImageBO?,
    val channelPropertyBO: ChannelPropertyBO? = null,
    val subTitle: String?,
    val progress: Float,
    val link: LinkBO,
    val ticket: TicketBO?,
    val captionText: String = "",
    val lowercaseText: String = "",
    val monoChapter: Boolean = false,
    val startTime: Long = 0,
    val endTime: Long = 0,
    val description: String? = null,
    val videoCategory: String? = null,
    val videoGenre: String? = null,
    val ageRating: String? = null,
    val logoUrl: String? = null,
    val productionYear: String?,
    var claim: String?,
    val open: Boolean?,
    val imageFormat: ImageBO?,
    val aggregatorType: String? = null,
    val mainChannel: String? = null,
    val visibility: String? = null,
    val notDownloadable: Boolean? = null,
    val formatID: String? = null,
    val linkFormat: LinkBO? = null,
    val hideClaimHighlight: Boolean? = null,
    val nextContentLink: LinkBO? = null
)
