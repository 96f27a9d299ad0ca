/*
 * Turns channel and program records from TifUseCase into companion-library Channel and Program
 * objects for a TV input. getChannels builds each channel and stores the source channel id in its
 * internal provider data. getProgramsForChannel reads that id back to fetch the channel's programs
 * for a time window. A record that throws while being built is dropped, so the rest of the list
 * still returns. syncPrograms and refresh pass straight to the use case's refresh and clear.
 */
package com.dorroria.atresplayer.tv.tvinput

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.dorroria.atresplayer.tv.R
import com.velrilix.atresplayercore.usecase.usecase.tif.TifUseCase
import com.google.android.media.tv.companionlibrary.model.Channel
import com.google.android.media.tv.companionlibrary.model.InternalProviderData
import com.google.android.media.tv.companionlibrary.model.Program
import io.reactivex.Completable
import javax.inject.Inject
import org.json.JSONObject
import tif.TIFChannel as TifChannel
import tif.model.TIFProgram as TifProgram
import app.util.CropType
import app.util.cropUrl

class TvInputChannelProvider @Inject constructor(
    private val tifUseCase: TifUseCase,
    private val context: Context
) : TifPresenter {

    companion object {}

    override fun syncPrograms(): Completable = tifUseCase.refresh()

    /**
     * Only calls clear on the use case and, unlike syncPrograms, returns nothing to wait on.
     */
    fun refresh(){
        tifUseCase.clear()
    }

    override fun getChannels(): MutableList<Channel> {
        // A channel whose build throws is left out, so one malformed record cannot fail the whole
        // list; the channels that remain are then sorted by display number.
        return tifUseCase.getChannels().mapNotNull {
            try {
                buildChannel(it)
            } catch (_: Exception) {
                null
            }
        }.sortedWith(ChannelNumberComparator()).toMutableList()
    }

    override fun getProgramsForChannel(
        channel: Channel?,
        startMs: Long,
        endMs: Long
    ): MutableList<Program> {
        // A null channel yields an empty list. The lookup relies on the "channelID" key that
        // buildChannel writes into the internal provider data.
        return channel?.let {
            tifUseCase
                .getPrograms(it.internalProviderData.get("channelID").toString(), startMs, endMs)
                .mapNotNull { tifProgram ->
                    try {
                        buildProgram(it, tifProgram)
                    } catch (_: Exception) {
                        null
                    }
                }
        }?.toMutableList() ?: mutableListOf()
    }

    /**
     * When originalNetworkId is absent, the hash of id is used in its place, and serviceId
     * defaults to -1.
     */
    private fun buildChannel(tifChannel: TifChannel): Channel =
        Channel.Builder()
            .setPackageName(tifChannel.packageName)
            .setInputId(tifChannel.inputId)
            .setDisplayNumber(tifChannel.displayNumber)
            .setDisplayName(tifChannel.displayName)
            .setDescription(tifChannel.description)
            .setChannelLogo(tifChannel.channelLogo)
            .setVideoFormat(tifChannel.videoFormat)
            .setOriginalNetworkId(tifChannel.originalNetworkId ?: tifChannel.id.hashCode().toLong())
            .setServiceId(tifChannel.serviceId ?: -1)
            .setInternalProviderData(
                JSONObject(InternalProviderData().apply {
                    setRepeatable(false)
                    put("channelID", tifChannel.id)
                }.toString()).apply {
                    // The provider data goes through JSONObject so this extra key can sit next to
                    // the ones InternalProviderData wrote. The intent is stored as an intent:
                    // scheme URI string.
                    put("playbackDeepLinkUri", Intent().apply {
                        component = ComponentName(
                            "com.dorroria.atresplayer.tv",
                            "com.dorroria.atresplayer.tv.ui.deeplink.DeeplinkActivity"
                        )
                        data = Uri.parse(tifChannel.liveUrl)
                        // This repeats the fallback given to setOriginalNetworkId, so the deep
                        // link and the channel carry the same number when originalNetworkId is
                        // null.
                        putExtra(
                            "channel_deep_link_intent_prim_key",
                            tifChannel.originalNetworkId ?: tifChannel.id.hashCode().toLong()
                        )
                        putExtra(
                            "channel_deep_link_intent_sec_key",
                            tifChannel.inputId
                        )
                    }.toUri(Intent.URI_INTENT_SCHEME))
                }.toString()
            )
            .setAppLinkText(context.getString(R.string.tif_live_link_text))
            .setAppLinkColor(ContextCompat.getColor(context, R.color.red_atresplayer))
            .setAppLinkIconUri(tifChannel.channelLogo)
            .setAppLinkPosterArtUri(tifChannel.appLinkPosterArtUri)
            .setAppLinkIntent(Intent().apply {
                // Targets the same activity and live URL as the playback deep link, but identifies
                // the channel by display number and id instead of the two keys.
                component = ComponentName(
                    "com.dorroria.atresplayer.tv",
                    "com.dorroria.atresplayer.tv.ui.deeplink.DeeplinkActivity"
                )

                data = Uri.parse(tifChannel.liveUrl)
                putExtra("display-number", tifChannel.displayNumber)
                putExtra("channel-id", tifChannel.id)
            })
            .setSearchable(true)
            .setServiceType("SERVICE_TYPE_AUDIO_VIDEO")
            .build()

    /**
     * Missing text gets placeholders and bad numeric strings get fallbacks, so sparse records
     * still build. An unparseable start time becomes 0. An unparseable end time falls back to the
     * start, e.g. start "1000" and end "" give a program from 1000 to 1000.
     */
    private fun buildProgram(channel: Channel, tifProgram: TifProgram): Program {
        // Season and episode keep the raw string plus a parsed int, which is 0 when the string is
        // null or not a number: "3" gives 3, "3b" gives 0.
        return Program.Builder()
            .setTitle(tifProgram.title)
            .setEpisodeTitle(tifProgram.episodeTitle)
            .setSeasonNumber(
                tifProgram.seasonNumber,
                tifProgram.seasonNumber?.toIntOrNull() ?: 0
            )
            .setEpisodeNumber(
                tifProgram.episodeNumber,
                tifProgram.episodeNumber?.toIntOrNull() ?: 0
            )
            .setDescription(tifProgram.description.ifEmpty {
                context.getString(R.string.tif_program_without_description)
            })
            .setLongDescription(
                tifProgram.longDescription.orEmpty().ifEmpty {
                    // orEmpty comes first, so a null long description gets the placeholder just as
                    // an empty one does.
                    context.getString(R.string.tif_program_without_description)
                }
            )
            .setPosterArtUri(tifProgram.posterArtUri)
            .setThumbnailUri(tifProgram.posterArtUri.cropUrl(CropType.CROP_HORIZONTAL_M))
            .setCanonicalGenres(tifProgram.canonicalGenres?.toTypedArray())
            .setSearchable(true)
            .setInternalProviderData(InternalProviderData().apply {
                setRepeatable(false)
            })
            .setSeasonTitle(tifProgram.seasonTitle)
            .setChannelId(channel.id)
            .setStartTimeUtcMillis(
                tifProgram.startTimeUtcMillis.toLongOrNull() ?: 0
            )
            .setEndTimeUtcMillis(
                tifProgram.endTimeUtcMillis.toLongOrNull()
                    ?: tifProgram.startTimeUtcMillis.toLongOrNull()
                    ?: 0
            )
            .setBroadcastGenres(tifProgram.broadcastGenres?.toTypedArray())
            .setRecordingProhibited(false)
            .build()
    }

    /**
     * compareValues puts a null display number first and compares strings character by character,
     * so "10" sorts before "2".
     */
    class ChannelNumberComparator : Comparator<Channel> {
        override fun compare(first: Channel, second: Channel): Int {
            return compareValues(first.displayNumber, second.displayNumber)
        }
    }
}
