/*
 * Watches HLS media playlist refreshes and tells a MetadataListener whether playback is inside an
 * ad window or back on live content. The ad window comes from the latest EXT-X-DATERANGE tag.
 * onMediaPlaylist takes that tag and the first and last program-date-time tags, converts them to
 * dates and compares them in isWithinDateRange. The result picks handleDateRangeAds or
 * handleLiveFlow, which dispatch an encoded AdSignal only when the flow changes. The flow marker,
 * signal counter and EXTINF buffer live in the companion object, so every instance shares them.
 */
package com.google.android.exoplayer2

import android.util.Base64
import android.util.Log
import com.devbrackets.android.exomedia.core.listener.MetadataListener
import com.devbrackets.android.exomedia.data.AdSignal
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.gson.Gson
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Singleton

@Singleton
class HlsDateRangeMetadataParser {
    private fun dispatchMetadata(adSignal: AdSignal, metadataListener: MetadataListener) {
        Log.i(TAG, "cast Ads OR Return to content: ${adSignal.action}")
        metadataListener.onMetadata(Metadata(encodeMetadata(adSignal)))
    }

    private fun isWithinDateRange(
        bufferAddedFirstDate: Long,
        firstDateProgramDate: Date?,
        lastDateProgramDate: Date?,
        dateRangeStartDate: Date?,
        dateRangeEndDate: Date?
    ): Boolean {
        // Example: a first program date of 10:00:00 plus a 6000 ms buffer gives startDate
        // 10:00:35, and a last program date of 10:01:00 gives endDate 10:00:29; a range from
        // 10:00:30 lasting 60 s passes both tests. A missing range date makes the result false.
        val startDate = firstDateProgramDate?.let { it.time + 29000L + bufferAddedFirstDate } ?: 0L
        val endDate = lastDateProgramDate?.let { it.time - 31000L } ?: 0L
        val withinStart = startDate > (dateRangeStartDate?.time ?: Long.MAX_VALUE)
        val withinEnd = endDate < (dateRangeEndDate?.time ?: 0L)
        return withinStart && withinEnd
    }

    private fun handleLiveFlow(metadataListener: MetadataListener) {
        // Dispatches only on the transition into live, including the first call while the flow is
        // still "NONE".
        if (currentFlow != PROGRAM_DATETIME) {
            val adSignal = createLiveEntry()
            Log.i(TAG, "dateLiveFlow prepare for live")
            dispatchMetadata(adSignal, metadataListener)
        } else {
            Log.i(TAG, "dateLiveFlow we are still on the same flow")
        }
        currentFlow = PROGRAM_DATETIME
    }

    private fun handleDateRangeAds(tag: String, metadataListener: MetadataListener) {
        Log.i(TAG, "dateRangeAdsFlow try check ads")
        if (currentFlow != DATERANGE) {
            parseDateRange(tag)?.let { extXDateRange ->
                Log.i(TAG, "dateRangeAdsFlow prepare for ads")
                val adSignal = createAdEntry(extXDateRange)
                Log.i(TAG, "dateRangeAdsFlow timeads ${adSignal.timeAds}")
                dispatchMetadata(adSignal, metadataListener)
                // The buffer is cleared so the next live window starts without the previous EXTINF
                // duration.
                extInfBuffer = 0L
            }
        } else {
            Log.i(TAG, "dateRangeAdsFlow we are still on ads flow")
        }
        // Set even when the tag yields no ExtXDateRange, so no ad signal is sent again until the
        // flow has returned to live.
        currentFlow = DATERANGE
    }

    private fun encodeMetadata(gpiMetadata: AdSignal): SignalMetadataEntry {
        // The Gson JSON is URL-encoded, then Base64-encoded with DEFAULT flags, which insert line
        // breaks, and given a fixed prefix.
        val encodedJSON = URLEncoder.encode(Gson().toJson(gpiMetadata), "UTF-8")
        val data = encodedJSON.toByteArray(StandardCharsets.UTF_8)
        val encoded = Base64.encode(data, Base64.DEFAULT)
        return SignalMetadataEntry("abracadabra" + String(encoded, StandardCharsets.UTF_8))
    }

    private fun createLiveEntry(): AdSignal {
        // eventCounter++ passes the current value and then increments it, so signals are numbered
        // 0, 1, 2 and so on across all instances.
        return AdSignal(eventCounter++, 0.0, "TYPE_LIVE", "no")
    }

    private fun createAdEntry(extXDateRange: ExtXDateRange): AdSignal {
        return AdSignal(eventCounter++, extXDateRange.duration.toDouble(), "TYPE_ADV", "no")
    }

