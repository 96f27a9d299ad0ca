/*
 * Turns a video's ComscoreInfo and media item into comScore streaming input. The configuration and
 * the metadata both take their labels from getComscoreLabels with no base labels, so they carry
 * only the channel and the Kantar genre. The metadata then sets each other field only when its
 * source value is non-null.
 */
package comscore

import app.model.ComscoreInfo
import com.comscore.streaming.ContentMetadata
import com.comscore.streaming.ContentType
import com.comscore.streaming.StreamingConfiguration
import com.devbrackets.android.exomedia.data.MediaItemBasic
import javax.inject.Inject

class ComscoreVideoMgr @Inject constructor() : ComscoreVideoManager {

    /**
     * The labels already set stay; the channel and the Kantar genre of the video are added when
     * known.
     */
    override fun getComscoreLabels(labels: Map<String, String>?, comscoreVO: ComscoreInfo?): HashMap<String, String> {
        val result = HashMap<String, String>()
        labels?.let { result.putAll(it) }
        // Added after the copied labels, so the channel replaces a passed "ns_st_st" label; a null
        // info or channel leaves the copy as it is.
        comscoreVO?.getChannel()?.let { result[LABEL_STATION] = it }
        comscoreVO?.getKantar()?.kantarGenre?.let { result[LABEL_GENRE] = it }
        return result
    }

    override fun buildComscoreConfig(comscoreVO: ComscoreInfo?, mediaItemBasic: MediaItemBasic): StreamingConfiguration =
        StreamingConfiguration.Builder()
            .labels(getComscoreLabels(null, comscoreVO))
            .build()

    /**
     * A live video is reported as LIVE, any other as long-form on demand with its length in
     * milliseconds.
     */
    override fun buildComscoreMetadata(comscoreVO: ComscoreInfo?, mediaItemBasic: MediaItemBasic): ContentMetadata {
        val builder = ContentMetadata.Builder()
            .mediaType(if (mediaItemBasic.isLive) ContentType.LIVE else ContentType.LONG_FORM_ON_DEMAND)
            .customLabels(getComscoreLabels(null, comscoreVO))
        mediaItemBasic.idVideo?.let { builder.uniqueId(it) }
        mediaItemBasic.title?.let { builder.episodeTitle(it) }
        mediaItemBasic.secondTitle?.let { builder.programTitle(it) }
        if (!mediaItemBasic.isLive) {
            // A duration of 90 becomes a length of 90000; live videos get no length.
            builder.length((mediaItemBasic.duration * 1000).toLong())
        }
        comscoreVO?.getChannel()?.let {
            builder.stationTitle(it)
            // The channel fills both the station title and the C3 classification.
            builder.dictionaryClassificationC3(it)
        }
        comscoreVO?.getKantar()?.let { kantar ->
            kantar.programID?.let { builder.programId(it) }
            kantar.kantarGenre?.let { builder.genreName(it) }
            kantar.channelId?.let { builder.stationCode(it) }
        }
        return builder.build()
    }

    private companion object {
        /**
         * Label keys under which getComscoreLabels stores the channel and the genre.
         */
        const val LABEL_STATION = "ns_st_st"
        const val LABEL_GENRE = "ns_st_ge"
    }
}
