/*
 * Holds one channel entry as a mutable data class: nine required strings describe the channel, its
 * logo, app link and live URL, while twelve broadcast, app-link, format and input details default
 * to null.
 */
package tif

data class TIFChannel(
    var id: String,
    var packageName: String,
    var type: String,
    var displayNumber: String,
    var displayName: String,
    var description: String,
    var channelLogo: String,
    var appLinkIntentUri: String,
    var liveUrl: String,
    var originalNetworkId: Long? = null,
    var transportStreamId: Int? = null,
    var serviceId: Int? = null,
    var appLinkText: String? = null,
    var appLinkColor: Int? = null,
    var appLinkIconUri: String? = null,
    var appLinkPosterArtUri: String? = null,
    var networkAffiliation: String? = null,
    var searchable: Int? = null,
    var videoFormat: String? = null,
    var inputId: String? = null,
    var serviceType: String? = null
)
