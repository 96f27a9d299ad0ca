package app.watchnext

import android.annotation.SuppressLint
import android.net.Uri
import app.model.WatchNext
import b1.l_2
import com.dorroria.atresplayer.tv.entity.PlayerVideoVO
import com.devbrackets.android.exomedia.data.MediaItemBasic
import javax.inject.Inject
import player.media.MediaItemType

@SuppressLint("RestrictedApi")
class WatchNextProgramMapper @Inject constructor() {

    /**
     * Returns null for anything whose videoType is not the EPISODE name. Both mappers build the
     * same fields, except that d0 gets 0 here and 1 in createWatchNextProgram.
     */
    fun createProgram(mediaItemBasic: MediaItemBasic, playerVideoVO: PlayerVideoVO): l_2? {
        if (MediaItemType.EPISODE.toString() != playerVideoVO.videoType) {
            return null
        }
        val builder = l_2.a_2()
            .D(mediaItemBasic.idVideo)
            .d0(0)
            .x("${mediaItemBasic.title} - ${mediaItemBasic.secondTitle}")
            .d(mediaItemBasic.secondTitle)
            .R(0)
            .p(Uri.parse(mediaItemBasic.artworkUrl))
            .E((playerVideoVO.duration * 1000).toInt())
            .H(Uri.parse("https://www.videoportal.example${playerVideoVO.videoPageUrl}"))
        // With a season, a missing episode number defaults to 1 and a0 gets 3. Without a season,
        // a0 gets 0 and no season or episode is set.
        playerVideoVO.numberSeason?.let {
            builder.t(it.toInt()).e(playerVideoVO.numberEpisode?.toInt() ?: 1).a0(3)
        } ?: builder.a0(0)
        return builder.b0()
    }

    fun createWatchNextProgram(watchNextVO: WatchNext): l_2? {
        if (MediaItemType.EPISODE != watchNextVO.videoType) {
            return null
        }
        val builder = l_2.a_2()
            .D(watchNextVO.videoId)
            .d0(1)
            .x("${watchNextVO.title} - ${watchNextVO.formatTitle}")
            .d(watchNextVO.formatTitle)
            .R(0)
            .p(Uri.parse(watchNextVO.artwork))
            .E(watchNextVO.durationMillis.toInt())
            .H(Uri.parse("https://www.videoportal.example${watchNextVO.videoPageUrl}"))
        watchNextVO.seasonNumber?.let {
            builder.t(it.toInt()).e(watchNextVO.episodeNumber?.toInt() ?: 1).a0(3)
        } ?: builder.a0(0)

        return builder.b0()
    }
}
