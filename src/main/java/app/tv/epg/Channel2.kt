/*
 * Read-only holder for one EPG channel; each constructor argument is copied unchanged into the
 * matching property.
 */
package app.tv.epg

/**
 * Holds the values describing a channel.
 */
class Channel2(mId: String, mPackageName: String, mType: String,
               mDisplayNumber: String, mDisplayName: String,
               mDescription: String, mChannelLogo: String, mAppLinkIntentUri: String,
               mLiveUrl: String) {
    val id: String
    val packageName: String
    val type: String
    val displayNumber: String
    val displayName: String
    val description: String
    val channelLogo: String
    val appLinkIntentUri: String
    val liveUrl: String

    /**
     * No value is checked, trimmed or converted here, so empty or malformed strings reach every
     * reader exactly as passed to the constructor.
     */
    init {
        id = mId
        packageName = mPackageName
        type = mType
        displayNumber = mDisplayNumber
        displayName = mDisplayName
        description = mDescription
        channelLogo = mChannelLogo
        appLinkIntentUri = mAppLinkIntentUri
        liveUrl = mLiveUrl
    }
}
