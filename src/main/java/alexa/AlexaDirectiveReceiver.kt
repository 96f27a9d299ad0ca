/*
 * Turns Alexa directives delivered through ADM intents into app actions. onMessage parses the
 * intent's "message" extra into a Directive with Gson, routes it by a substring of the header
 * namespace, and each handler then switches on the header name. Playback and seek directives
 * become local broadcasts with action "ALEXA_BROADCAST_RECEIVER" carrying a player key code, while
 * video and channel directives start the deeplink, format detail or home search screens. Search
 * directives fall back to a home search when no format id can be found.
 */
package alexa

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorroria.atresplayer.tv.ui.deeplink.DeeplinkActivity
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerKeyCodes
import com.dorroria.atresplayer.tv.util.amazon.entity.AlexaFormatVideoData
import com.dorroria.atresplayer.tv.util.amazon.entity.Directive
import com.dorroria.atresplayer.tv.util.amazon.entity.MediaType
import com.google.gson.Gson
import kotlin.math.absoluteValue
import logging.Logger2
import app.model.ErrorData
import app.util.buildFormatUrl

class AlexaDirectiveReceiver(private val context: Context) {
    companion object {
        private val logTag = AlexaDirectiveReceiver::class.java.simpleName
    }

    fun onMessage(intent: Intent) {
        Logger2.tag(logTag).log("Received a message from ADM: $intent")
        val stringMessage = intent.extras?.getString("message")
        // Gson returns null for a null string, so a missing "message" extra leaves directive null
        // and the let below does nothing.
        val directive = Gson().fromJson(stringMessage, Directive::class.java)

        Logger2.tag(logTag).log("onMessage: directive: ${directive?.directive?.header?.name}")

        directive?.let {
            val headerNamespace = directive.directive?.header?.namespace
            if (headerNamespace != null) {
                // Namespaces are checked in this order and the first substring match wins.
                if (headerNamespace.contains("SeekController")) {
                    handleSeekController(directive)
                } else if (headerNamespace.contains("PlaybackController")) {
                    handlePlaybackAction(directive)
                } else if (headerNamespace.contains("RemoteVideoPlayer")) {
                    handleRemoteVideoPlayer(directive)
                } else if (headerNamespace.contains("ChannelController")) {
                    handleChangeChannel(directive)
                } else {
                    // Namespaces matching none of the four prefixes are only logged.
                    Logger2.debug(logTag, "Directive NameSpace null")
                }
            }
        }
    }

    private fun handleChangeChannel(directive: Directive) =
        when (directive.directive?.header?.name) {
            "ChangeChannel" -> openChannel(directive)
            else -> Unit
        }

    private fun handlePlaybackAction(directive: Directive) {
        val playbackAction = directive.directive?.header?.name ?: return
        val intent = Intent("ALEXA_BROADCAST_RECEIVER")

        // Play and Resume share a key code; any header name not listed returns here, so no
        // broadcast is sent.
        val keyCode: Int = when (playbackAction) {
            "Play", "Resume" -> PlayerKeyCodes.firstCustomKeyCode
            "Pause" -> PlayerKeyCodes.secondCustomKeyCode
            "Rewind" -> KeyEvent.KEYCODE_MEDIA_REWIND
            "FastForward" -> KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
            // Custom code understood by the player as "start over"
            "StartOver" -> -170
            "Previous" -> KeyEvent.KEYCODE_MEDIA_PREVIOUS
            "Next" -> KeyEvent.KEYCODE_MEDIA_NEXT
            "Stop" -> KeyEvent.KEYCODE_MEDIA_STOP
            else -> return
        }

        intent.putExtra("ALEXA_DIRECTIVE_PLAYER_ACTION_KEY", keyCode)

        sendPlayerIntent(intent)
    }

    private fun handleRemoteVideoPlayer(directive: Directive) {
        val playerAction = directive.directive?.header?.name ?: return

        when (playerAction) {
            "SearchAndPlay" -> searchAndPlay(directive)
            "SearchAndDisplayResults" -> openFormatDetail(directive)
        }
    }

    private fun handleSeekController(directive: Directive) {
        val seekAction = directive.directive?.header?.name ?: return
        val intent = Intent("ALEXA_BROADCAST_RECEIVER")

        // A missing delta counts as 0, which later ends the seek without a broadcast.
        val milliseconds =
            directive.directive?.payload?.deltaPositionMilliseconds ?: 0L

        // Only the magnitude is sent; the direction is carried by the key code, so a delta of
        // -10000 sends 10000 with code -89.
        intent.putExtra("ALEXA_DIRECTIVE_PLAYER_SEEK_TO_TIME_KEY", milliseconds.absoluteValue)

        // Header names other than AdjustSeekPosition send nothing.
        when (seekAction) {
            "AdjustSeekPosition" -> {
                // Custom codes understood by the player as seek forward / backward
                val keyCode: Int = when {
                    milliseconds > 0 -> -90
                    milliseconds == 0L -> return
                    else -> -89
                }
                intent.putExtra("ALEXA_DIRECTIVE_PLAYER_ACTION_KEY", keyCode)
                sendPlayerIntent(intent)
            }
        }
    }

