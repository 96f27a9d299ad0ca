package app.watchnext

import android.annotation.SuppressLint
import android.net.Uri
import app.model.WatchNext
import androidx.tvprovider.media.tv.WatchNextProgram
import com.dorroria.atresplayer.tv.entity.PlayerVideoVO
import com.devbrackets.android.exomedia.data.MediaItemBasic
import javax.inject.Inject
import player.media.MediaItemType

@SuppressLint("RestrictedApi")
class WatchNextProgramMapper @Inject constructor() {

    /**
     * Returns null for anything whose videoType is not the EPISODE name. Both mappers build the
     * same fields, except that the watch-next type is 0 here and 1 in createWatchNextProgram.
     */
    fun createProgram(mediaItemBasic: MediaItemBasic, playerVideoVO: PlayerVideoVO): WatchNextProgram? {
        if (MediaItemType.EPISODE.toString() != playerVideoVO.videoType) {
            return null
        }
        val builder = WatchNextProgram.Builder()
            .setContentId(mediaItemBasic.idVideo)
            .setWatchNextType(0)
            .setTitle("${mediaItemBasic.title} - ${mediaItemBasic.secondTitle}")
            .setDescription(mediaItemBasic.secondTitle)
            .setPosterArtAspectRatio(0)
            .setPosterArtUri(Uri.parse(mediaItemBasic.artworkUrl))
            .setDurationMillis((playerVideoVO.duration * 1000).toInt())
            .setIntentUri(Uri.parse("https://www.videoportal.example${playerVideoVO.videoPageUrl}"))
        // With a season, a missing episode number defaults to 1 and the type is 3. Without a season,
        // the type is 0 and no season or episode is set.
        playerVideoVO.numberSeason?.let {
            builder.setSeasonNumber(it.toInt()).setEpisodeNumber(playerVideoVO.numberEpisode?.toInt() ?: 1).setType(3)
        } ?: builder.setType(0)
        return builder.build()
    }

    fun createWatchNextProgram(watchNextVO: WatchNext): WatchNextProgram? {
        if (MediaItemType.EPISODE != watchNextVO.videoType) {
            return null
        }
        val builder = WatchNextProgram.Builder()
            .setContentId(watchNextVO.videoId)
            .setWatchNextType(1)
            .setTitle("${watchNextVO.title} - ${watchNextVO.formatTitle}")
            .setDescription(watchNextVO.formatTitle)
            .setPosterArtAspectRatio(0)
            .setPosterArtUri(Uri.parse(watchNextVO.artwork))
            .setDurationMillis(watchNextVO.durationMillis.toInt())
            .setIntentUri(Uri.parse("https://www.videoportal.example${watchNextVO.videoPageUrl}"))
        watchNextVO.seasonNumber?.let {
            builder.setSeasonNumber(it.toInt()).setEpisodeNumber(watchNextVO.episodeNumber?.toInt() ?: 1).setType(3)
        } ?: builder.setType(0)

        return builder.build()
    }
}
