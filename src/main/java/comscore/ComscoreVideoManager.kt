package comscore

import app.model.ComscoreInfo
import com.comscore.streaming.ContentMetadata
import com.comscore.streaming.StreamingConfiguration
import com.devbrackets.android.exomedia.data.MediaItemBasic

/**
 * Builds what the player's comScore plugin reports for one video: the streaming configuration,
 * the content metadata and the labels added to each event.
 */
interface ComscoreVideoManager {
    fun getComscoreLabels(labels: Map<String, String>?, comscoreVO: ComscoreInfo?): HashMap<String, String>

    fun buildComscoreConfig(comscoreVO: ComscoreInfo?, mediaItemBasic: MediaItemBasic): StreamingConfiguration

    fun buildComscoreMetadata(comscoreVO: ComscoreInfo?, mediaItemBasic: MediaItemBasic): ContentMetadata
}
