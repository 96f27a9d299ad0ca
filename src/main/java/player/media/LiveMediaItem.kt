package player.media

import app.model.Milestone

import com.devbrackets.android.exomedia.data.MediaItemBasic

class LiveMediaItem(
    idVideo: String, title: String, secondTitle: String, mediaUrl: String, artworkUrl: String?,
    duration: String, isLive: Boolean, progress: Float, val metricType: String,
    val milestones: List<Milestone>, var isStartOverAvailable: Boolean, var mediaUrlLiveAteme: String?,
    var mediaUrlStartoverAteme: String?, var metadataUrl: String?, isRadio: Boolean
) : MediaItemBasic(idVideo, title, secondTitle, mediaUrl, artworkUrl, duration, progress, isRadio) {
    /**
     * isLive is not kept as a property here; it is passed to setLive during construction.
     */
    init {
        setLive(isLive)
    }
}
