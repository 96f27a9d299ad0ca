/*
 * Turns an IMA SDK AdEvent into the player plugin's PTAdEvent. Every field is read from the
 * event's ad and its pod info through safe calls, so an event with no ad still gives a complete
 * PTAdEvent with zero, empty-string or null values. The ad id string must pass isValidAdId before
 * parseAdId turns it into an Int. The class holds no state.
 */
package ads

import com.devbrackets.android.exomedia.plugins.PTAdEvent

class AdEventConverter {
    companion object

    fun toPtAdEvent(
        adEvent: com.google.ads.interactivemedia.v3.api.AdEvent,
        adErrorMessage: String? = null,
        adType: String? = "pre",
        adMediaUrl: String? = null
    ): PTAdEvent {
        return PTAdEvent(
            adType = adType ?: "pre",
            totalAds = adEvent.ad?.adPodInfo?.totalAds ?: 0,
            adPosition = adEvent.ad?.adPodInfo?.adPosition ?: 0,
            duration = (adEvent.ad?.duration?.toInt() ?: 0) * 1000,
            adId = adEvent.ad?.creativeId?.let { if (it.isNotBlank()) it.toLongOrNull() else 0L } ?: 0L,
            adNumberId = adEvent.ad?.adId?.let { if (isValidAdId(it)) parseAdId(it) else 0 } ?: 0,
            adErrorMessage = adErrorMessage ?: "",
            adMediaUrl = adMediaUrl ?: "",
            nominalBitrate = adEvent.ad?.vastMediaBitrate ?: 0,
            adAdvertiserId = adEvent.ad?.dealId ?: "",
            adContentUrl = "",
            volume = null,
            adMetadata = PTAdEvent.AdMetadata(adEvent.ad?.title ?: "", null, null, null, null),
            skippableOffsets = null,
            videoContent = null
        )
    }

    // Keeps the leading numeric part of ids such as "123.4" or "123-abc"
    private fun parseAdId(adId: String): Int {
        return try {
            val cleanedId = when {
                adId.matches(Regex("\\d+")) -> adId
                adId.matches(Regex("\\d+\\.\\d+")) -> adId.split(".").first()
                adId.matches(Regex("\\d+-.*")) -> adId.split("-").first()
                else -> "0"
            }
            // A digit run too long for Int, such as "12345678901", throws NumberFormatException
            // here and is caught below as 0.
            cleanedId.toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Accepts exactly the three shapes that parseAdId handles, so the "0" fallback there is not
     * reached from toPtAdEvent.
     */
    private fun isValidAdId(adId: String): Boolean {
        return adId.matches(Regex("\\d+")) ||
               adId.matches(Regex("\\d+\\.\\d+")) ||
               adId.matches(Regex("\\d+-.*"))
    }
}
