package ads

import com.devbrackets.android.exomedia.plugins.PTAdEvent

/**
 * Builds a PTAdEvent from named values, handed to the constructor in its order (the FreeWheel
 * plugin fills the same slots): ad type (slot label), ad count, position, length in ms, creative
 * id, ad id, error text, media URL, bitrate, deal id, content URL, position label, metadata, pod
 * fallback and renderer.
 */
fun PTAdEvent(
    adType: String,
    totalAds: Int,
    adPosition: Int,
    duration: Int,
    adId: Long,
    adNumberId: Int,
    adErrorMessage: String,
    adMediaUrl: String,
    nominalBitrate: Int,
    adAdvertiserId: String,
    adContentUrl: String,
    volume: String?,
    adMetadata: PTAdEvent.AdMetadata?,
    skippableOffsets: PTAdEvent.AdState?,
    videoContent: PTAdEvent.AdTracking?
): PTAdEvent = PTAdEvent(
    adType, totalAds, adPosition, duration, adId, adNumberId, adErrorMessage, adMediaUrl,
    nominalBitrate, adAdvertiserId, adContentUrl, volume, adMetadata, skippableOffsets, videoContent
)
