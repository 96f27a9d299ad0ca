/*
 * Holds a page's read-only data: its title, content rows, links, dates, categories and metric
 * data, with many fields nullable.
 */
package com.velrilix.atresplayercore.usecase.entity

data class PageBO (
    val title : String,
    val channels: String?,
    val channelPropertyBO: ChannelPropertyBO?,
    val rows: List<RowBO>?,
    val linkLive: LinkBO?,
    val publicationDate: Long,
    val modificationDate: Long,
    val categories: List<CategoryBO>,
    val image: ImageBO?,
    val metricData: MetricDataBO,
    val nationalValue : String?,
    val internationalValue: String?,
    val tags: List<TagBO>?,
    val urlVideo : String?,
    val linkU7D: LinkBO?,
    val self: LinkBO? = null,
    val linkProgramming: LinkBO? = null,
    val search: LinkBO? = null,
    val linkCategories: String? = null,
    val claim: String?,
    val isPremiumContent: Boolean?,
    val open: Boolean?,
    val linkPremium : LinkBO?,
    val associatedEpisode: LinkBO?
)
