/*
 * Holds one program's schedule, texts, links and artwork for a channel. equals and hashCode both
 * use all thirteen fields, so programs that are equal always hash the same. The nullable image
 * list, recording, logo url, live url and episode title are compared with their own equals. A null
 * one hashes as 0.
 */
package epg

import com.velrilix.atresplayercore.usecase.entity.ImagesListBO
import com.velrilix.atresplayercore.usecase.entity.LinkBO

/**
 * All properties are read-only vals, so a program keeps the same hash for as long as its field
 * objects do not change.
 */
class EpgProgram(val channelId: String,
                 val title: String,
                 val startTimeUtcMillis: Long,
                 val endTimeUtcMillis: Long,
                 val posterArts: ImagesListBO?,
                 val channelImageUrl: String,
                 val programLogoUrl: String?,
                 val description: String,
                 val contentLink: String,
                 val recording: LinkBO?,
                 val liveUrl: String?,
                 val formatLink: String,
                 val episodeTitle: String?){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never equals an EpgProgram even
        // when every field matches.
        if (other?.javaClass != javaClass) return false

        other as EpgProgram

        if (channelId != other.channelId) return false
        if (title != other.title) return false
        if (startTimeUtcMillis != other.startTimeUtcMillis) return false
        if (endTimeUtcMillis != other.endTimeUtcMillis) return false
        // posterArts and recording are compared with ImagesListBO's and LinkBO's own equals, so
        // the match depends on those types.
        if (posterArts != other.posterArts) return false
        if (channelImageUrl != other.channelImageUrl) return false
        if (programLogoUrl != other.programLogoUrl) return false
        if (description != other.description) return false
        if (contentLink != other.contentLink) return false
        if (recording != other.recording) return false
        if (liveUrl != other.liveUrl) return false
        if (formatLink != other.formatLink) return false
        if (episodeTitle != other.episodeTitle) return false

        return true
    }

    /**
     * Folds each field into the result as result = 31 * result + fieldHash, in the same order as
     * equals checks them. The result is reordered-sensitive, so two programs with the same values
     * in different fields usually hash differently.
     */
    override fun hashCode(): Int {
        var result = channelId.hashCode()
        result = 31 * result + title.hashCode()
        // Long.hashCode combines the upper and lower 32 bits, so times that differ only in their
        // upper half still change the hash.
        result = 31 * result + startTimeUtcMillis.hashCode()
        result = 31 * result + endTimeUtcMillis.hashCode()
        result = 31 * result + (posterArts?.hashCode() ?: 0)
        result = 31 * result + channelImageUrl.hashCode()
        result = 31 * result + (programLogoUrl?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + contentLink.hashCode()
        result = 31 * result + (recording?.hashCode() ?: 0)
        result = 31 * result + (liveUrl?.hashCode() ?: 0)
        result = 31 * result + formatLink.hashCode()
        result = 31 * result + (episodeTitle?.hashCode() ?: 0)
        return result
    }


    /**
     * Lists every field under the label EPGProgramBO, with nulls printed as "null".
     */
    override fun toString(): String {
        return "EPGProgramBO(channelId=$channelId, title=$title, startTimeUtcMillis=$startTimeUtcMillis, endTimeUtcMillis=$endTimeUtcMillis, posterArts=$posterArts, channelImageUrl=$channelImageUrl, programLogoUrl=$programLogoUrl, description=$description, contentLink=$contentLink, recording=$recording, liveUrl=$liveUrl, formatLink=$formatLink, episodeTitle=$episodeTitle)"
    }
}
