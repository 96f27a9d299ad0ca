/*
 * Immutable record of a video to watch next: identifiers, titles, image, duration in milliseconds
 * as a Float, page URL, and nullable season and episode numbers.
 */
package com.velrilix.atresplayercore.usecase.entity

data class WatchNextBO(
    val videoId: String,
    val videoType: String,
    val title: String,
    val formatTitle: String,
    val image: ImageBO,
    val durationMillis: Float,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
    val videoPageUrl: String
)
