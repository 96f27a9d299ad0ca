/*
 * Read-only holder for one EPG program, tied to its channel through channelId and copied field by
 * field in init.
 */
package app.tv.epg

/**
 * Holds the values describing a program of a channel.
 */
class Program2(mId: String, mChannelId: String, mTitle: String,
    mDescription: String, mStartTimeUtcMillis: String, mEndTimeUtcMillis: String,
               mPosterArtUri: String, mThumbnailUri: String) {
    val id: String
    val channelId: String
    val title: String
    val description: String
    /**
     * Start and end times are stored as String, not Long, so callers must parse them before doing
     * time arithmetic.
     */
    val startTimeUtcMillis: String
    val endTimeUtcMillis: String
    val posterArtUri: String
    val thumbnailUri: String

    init {
        id = mId
        channelId = mChannelId
        title = mTitle
        description = mDescription
        startTimeUtcMillis = mStartTimeUtcMillis
        endTimeUtcMillis = mEndTimeUtcMillis
        posterArtUri = mPosterArtUri
        thumbnailUri = mThumbnailUri
    }
}
