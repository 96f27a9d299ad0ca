package tif.model

/**
 * Start and end times are held as strings of UTC milliseconds. Every field after the description
 * defaults to null, so callers may leave them out.
 */
data class TIFProgram(
    val mId: String,
    val mChannelId: String,
    val mTitle: String,
    val mStartTimeUtcMillis: String,
    val mEndTimeUtcMillis: String,
    val mPosterArtUri: String,
    val mThumbnailUri: String,
    val mDescription: String,
    val mLongDescription: String? = null,
    private val mVideoWidth: Int? = null,
    private val mVideoHeight: Int? = null,
    val mBroadcastGenres: List<String>? = null,
    val mCanonicalGenres: List<String>? = null,
    private val mContentRatings: List<String>? = null,
    private val mAudioLanguages: String? = null,
    private val mRecordingProhibited: Int? = null,
    private val mSearchable: Int? = null,
    val mEpisodeTitle: String? = null,
    val mSeasonNumber: String? = null,
    val mEpisodeNumber: String? = null,
    val mSeasonTitle: String? = null,
)
