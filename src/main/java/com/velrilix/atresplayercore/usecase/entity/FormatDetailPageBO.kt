/*
 * Holds everything shown on one format detail page as a single immutable value, mixing plain text
 * fields with nested business objects for channel, rows, seasons, images, tags and links.
 */
package com.velrilix.atresplayercore.usecase.entity

/**
 * As a data class, equality and copy cover every constructor property; only monoChapter has a
 * default (false), so callers must pass all others, and tags, unlike seasons or languages, may be
 * null as well as empty.
 */
data class FormatDetailPageBO(
    val id: String,
    val title: String,
    val channelPropertyBO: ChannelPropertyBO?,
    val rows: List<RowBO>,
    val description: String?,
    val ticket: TicketBO?,
    val publicationDate: Long,
    val modificationDate: Long,
    val image: ImageBO?,
    val seasons: List<SeasonBO>,
    val maxQuality: String?,
    val ageRating: String?,
    val languages: List<String>,
    val linkBO: LinkBO?,
    val metricDataBO: MetricDataBO,
    val continueWatchingUrl: String,
    val continueWatchingBO: ContinueWatchingBO,
    val url: String,
    val captionText: String,
    val lowercaseText: String,
    val tags: List<TagBO>?,
    val monoChapter: Boolean = false,
    val logoUrl: String?,
    @Deprecated("Se usa categoryLink")
    val videoCategory: String?,
    @Deprecated("Se usa genreLink")
    val videoGenre: String?,
    val seoDescription: String?,
    val productionYear: String?,
    val claim: String?,
    val isPremiumContent: Boolean?,
    val open: Boolean?,
    val formatId: String?,
    val genreLink: TagBO?,
    val categoryLink: TagBO?,
    val shortDescription: String?,
    val formatMainUrl: String?,
    val urlAudioDescription: LinkBO?,
)
