/*
 * Builds AlexaFormatVideoData from Alexa video intent extras, returning null when the format extra
 * is missing.
 */
package app.util

import android.content.Intent
import com.dorroria.atresplayer.tv.util.amazon.entity.AlexaFormatVideoData

fun Intent.parseAlexaVideoData(): AlexaFormatVideoData? {
    val formatExtra = getStringExtra("formatExtra") ?: return null
    val seasonExtra = getStringExtra("seasonExtra")
    // Absent or non-numeric text, such as "two", becomes null instead of throwing.
    val season: Int? = seasonExtra?.toIntOrNull()
    val episodeExtra = getStringExtra("episodeExtra")
    val episode: Int? = episodeExtra?.toIntOrNull()
    return AlexaFormatVideoData(formatExtra, season, episode)
}
