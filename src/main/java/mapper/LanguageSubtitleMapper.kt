package mapper

import com.velrilix.atresplayercore.data.entity.LanguageSubtitleDTO
import com.velrilix.atresplayercore.usecase.entity.LanguageSubtitleBO

import javax.inject.Inject

/**
 * Maps the stored audio or subtitle language choice to its business object and back; both carry
 * the check box id and the value.
 */
class LanguageSubtitleMapper @Inject constructor() {

    fun toLanguageSubtitleBO(input: LanguageSubtitleDTO): LanguageSubtitleBO =
        LanguageSubtitleBO(input.langSubCheckBoxId, input.langSubValue)

    fun toLanguageSubtitleDTO(input: LanguageSubtitleBO): LanguageSubtitleDTO =
        LanguageSubtitleDTO(input.langSubCheckBoxId, input.langSubValue)
}
