/*
 * Converts between LanguageSubtitleBO and repository DTOs through the mapper, pairing each getter
 * with a setter on the same repository slot. The names differ between layers: subtitle maps to
 * preferred, audio to default, and default to current. Changing one pairing therefore means
 * changing its getter and setter together.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.SubtitleLanguageRepository
import com.velrilix.atresplayercore.usecase.entity.LanguageSubtitleBO
import javax.inject.Inject
import mapper.LanguageSubtitleMapper

class LanguageSubtitleUseCaseImpl @Inject constructor(
    private val languageSubtitlesRepository: SubtitleLanguageRepository,
    private val languageSubtitleMapper: LanguageSubtitleMapper,
) : LanguageSubtitleUseCase {
    /**
     * Subtitle reads the repository's preferred language, which matches setSubtitleLanguage.
     */
    override fun getSubtitleLanguage() = languageSubtitleMapper.toLanguageSubtitleBO(languageSubtitlesRepository.getPreferredLanguage())

    override fun getAudioLanguage() = languageSubtitleMapper.toLanguageSubtitleBO(languageSubtitlesRepository.getDefaultLanguage())

    /**
     * Default here reads the repository's current language; the repository's own default language
     * backs audio instead.
     */
    override fun getDefaultLanguage() = languageSubtitleMapper.toLanguageSubtitleBO(languageSubtitlesRepository.getCurrentLanguage())

    override fun setAudioLanguage(langSub: LanguageSubtitleBO) {
        languageSubtitlesRepository.saveDefaultLanguage(languageSubtitleMapper.toLanguageSubtitleDTO(langSub))
    }

    override fun setSubtitleLanguage(langSub: LanguageSubtitleBO) {
        languageSubtitlesRepository.savePreferredLanguage(languageSubtitleMapper.toLanguageSubtitleDTO(langSub))
    }

    override fun setDefaultLanguage(langSub: LanguageSubtitleBO) {
        languageSubtitlesRepository.saveCurrentLanguage(languageSubtitleMapper.toLanguageSubtitleDTO(langSub))
    }
}
