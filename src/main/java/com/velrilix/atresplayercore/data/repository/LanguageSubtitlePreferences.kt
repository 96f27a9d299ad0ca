/*
 * Keeps three language or subtitle selections in a key-value preference store, each as an integer
 * id plus a string value under its own pair of keys. The public get and save pairs map onto the
 * private read and write helpers: the preferred language uses the DEFAULT_LANG keys, the default
 * language uses the SUB keys, and the current language uses the LANG keys. A save writes both keys
 * of its pair, and the matching get rebuilds a LanguageSubtitleDTO from them. Nothing is cached,
 * so every get reads the store afresh.
 */
package com.velrilix.atresplayercore.data.repository

import app.preferences.PreferencesStore
import com.velrilix.atresplayercore.data.entity.LanguageSubtitleDTO
import javax.inject.Inject

class LanguageSubtitlePreferences @Inject constructor(
        private val sharedPreferenceManager: PreferencesStore
) : SubtitleLanguageRepository {

    //language default

    private fun readDefaultLanguage() = sharedPreferenceManager.getString(PREFERENCE_KEY_SELECTED_DEFAULT_LANG, "es") ?: "es"
    /**
     * An unset id reads as 0, as in the other two id readers, while its paired string falls back
     * to a fixed language code rather than the empty string used for the other two selections.
     */
    private fun readDefaultLanguageId() = sharedPreferenceManager.getInt(PREFERENCE_KEY_SELECTED_DEFAULT_LANG_ID, 0)


    //language of preference
    private fun readLanguage() = sharedPreferenceManager.getString(PREFERENCE_KEY_SELECTED_LANG, "") ?: ""
    private fun readLanguageId() = sharedPreferenceManager.getInt(PREFERENCE_KEY_SELECTED_LANG_ID, 0)


    //default subtitles
    private fun readSubtitle() = sharedPreferenceManager.getString(PREFERENCE_KEY_SELECTED_SUB, "") ?: ""
    private fun readSubtitleId() = sharedPreferenceManager.getInt(PREFERENCE_KEY_SELECTED_SUB_ID, 0)


    //language default

    private fun writeDefaultLanguageId(lanSubId: Int) =
            sharedPreferenceManager.setInt(PREFERENCE_KEY_SELECTED_DEFAULT_LANG_ID, lanSubId)

    private fun writeDefaultLanguage(lanSub: String) =
            sharedPreferenceManager.setString(PREFERENCE_KEY_SELECTED_DEFAULT_LANG, lanSub)


    //language preference

    private fun writeLanguageId(lanSubId: Int) =
            sharedPreferenceManager.setInt(PREFERENCE_KEY_SELECTED_LANG_ID, lanSubId)

    private fun writeLanguage(lanSub: String) =
            sharedPreferenceManager.setString(PREFERENCE_KEY_SELECTED_LANG, lanSub)


    //default subtitles

    private fun writeSubtitleId(lanSubId: Int) =
            sharedPreferenceManager.setInt(PREFERENCE_KEY_SELECTED_SUB_ID, lanSubId)

    private fun writeSubtitle(lanSub: String) =
            sharedPreferenceManager.setString(PREFERENCE_KEY_SELECTED_SUB, lanSub)

    // SubtitleLanguageRepository

    override fun getPreferredLanguage() =
            LanguageSubtitleDTO(readDefaultLanguageId(), readDefaultLanguage())

    /**
     * This rebuilds from the SUB keys, not the DEFAULT_LANG keys; those back getPreferredLanguage
     * instead.
     */
    override fun getDefaultLanguage() = LanguageSubtitleDTO(readSubtitleId(), readSubtitle())

    override fun getCurrentLanguage() = LanguageSubtitleDTO(readLanguageId(), readLanguage())

    /**
     * The id comes from langSubCheckBoxId and the text from langSubValue, so a later
     * getPreferredLanguage returns both.
     */
    override fun savePreferredLanguage(languageSubtitle: LanguageSubtitleDTO) {
        writeDefaultLanguageId(languageSubtitle.langSubCheckBoxId)
        writeDefaultLanguage(languageSubtitle.langSubValue)
    }

    override fun saveDefaultLanguage(languageSubtitle: LanguageSubtitleDTO) {
        writeSubtitleId(languageSubtitle.langSubCheckBoxId)
        writeSubtitle(languageSubtitle.langSubValue)
    }

    override fun saveCurrentLanguage(languageSubtitle: LanguageSubtitleDTO) {
        writeLanguageId(languageSubtitle.langSubCheckBoxId)
        writeLanguage(languageSubtitle.langSubValue)
    }

    /**
     * Each key string equals its constant name, and renaming a value would leave data already
     * stored under the old key unread.
     */
    companion object {
        private const val PREFERENCE_KEY_SELECTED_DEFAULT_LANG = "PREFERENCE_KEY_SELECTED_DEFAULT_LANG"
        private const val PREFERENCE_KEY_SELECTED_DEFAULT_LANG_ID = "PREFERENCE_KEY_SELECTED_DEFAULT_LANG_ID"
        private const val PREFERENCE_KEY_SELECTED_SUB = "PREFERENCE_KEY_SELECTED_SUB"
        private const val PREFERENCE_KEY_SELECTED_SUB_ID = "PREFERENCE_KEY_SELECTED_SUB_ID"
        private const val PREFERENCE_KEY_SELECTED_LANG = "PREFERENCE_KEY_SELECTED_LANG"
        private const val PREFERENCE_KEY_SELECTED_LANG_ID = "PREFERENCE_KEY_SELECTED_LANG_ID"
    }

}
