/*
 * Relays Cast sender track commands to the player's language settings. onEditTracksInfo records
 * whether the edit left exactly one active track. A following onSelectTracksByType saves and
 * applies each track that has a language as an audio or subtitle choice, and adds an extra
 * subtitle selection when that flag is set. It then mirrors the requested tracks into the Cast
 * media status before the default handling runs.
 */
package com.dorroria.atresplayer.tv.chromecast

import com.dorroria.atresplayer.tv.ui.player.video.settings.LanguageItemVO as LanguageItem
import com.dorroria.atresplayer.tv.ui.player.video.settings.PlayerSettingsType
import com.dorroria.atresplayer.tv.ui.player.video.settings.PlayerSettingsViewModel
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.media.EditTracksInfoData
import com.google.android.gms.cast.tv.media.MediaCommandCallback
import com.google.android.gms.tasks.Task

class CastMediaCommandCallback(private val settingsPresenter: PlayerSettingsViewModel) : MediaCommandCallback() {

    /**
     * Set only by onEditTracksInfo and read by onSelectTracksByType; it keeps its value across
     * calls until the next edit.
     */
    var hasToRemoveSubtitle = false

    /**
     * Saves first, then applies. Any type other than AUDIO and SUBTITLES is saved but not applied.
     */
    private fun onItemSelected(playerSettingsType: PlayerSettingsType, item: LanguageItem) {
        settingsPresenter.saveSelection(playerSettingsType, item)
        when (playerSettingsType) {
            PlayerSettingsType.AUDIO -> {
                settingsPresenter.selectAudio(item)
            }
            PlayerSettingsType.SUBTITLES -> {
                settingsPresenter.selectSubtitle(item)
            }
            else -> {}
        }
    }

    override fun onEditTracksInfo(id: String?, editTrackInfo: EditTracksInfoData): Task<Void> {
        // A null id list gives null, not 1, so it counts as false. For example, ids [4] give true
        // and [4, 9] give false.
        hasToRemoveSubtitle = editTrackInfo.activeTrackIds?.size == 1
        return super.onEditTracksInfo(id, editTrackInfo)
    }

    override fun onSelectTracksByType(
        id: String?,
        mediaTrackType: Int,
        mediaTrackList: List<MediaTrack>
    ): Task<Void> {
        // Any type other than TYPE_TEXT, video included, is handled as AUDIO.
        val playerSettingsType = if (mediaTrackType == MediaTrack.TYPE_TEXT) {
            PlayerSettingsType.SUBTITLES
        } else {
            PlayerSettingsType.AUDIO
        }
        mediaTrackList.forEach { track ->
            val language = track.language
            val id = track.id
            val subtype = track.subtype
            // Tracks without a language are skipped; the rest are saved and applied in list order.
            language?.let { onItemSelected(playerSettingsType, LanguageItem(it, true, id, subtype)) }
        }
        if (hasToRemoveSubtitle) {
            // Sent after the loop, so it is the last subtitle selection made during this call.
            onItemSelected(PlayerSettingsType.SUBTITLES, LanguageItem("", true, -1, 1))
        }
        // Sets the receiver's active tracks of this type to the requested list before delegating
        // to the default handling.
        val tracksModifier = CastReceiverContext.getInstance().mediaManager.mediaStatusModifier.mediaTracksModifier
        tracksModifier.setActiveTracksByType(mediaTrackType, mediaTrackList)
        return super.onSelectTracksByType(id, mediaTrackType, mediaTrackList)
    }
}
