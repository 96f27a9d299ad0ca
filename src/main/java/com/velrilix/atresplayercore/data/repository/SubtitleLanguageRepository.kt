/*
 * Holds three subtitle language slots, preferred, default and current, each with a getter and a
 * saver. The getters return a non-null LanguageSubtitleDTO synchronously, not through a stream.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.LanguageSubtitleDTO

interface SubtitleLanguageRepository {

    fun getPreferredLanguage(): LanguageSubtitleDTO
    fun savePreferredLanguage(languageSubtitle: LanguageSubtitleDTO)

    fun getDefaultLanguage(): LanguageSubtitleDTO
    fun saveDefaultLanguage(languageSubtitle: LanguageSubtitleDTO)

    fun getCurrentLanguage(): LanguageSubtitleDTO
    fun saveCurrentLanguage(languageSubtitle: LanguageSubtitleDTO)

}