    private fun parseDateRange(tag: String): ExtXDateRange? {
        return try {
            // Index 17 is the length of "#EXT-X-DATERANGE:", so only the attribute list remains.
            // It is URL-decoded and wrapped in braces so Gson reads it as an object keyed by
            // ExtXDateRange's serialized names. Only UnsupportedEncodingException is caught here,
            // and it is rethrown.
            val jsonSubstring = tag.substring(17)
            val decodedJson = URLDecoder.decode(jsonSubstring, "UTF-8")
            Gson().fromJson("{$decodedJson}", ExtXDateRange::class.java)
        } catch (e: UnsupportedEncodingException) {
            Log.e(TAG, "DATERANGE bad decoding json")
            throw RuntimeException(e)
        }
    }

    private fun parseProgramDate(stringDate: String?): Date? {
        // The 'Z' is matched as literal text; any parse failure yields null, as does a null input.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'")
        return stringDate?.let {
            try {
                formatter.parse(it)
            } catch (e: Throwable) {
                null
            }
        }
    }

    private fun extractExtInfBuffer(tag: String?): Long {
        // For "#EXTINF:6.006," this leaves "6.006", which becomes 6006 ms; any text after the
        // comma makes the number unreadable and gives 0.
        val stringDate = tag?.replace("#EXTINF:", "")?.replace(",", "")
        return parseExtInfBuffer(stringDate)
    }

    private fun parseExtInfBuffer(stringDate: String?): Long {
        return try {
            (stringDate?.toDouble()?.times(1000))?.toLong() ?: 0L
        } catch (e: Exception) {
            Log.e(TAG, "parseExtInfBuffer error with $stringDate: ${e.message}")
            0L
        }
    }

    private fun parseProgramDateTag(tag: String?): Date? {
        return parseProgramDate(tag?.replace("#EXT-X-PROGRAM-DATE-TIME:", ""))
    }

    private fun parseDateRangeEndDate(tag: String?): Date? {
        return tag?.let {
            parseDateRange(it)?.let { extXDateRange ->
                val startDate = parseProgramDate(extXDateRange.startDate)
                startDate?.let {
                    // The end date is START-DATE plus DURATION seconds; for example, 30.5 s adds
                    // 30500 ms.
                    Date(it.time + (extXDateRange.duration.toDouble() * 1000).toLong())
                }
            }
        }
    }

    private fun parseDateRangeStartDate(tag: String?): Date? {
        return tag?.let { parseProgramDate(parseDateRange(it)?.startDate) }
    }

    private fun resetTags(tags: List<String>) {
    }

    private fun updateBufferFromTags(tags: List<String>) {
        for (tag in tags) {
            // Length 20 matches exactly "#EXT-X-DISCONTINUITY", so longer tags with that prefix do
            // not stop the scan.
            if (tag.startsWith(DISCONTINUITY) && tag.length == 20) break
            // Only while the flow is live, the last EXTINF before the first discontinuity sets the
            // buffer.
            if (currentFlow == PROGRAM_DATETIME && tag.startsWith(EXTINF)) {
                extInfBuffer = extractExtInfBuffer(tag)
            }
        }
    }

    fun onMediaPlaylist(hlsMediaPlaylist: HlsMediaPlaylist, metadataListener: MetadataListener) {
        val tags = hlsMediaPlaylist.tags
        val dateRangeTag = tags.lastOrNull { it.startsWith(DATERANGE) }
        val firstDateProgramDateTag = tags.firstOrNull { it.startsWith(PROGRAM_DATETIME) }
        val lastDateProgramDateTag = tags.lastOrNull { it.startsWith(PROGRAM_DATETIME) }

        resetTags(tags)
        updateBufferFromTags(tags)

        val dateRangeStartDate = dateRangeTag?.let { parseDateRangeStartDate(it) }
        val dateRangeEndDate = dateRangeTag?.let { parseDateRangeEndDate(it) }
        val firstDateProgramDate = firstDateProgramDateTag?.let { parseProgramDateTag(it) }
        val lastDateProgramDate = lastDateProgramDateTag?.let { parseProgramDateTag(it) }

        val isWithinRange = isWithinDateRange(extInfBuffer, firstDateProgramDate, lastDateProgramDate, dateRangeStartDate, dateRangeEndDate)

        if (isWithinRange) {
            // Being within range requires a non-null range start date, and that needs
            // dateRangeTag, so the !! holds.
            handleDateRangeAds(dateRangeTag!!, metadataListener)
        } else {
            handleLiveFlow(metadataListener)
        }
    }

    companion object {
        private const val PROGRAM_DATETIME = "#EXT-X-PROGRAM-DATE-TIME:"
        private const val DATERANGE = "#EXT-X-DATERANGE:"
        private const val EXTINF = "#EXTINF:"
        private const val DISCONTINUITY = "#EXT-X-DISCONTINUITY"

        private val TAG: String = HlsDateRangeMetadataParser::class.java.simpleName
        /**
         * Shared across instances and kept between playlist refreshes; currentFlow holds one of
         * the tag prefix constants or its initial "NONE".
         */
        private var extInfBuffer = 0L
        private var eventCounter = 0L
        private var currentFlow = "NONE"
    }
}
