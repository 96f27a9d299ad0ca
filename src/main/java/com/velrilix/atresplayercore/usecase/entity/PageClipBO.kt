/*
 * Describes a clip page as a PagePlayerBO, adding publication and modified timestamps, a required
 * image and the clip's own video URL.
 */
package com.velrilix.atresplayercore.usecase.entity

/**
 * Most properties are var, so a shared instance can change after it is built.
 */
data class PageClipBO(
    override var formatTitle: String?,
    var publicationDate: Long,
    var modifiedDate: Long,
    override var currentSeason: String?,
    override var numberEpisode: Int?,
    override var nextUrlVideo: String?,
    val imageBO: ImageBO,
    var urlVideo: String?,
    override var title: String?,
    override var url: String?,
    override var recommendedFormats: String?,
    override var channel: ChannelPropertyBO?,
    override var formatId: String?,
    override var id: String?,
    override val mainChannelId: String?,
    override val formatUrl: String?,
    override val contentType: String?,
    override val episodeUrl: String?
) : PagePlayerBO
