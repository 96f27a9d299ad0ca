/*
 * Holds one watch-next entry for a video as an immutable value: nine fields set once in init, with
 * equality, hashing and text built from all of them. Season and episode numbers are the only
 * nullable fields. durationMillis is a Float, which is why equals and hashCode treat it
 * differently from the other fields.
 */
package app.model

import player.media.MediaItemType

/**
 * Watch next representation.
 */
class WatchNext (videoId: String,
                 videoType: MediaItemType,
                 title: String,
                 formatTitle: String,
                 artwork: String,
                 durationMillis: Float,
                 seasonNumber: Int?,
                 episodeNumber: Int?,
                 videoPageUrl: String) {

    /**
     * Video identifier.
     */
    val videoId: String

    /**
     * Has the content video type.
     */
    val videoType: MediaItemType

    /**
     * Has the content title.
     */
    val title: String

    /**
     * Has the content title formatted.
     */
    val formatTitle: String

    /**
     * Has the content url artwork image.
     */
    val artwork: String

    /**
     * Has the content duration media.
     */
    val durationMillis: Float

    /**
     * Has the content season number.
     */
    val seasonNumber: Int?

    /**
     * Has the content episode number.
     */
    val episodeNumber: Int?

    /**
     * Has the content urlVideo page.
     */
    val videoPageUrl: String


    /**
     * Runs as the primary constructor's body, copying each argument to its field without checks,
     * so empty strings and null season or episode numbers are kept as given.
     */
    init {
        this.videoId = videoId
        this.videoType = videoType
        this.title = title
        this.formatTitle = formatTitle
        this.artwork = artwork
        this.durationMillis = durationMillis
        this.seasonNumber = seasonNumber
        this.episodeNumber = episodeNumber
        this.videoPageUrl = videoPageUrl
    }

    /**
     * Checks identity and type first, then compares the fields one by one in declaration order,
     * returning false at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WatchNext) return false

        if (videoId != other.videoId) return false
        if (videoType != other.videoType) return false
        if (title != other.title) return false
        if (formatTitle != other.formatTitle) return false
        if (artwork != other.artwork) return false
        // compareTo gives Float a total order, unlike ==, so NaN equals NaN while 0.0f and -0.0f
        // count as different. Float.hashCode follows the same bit-level rule, which keeps equals
        // and hashCode in step.
        if (durationMillis.compareTo(other.durationMillis) != 0) return false
        if (seasonNumber != other.seasonNumber) return false
        if (episodeNumber != other.episodeNumber) return false
        if (videoPageUrl != other.videoPageUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = videoId.hashCode()
        result = 31 * result + videoType.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + formatTitle.hashCode()
        result = 31 * result + artwork.hashCode()
        result = 31 * result + durationMillis.hashCode()
        // A null season or episode adds 0, so null and 0 add the same amount to the hash, while
        // equals still tells them apart.
        result = 31 * result + (seasonNumber?.hashCode() ?: 0)
        result = 31 * result + (episodeNumber?.hashCode() ?: 0)
        result = 31 * result + videoPageUrl.hashCode()
        return result
    }

    /**
     * Labels the output WatchNextVO and lists the fields in constructor order.
     */
    override fun toString(): String {
        return "WatchNextVO(videoId=$videoId, videoType=$videoType, title=$title, formatTitle=$formatTitle, artwork=$artwork, durationMillis=$durationMillis, seasonNumber=$seasonNumber, episodeNumber=$episodeNumber, videoPageUrl=$videoPageUrl)"
    }


}
