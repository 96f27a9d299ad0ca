/*
 * Bundles the descriptive fields of a content launch with the MetricsEvent that goes with it.
 */
package app.model

import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent

/**
 * Only duration and metadata are non-null. Season, episode number and dates stay strings, so no
 * parsing happens here. embeddedMode can be true, false or null.
 */
data class LaunchVO(val section: String?,
                    val category: String?,
                    val channel: String?,
                    val type: String?,
                    val name: String?,
                    val embeddedMode: Boolean?,
                    val genres: List<String>?,
                    val format: String?,
                    val duration: Float,
                    val season: String?,
                    val episodeNumber: String?,
                    val creator: String?,
                    val firstAirDate: String?,
                    val rating: String?,
                    val publicationDate: String?,
                    val videoId: String?,
                    val metadata: MetricsEvent)
