/*
 * Declares a getter and a setter for each of three language preferences (subtitle, audio and
 * default), all as LanguageSubtitleBO values.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.LanguageSubtitleBO

interface LanguageSubtitleUseCase {
    fun getSubtitleLanguage(): LanguageSubtitleBO
    fun getAudioLanguage(): LanguageSubtitleBO
    fun getDefaultLanguage(): LanguageSubtitleBO
    fun setAudioLanguage(langSub: LanguageSubtitleBO)
    fun setSubtitleLanguage(langSub: LanguageSubtitleBO)
    fun setDefaultLanguage(langSub: LanguageSubtitleBO)

}
