/*
 * Holds the values describing a launched video and derives two display strings from them: a
 * clock-style duration and a joined genre list.
 */
package app.analytics.page

import java.util.Locale

data class LaunchInfoData(
    val section: String?,
    val channel: String?,
    val type: String?,
    val name: String?,
    val embeddedMode: Boolean?,
    val videoType: String?,
    val isLive: Boolean,
    val duration: Int?,
    val format: String?,
    val season: String?,
    val episodeNumber: String?,
    val creator: String?,
    val genres: List<String>,
    val category: String?,
    val videoAge: String,
    val userAge: String,
    val idVideo:String
) {
    val formattedDuration: String
        get() {
            // Live items and a duration of 0 both give "0". A null duration on a non-live item
            // passes this test, but let is skipped and orEmpty turns the result into an empty
            // string.
            return if (!isLive && duration != 0) {
                duration?.let {
                    runCatching {
                        // Duration is in whole seconds. 3725 splits into 1, 2 and 5 and is shown
                        // as 1:02:05, while 125 has no hours and is shown as 02:05.
                        val hours = it / 3600
                        val minutes = it % 3600 / 60
                        val seconds = it % 60
                        if (hours > 0) {
                            String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
                        } else {
                            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
                        }
                    }.getOrElse { throwable ->
                        throwable.printStackTrace()
                        ""
                    }
                }.orEmpty()
            } else {
                0.toString()
            }


        }

    fun joinGenres(separator: String): String? {
        // Blank genres are dropped; if none remain, null is returned rather than an empty string.
        val validGenres = genres.filter { it.isNotBlank() }
        return if (validGenres.isNotEmpty()) {
            validGenres.joinToString(separator)
        } else {
            null
        }
    }
}
