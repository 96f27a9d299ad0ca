package tif

/**
 * The first nine fields are required. The rest default to null so callers fill only what they
 * have.
 */
data class TIFChannel(
    var mId: String,
    var mPackageName: String,
    var mType: String,
    var mDisplayNumber: String,
    var mDisplayName: String,
    var mDescription: String,
    var mChannelLogo: String,
    var mAppLinkIntentUri: String,
    var mLiveUrl: String,
    var mOriginalNetworkId: Long? = null,
    var mTransportStreamId: Int? = null,
    var mServiceId: Int? = null,
    var mAppLinkText: String? = null,
    var mAppLinkColor: Int? = null,
    var mAppLinkIconUri: String? = null,
    var mAppLinkPosterArtUri: String? = null,
    var mNetworkAffiliation: String? = null,
    var mSearchable: Int? = null,
    var mVideoFormat: String? = null,
    var mInputId: String? = null,
    var mServiceType: String? = null
)
