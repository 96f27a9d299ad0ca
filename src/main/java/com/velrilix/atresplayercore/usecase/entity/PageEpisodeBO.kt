/*
 * Gathers one episode page's dates, playback links, images, season, channel and advertising data
 * into a single value that also serves as a PagePlayerBO.
 */
package com.velrilix.atresplayercore.usecase.entity

/**
 * As a data class, its equals, hashCode and copy cover every constructor parameter, so changing a
 * var field changes its hash. Only publicationDate, modifiedDate, imageBO and open are
 * non-nullable with no default, so every caller must supply them. monoChapter defaults to false,
 * and several overridden fields default to null.
 */
data class PageEpisodeBO(
    override var formatTitle: String? = null,
    var publicationDate: Long,
    var modifiedDate: Long,
    var drm: Boolean?,
    override var nextUrlVideo: String?,
    override var currentSeason: String? = null,
    var numberSeason: Int? = null,
    override var numberEpisode: Int? = null,
    var urlVideo: String?,
    override var title: String? = null,
    override var url: String?,
    val link: LinkBO?,
    val imageBO: ImageBO,
    val ticketBO: TicketBO?,
    override var recommendedFormats: String?,
    override var channel: ChannelPropertyBO? = null,
    val nationalValue: String?,
    val internationalValue: String?,
    override var formatId: String?,
    val advGoogleBO: AdvGoogleBO?,
    val monoChapter: Boolean = false,
    override var id: String?,
    val productionYear: String?,
    val claim: String?,
    val open: Boolean,
    val imageFormat: ImageBO?,
    override val mainChannelId: String?,
    val category: CategoryBO?,
    val packages: List<EpisodePackageBO>?,
    override val formatUrl: String?,
    val rows: List<RowBO>?,
    val languages: List<String>?,
    val shortDescription: String?,
    val tags: List<TagBO>?,
    val notDownloadable: Boolean?,
    val currentSeasonBo: SeasonBO?,
    val shareUrl: String?,
    val seasons: List<SeasonBO>?,
    val channelLink: ChannelLinkBO?,
    val nextContentLink: LinkBO?,
    val urlTrailer: LinkBO?,
    val urlFirstMinutes: LinkBO?,
    override val contentType: String? = null,
    override val episodeUrl: String? = null
): PagePlayerBO
