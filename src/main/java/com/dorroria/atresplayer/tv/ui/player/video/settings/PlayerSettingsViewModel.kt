/*
 * Declares what the settings screens need from a view model: turning a manifest into audio and
 * subtitle tracks, remembering and applying the chosen track, and exposing the current selections
 * as LiveData.
 */
package com.dorroria.atresplayer.tv.ui.player.video.settings

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import app.model.Language
import com.google.android.gms.cast.MediaTrack

interface PlayerSettingsViewModel {

    fun parseTracks(manifest:Any): ArrayList<LanguageItemVO>
    fun getMediaTracks():ArrayList<MediaTrack>
    /**
     * The fragment reads only the code of the result; an empty code makes it fall back to the
     * tracks' own selected flags.
     */
    fun getSelectedLanguage(playerSettingsType: PlayerSettingsType): LanguageItemVO
    fun saveSelection(playerSettingsType: PlayerSettingsType, item: LanguageItemVO)
    fun filterLanguages(idSubtitleSelected:Long, idLangSelected:Long):ArrayList<LanguageItemVO>
    fun getAudioSelection():MutableLiveData<LanguageItemVO>
    fun getSubtitleSelection():MutableLiveData<LanguageItemVO>
    fun clearSettings()
    fun setOfficialLanguage(cooficialLanguage: Language?)
    fun selectAudio(languageItemVO: LanguageItemVO)
    fun selectSubtitle(languageItemVO: LanguageItemVO)
    fun getDefaultLanguage():LanguageItemVO

    @StringRes
    fun getTitleResId(playerSettingsType: PlayerSettingsType):Int
}
