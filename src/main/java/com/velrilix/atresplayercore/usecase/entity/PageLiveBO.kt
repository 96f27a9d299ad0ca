/*
 * Holds the data the player needs for a live page as a mutable data class implementing
 * PagePlayerBO, with most fields optional. The secondary constructor builds a new instance from a
 * previous page, keeping its data while letting the caller replace the video type.
 */
package com.velrilix.atresplayercore.usecase.entity

/**
 * Modelo que contiene la información necesaria para comenzar a reproducir el contenido cuando el usuario realiza el
 * flujo de autoplay y todavía no se ha obtenido toda la información del vídeo.
 */
data class PageLiveBO(
    var urlVideoStarOver: String?,
    var urlVideo: String,
    override var title: String? = null,
    override var url: String?,
    override var channel: ChannelPropertyBO? = null,
    override var formatTitle: String? = null,
    override var currentSeason: String? = null,
    override var numberEpisode: Int? = null,
    override var formatId: String? = null,
    override var id: String? = null,
    var u7dUrl: String?,
    var videoType: String? = null,
    var disableAteme: Boolean? = null,
    override val mainChannelId: String?,
    val image: ImageBO?,
    override val contentType: String? = null,
    override val episodeUrl: String? = null,
    override val formatUrl: String? = null,
    override var recommendedFormats: String? = null,
    override var nextUrlVideo: String? = null
) : PagePlayerBO {

    /**
     * Copies the previous page field by field. If previousPageLive is null, urlVideo,
     * urlVideoStarOver, title, url, formatId, id and u7dUrl become "", while channel, image and
     * the other nullable fields stay null. A non-null videoType overrides the previous one, and
     * disableAteme is always reset to false. contentType, episodeUrl, recommendedFormats and
     * nextUrlVideo are not copied and fall back to null.
     */
    constructor(videoType: String? = null, previousPageLive: PageLiveBO?) : this(
        previousPageLive?.urlVideoStarOver ?: "",
        previousPageLive?.urlVideo ?: "",
        previousPageLive?.title ?: "",
        previousPageLive?.url ?: "",
        previousPageLive?.channel,
        previousPageLive?.formatTitle,
        previousPageLive?.currentSeason,
        previousPageLive?.numberEpisode,
        previousPageLive?.formatId ?: "",
        previousPageLive?.id ?: "",
        previousPageLive?.u7dUrl ?: "",
        videoType ?: previousPageLive?.videoType,
        false,
        previousPageLive?.mainChannelId,
        previousPageLive?.image,
        formatUrl = previousPageLive?.formatUrl
    )
}
