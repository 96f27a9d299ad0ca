/*
 * An immutable record of one program. The id, title, start and end times, artwork and description
 * are required, and the times are held as strings. Genres, ratings, episode details and video size
 * default to null.
 */
package tif.model

/**
 * Private properties such as videoWidth still count in the generated equals, hashCode, toString
 * and copy, but cannot be read from outside.
 */
data class TIFProgram(
    val id: String,
    val channelId: String,
    val title: String,
    val startTimeUtcMillis: String,
    val endTimeUtcMillis: String,
    val posterArtUri: String,
    val thumbnailUri: String,
    val description: String,
    val longDescription: String? = null,
    private val videoWidth: Int? = null,
    private val videoHeight: Int? = null,
    val broadcastGenres: List<String>? = null,
    val canonicalGenres: List<String>? = null,
    private val contentRatings: List<String>? = null,
    private val audioLanguages: String? = null,
    private val recordingProhibited: Int? = null,
    private val searchable: Int? = null,
    val episodeTitle: String? = null,
    val seasonNumber: String? = null,
    val episodeNumber: String? = null,
    val seasonTitle: String? = null,
)
