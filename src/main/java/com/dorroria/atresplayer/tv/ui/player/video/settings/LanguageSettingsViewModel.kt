/*
 * Turns an HLS or DASH manifest into one flat list of language entries for a subtitle and audio
 * picker, and builds a Cast MediaTrack for each entry that has a language code. parseTracks resets
 * the shared list, track list and id counter, then adds the subtitle entries before the audio
 * entries. The selectedAudio and selectedSubtitle fields decide which entries start out marked
 * selected, and they keep their values across parses until clearSettings runs. Picks are published
 * through two LiveData objects and stored through the language use case.
 */
package com.dorroria.atresplayer.tv.ui.player.video.settings

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import app.mapper.LanguageSubtitleMapper
import app.model.Language
import com.dorroria.atresplayer.tv.ui.player.video.settings.LanguageItemVO as LanguageItem
import com.dorroria.atresplayer.tv.R
import com.velrilix.atresplayercore.usecase.usecase.LanguageSubtitleUseCase
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.gms.cast.MediaTrack
import javax.inject.Inject

class LanguageSettingsViewModel @Inject constructor(
    private val mLanguageSubtitlesUseCase: LanguageSubtitleUseCase,
    private val languageSubtitleMapper: LanguageSubtitleMapper
) : ViewModel(), PlayerSettingsViewModel {

    /**
     * Holds the last item passed to selectAudio; postValue lets a caller publish it from any
     * thread.
     */
    private val audioItemsLiveData = MutableLiveData<LanguageItem>()
    private val subtitleItemsLiveData = MutableLiveData<LanguageItem>()

    /**
     * An empty code stands for the "off" subtitle entry, so subtitles start off; null makes the
     * first subtitle language found the selected one.
     */
    private var selectedSubtitle: String? = ""
    /**
     * While null, the first audio language found in a manifest becomes the selected one.
     */
    private var selectedAudio: String? = null

    // List of tracks
    private var mediaTracks = arrayListOf<MediaTrack>()

    /**
     * Gathers the entries of both lists across buildTracks calls; parseTracks and filterLanguages
     * swap in a new list.
     */
    private var items = arrayListOf<LanguageItem>()
    /**
     * Read only by saveSelection.
     */
    private var coOficialLanguage: Language? = null

    /**
     * parseTracks resets this to 1, so Cast track ids restart from 1 on each parse.
     */
    private var nextTrackId = 1L

    /**
     * Stamps each item with the given type and a track id, appends it to the shared items list,
     * and returns that whole list rather than only the given items. Example: subtitle items "",
     * "es" and "en" get ids -1, 1 and 2, and a later audio item "es" gets 3.
     */
    private fun buildTracks(
        list: List<LanguageItem>, type: Int, subType: Int
    ): List<LanguageItem> {
        list.listIterator().forEach {
            val item = it
            item.type = type
            if ("" != item.code) {
                item.trackId = nextTrackId
                mediaTracks.add(
                    MediaTrack.Builder(
                        nextTrackId, type
                    )  // MediaTrack.TYPE_AUDIO for audio tracks and  MediaTrack.TYPE_TEXT for subtitle tracks
                        .setLanguage(item.code)
                        .setSubtype(subType) //MediaTrack.SUBTYPE_NONE for audio Tracks and  MediaTrack.SUBTYPE_SUBTITLES for subtitle tracks
                        .build()
                )
                nextTrackId += 1
            } else {
                // An item without language code gets no Cast track
                item.trackId = -1L
            }
            items.add(item)
        }
        return items
    }


    private fun addAudioTracks(manifest: Any) {
        val list = when (manifest) {
            is HlsManifest -> {
                getHlsAudioItems(manifest)
            }
            is DashManifest -> {
                getDashAudioItems(manifest)
            }
            else -> {
                emptyList()
            }
        }
        // The returned list is not needed here, because the items were already appended to the
        // shared list.
        buildTracks(list, MediaTrack.TYPE_AUDIO, MediaTrack.SUBTYPE_NONE)
    }

    /**
     * Reads only the first period. A representation counts as audio when its container MIME type
     * contains "audio", and those without a language are skipped. One item is added per
     * representation, so several representations of one language give repeated codes.
     */
    private fun getDashAudioItems(manifest: DashManifest): List<LanguageItem> {
        val result = ArrayList<LanguageItem>()
        val period = manifest.getPeriod(0)
        for (adaptationSet in period.adaptationSets) {
            for (representation in adaptationSet.representations) {
                val mimeType = representation.format.containerMimeType!!
                if (mimeType.contains("audio")) {
                    val code = representation.format.language.orEmpty()
                    if (selectedAudio == null && TextUtils.isEmpty(code).not()) {
                        selectedAudio = code
                    }
                    if (TextUtils.isEmpty(code).not()) {
                        result.add(
                            LanguageItem(
                                code,
                                (code == selectedAudio),
                                0L,
                                MediaTrack.TYPE_AUDIO
                            )
                        )
                    }
                }
            }
        }
        return result
    }

    /**
     * The list always begins with an "off" entry with an empty code, which is selected while
     * selectedSubtitle is empty.
     */
    private fun getDashSubtitleItems(manifest: DashManifest): List<LanguageItem> {
        val result = ArrayList<LanguageItem>()
        result.add(
            LanguageItem(
                "",
                ("" == selectedSubtitle),
                0L,
                MediaTrack.TYPE_TEXT
            )
        )
        val period = manifest.getPeriod(0)
        for (adaptationSet in period.adaptationSets) {
            for (representation in adaptationSet.representations) {
                // Text representations are matched by sample MIME type and must carry a language
                // to be listed.
                val mimeType = representation.format.sampleMimeType!!
                if (mimeType.contains("text") && TextUtils.isEmpty(representation.format.language).not()) {
                    val code = representation.format.language.toString()
                    if (selectedSubtitle == null) {
                        selectedSubtitle = code
                    }
                    if (TextUtils.isEmpty(code).not()) {
                        result.add(
                            LanguageItem(
                                code,
                                (code == selectedSubtitle),
                                0L,
                                MediaTrack.TYPE_TEXT
                            )
                        )
                    }
                }
            }
        }
        return result
    }

    /**
     * A null manifest or no audio renditions gives one placeholder with an empty code.
     * selectedAudio is set to empty so that placeholder is selected, and buildTracks gives it no
     * Cast track.
     */
    private fun getHlsAudioItems(hlsManifest: HlsManifest?): List<LanguageItem> = mutableListOf<LanguageItem>().apply {
        hlsManifest?.let {
            it.multivariantPlaylist?.audios?.forEach { audio ->
                val code = audio.format.language.toString()
                if (selectedAudio == null) {
                    selectedAudio = code
                }
                add(
                    LanguageItem(
                        code,
                        code == selectedAudio,
                        0L,
                        MediaTrack.TYPE_AUDIO
                    )
                )
            }
        }
        if (this.isEmpty()) {
            selectedAudio = ""
            add(
                LanguageItem(
                    "",
                    "" == selectedAudio,
                    0L,
                    MediaTrack.TYPE_AUDIO
                )
            )
        }
    }

    /**
     * Like the DASH version, this starts with an "off" entry, then adds one item per subtitle
     * rendition with no check on its language.
     */
    private fun getHlsSubtitleItems(manifest: HlsManifest): List<LanguageItem> {
        val subtitles = manifest.multivariantPlaylist.subtitles
        val result = ArrayList<LanguageItem>()
        result.add(
            LanguageItem(
                "",
                ("" == selectedSubtitle),
                0L,
                MediaTrack.TYPE_TEXT
            )
        )
        for (subtitle in subtitles) {
            val code = subtitle.format.language.toString()
            if (selectedSubtitle == null) {
                selectedSubtitle = code
            }
            result.add(
                LanguageItem(
                    code,
                    (code == selectedSubtitle),
                    0L,
                    MediaTrack.TYPE_TEXT
                )
            )
        }
        return result
    }

    private fun addSubtitleTracks(manifest: Any) {
        val list = when (manifest) {
            is HlsManifest -> {
                getHlsSubtitleItems(manifest)
            }
            is DashManifest -> {
                getDashSubtitleItems(manifest)
            }
            else -> {
                emptyList()
            }
        }

        buildTracks(list, MediaTrack.TYPE_TEXT, MediaTrack.SUBTYPE_SUBTITLES)
    }

    /**
     * Restores the starting state: audio is picked from the next manifest, and subtitles are off.
     */
    override fun clearSettings() {
        selectedAudio = null
        selectedSubtitle = ""
    }

    override fun getTitleResId(playerSettingsType: PlayerSettingsType): Int {
        return when (playerSettingsType) {
            PlayerSettingsType.AUDIO -> {
                R.string.palyeraudio_title
            }
            PlayerSettingsType.SUBTITLES -> {
                R.string.palyersubtitles_title
            }
        }
    }

    /**
     * Storing the code makes the next parseTracks mark the matching entry as selected.
     */
    override fun selectAudio(languageItemVO: LanguageItem) {
        selectedAudio = languageItemVO.code
        audioItemsLiveData.postValue(languageItemVO)
    }

    override fun selectSubtitle(languageItemVO: LanguageItem) {
        selectedSubtitle = languageItemVO.code
        subtitleItemsLiveData.postValue(languageItemVO)
    }

    /**
     * Must run before getMediaTracks or filterLanguages are used, because it rebuilds the lists
     * they read. Subtitles are added first, so subtitle tracks get the lowest ids.
     */
    override fun parseTracks(manifest: Any): ArrayList<LanguageItem> {
        mediaTracks = arrayListOf()
        items = arrayListOf()
        nextTrackId = 1L
        addSubtitleTracks(manifest)
        addAudioTracks(manifest)
        return items
    }

    override fun setOfficialLanguage(cooficialLanguage: Language?) {
        coOficialLanguage = cooficialLanguage
    }

    /**
     * The AUDIO case reads the use case's default language and the SUBTITLES case reads its audio
     * language, the same pairs that saveSelection writes.
     */
    override fun getSelectedLanguage(playerSettingsType: PlayerSettingsType): LanguageItem {
        return languageSubtitleMapper.toSettingsOption(
            when(playerSettingsType) {
                PlayerSettingsType.AUDIO -> mLanguageSubtitlesUseCase.getDefaultLanguage()
                PlayerSettingsType.SUBTITLES -> mLanguageSubtitlesUseCase.getAudioLanguage()
            }
        )
    }

    override fun getAudioSelection(): MutableLiveData<LanguageItem> = audioItemsLiveData

    /**
     * Hands back the live list; after another parseTracks, earlier references still hold the old
     * tracks.
     */
    override fun getMediaTracks(): ArrayList<MediaTrack> = mediaTracks


    /**
     * For AUDIO, the subtitle language is also written when no co-official language is set, and
     * that value is what getDefaultLanguage returns.
     */
    override fun saveSelection(playerSettingsType: PlayerSettingsType, item: LanguageItem) {
        val languageSubtitle = languageSubtitleMapper.toLanguageSubtitle(item.code)
        when(playerSettingsType) {
            PlayerSettingsType.AUDIO -> {
                if (coOficialLanguage == null) {
                    mLanguageSubtitlesUseCase.setSubtitleLanguage(languageSubtitle)
                }
                mLanguageSubtitlesUseCase.setDefaultLanguage(languageSubtitle)
            }
            PlayerSettingsType.SUBTITLES -> mLanguageSubtitlesUseCase.setAudioLanguage(languageSubtitle)
        }
    }

    override fun getDefaultLanguage(): LanguageItem = languageSubtitleMapper.toSettingsOption(
        mLanguageSubtitlesUseCase.getSubtitleLanguage()
    )

    /**
     * Marks every item selected whose trackId matches either id, and clears the flag on all the
     * others. Passing -1 selects every item without a Cast track, such as the "off" entry.
     * Example: with the ids above, (-1, 3) selects "off" and audio "es". The same item objects are
     * put into a new list.
     */
    override fun filterLanguages(idSubtitleSelected: Long, idLangSelected: Long): ArrayList<LanguageItem>{
        val filteredItems = arrayListOf<LanguageItem>()
        items.forEach {
            val isSelected =
                it.trackId == idSubtitleSelected || it.trackId == idLangSelected
            it.selected = isSelected
            filteredItems.add(it)
        }
        items = arrayListOf()
        items.addAll(filteredItems)
        return items
    }

    override fun getSubtitleSelection(): MutableLiveData<LanguageItem> = subtitleItemsLiveData
}