    private fun encodeFormatId(formatId: String): String {
        return formatId.buildFormatUrl()
    }

    private fun buildLiveUrl(channelName: String): String {
        return "https://www.tvplayer.example/directos/${normalizeChannelName(channelName)}"
    }

    /**
     * Lowercases and strips all whitespace, so "Canal Uno" becomes "canaluno" in the live URL.
     */
    private fun normalizeChannelName(channelName: String): String {
        return channelName
            .lowercase()
            .replace("\\s".toRegex(), "")
    }

    /**
     * Collects a format id from Video entities and numbers from Season and Episode entities; when
     * a type repeats, the last entity wins, and non-numeric values become null.
     */
    private fun parseVideoData(directive: Directive): AlexaFormatVideoData? {
        var foundFormat: String? = null
        var foundSeason: Int? = null
        var foundEpisode: Int? = null

        directive.directive?.payload?.entities?.forEach {
            when (it.type) {
                "Video" -> {
                    it.externalIds?.atresplayerId?.let { id -> foundFormat = id }
                }
                "Season" -> {
                    foundSeason = it.value?.toIntOrNull()
                }
                "Episode" -> {
                    foundEpisode = it.value?.toIntOrNull()
                }
            }
        }

        // Without a Video entity that has an id, the function returns null instead of building
        // data.
        return AlexaFormatVideoData(
            format = foundFormat ?: return null,
            season = foundSeason,
            episode = foundEpisode
        )
    }

    private fun openFormatEpisode(formatId: String, season: Int?, episode: Int?) {
        DeeplinkActivity.startWithEpisode(context, formatId, season, episode)
    }

    /**
     * Reads only the first entity's id; an empty entity list makes it[0] throw, and runCatching
     * routes that, like any failure from start, to openHomeSearch.
     */
    private fun openFormatDetail(
        directive: Directive,
        error: ErrorData? = null
    ) = runCatching {
        directive.directive?.payload?.entities?.let {
            it[0].externalIds?.atresplayerId
        }?.let { formatId ->
            FormatDetailActivity.start(context, encodeFormatId(formatId), error)
        } ?: openHomeSearch(directive)
    }.onFailure {
        openHomeSearch(directive)
    }

    private fun openChannel(directive: Directive) {
        directive.directive?.payload?.channelMetadata?.name?.let { name ->
            DeeplinkActivity.startWithUrl(context, buildLiveUrl(name))
        }
    }

    private fun searchAndPlay(directive: Directive) {
        // The three values are taken in the order format, season and episode and passed straight
        // on; a null parse result opens the home search.
        parseVideoData(directive)?.let { (format, season, episode) ->
            openFormatEpisode(format, season, episode)
        } ?: openHomeSearch(directive)
    }

    private fun openHomeSearch(directive: Directive) {
        try {
            // A null entity list returns silently, while an empty list throws and is only logged
            // by the catch below.
            val entity =
                directive.directive?.payload?.entities?.let { it[0] } ?: return
            // A MediaType entity is mapped to a fixed query text, while other entities use their
            // raw value; a null value throws and no search screen opens.
            val query =
                if (entity.type == "MediaType") mediaTypeToQuery(entity.value)
                else entity.value ?: throw IllegalArgumentException()

            HomeActivity.startWithSearch(context, query)
        } catch (ignored: Exception) {
            Logger2.exception(ignored, logTag)
        }
    }

    /**
     * Only the three known compareText values map to query text; anything else throws into the
     * caller's catch.
     */
    private fun mediaTypeToQuery(mediaType: String?) =
        when (mediaType) {
            MediaType.MOVIE.compareText -> MediaType.MOVIE.queryText
            MediaType.VIDEO.compareText -> MediaType.VIDEO.queryText
            MediaType.TV_SHOW.compareText -> MediaType.TV_SHOW.queryText
            else -> throw IllegalArgumentException()
        }

    private fun sendPlayerIntent(intent: Intent) {
        // On API 28 and above the broadcast is sent with a delay
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler(Looper.getMainLooper()).postDelayed({
                sendLocalBroadcast(intent)
            }, 1500)
        } else {
            sendLocalBroadcast(intent)
        }
    }

    private fun sendLocalBroadcast(intent: Intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
