/*
 * Holds one live item's display and link data as an immutable record, with a no-argument
 * constructor that builds an empty default instance.
 */
package com.velrilix.atresplayercore.usecase.entity

/**
 * As a data class, equality, hashCode and copy cover all seventeen constructor properties.
 */
data class ItemLiveBO(
    val contentId: String,
    val title: String,
    val description: String,
    val image: ImageBO,
    val link: LinkBO?,
    val startTime: Long,
    val endTime: Long,
    val geoblocked: Boolean,
    val rightsBroadcasts: Boolean,
    val nextProgram: String,
    val mainChannelImageUrl: String,
    val programLogoUrl: String?,
    val recording: LinkBO?,
    val liveUrl: LinkBO?,
    val formatId: String?,
    val linkFormat: LinkBO?,
    val episodeTitle: String?
) {

    /**
     * Sets strings to empty, times to zero and optional links to null, but sets geoblocked to
     * true, so a default item starts out blocked.
     */
    constructor() : this(
        contentId = "",
        title = "",
        description = "",
        image = ImageBO(null),
        link = null,
        startTime = 0,
        endTime = 0,
        geoblocked = true,
        rightsBroadcasts = false,
        nextProgram = "",
        mainChannelImageUrl = "",
        programLogoUrl = null,
        recording = null,
        liveUrl = null,
        formatId = null,
        linkFormat = null,
        episodeTitle = null
    )
}
