/*
 * Converts a LanguageSubtitleBO into a player settings LanguageItemVO, and builds a
 * LanguageSubtitleBO from a plain language string.
 */
package app.mapper

import com.dorroria.atresplayer.tv.ui.player.video.settings.LanguageItemVO
import com.velrilix.atresplayercore.usecase.entity.LanguageSubtitleBO
import javax.inject.Inject

class DefaultLanguageSubtitleMapper @Inject constructor() : LanguageSubtitleMapper {
    override fun toSettingsOption(input: LanguageSubtitleBO): LanguageItemVO {
        // Only langSubValue comes from the input; the other three arguments are the same constants
        // for every item.
        return LanguageItemVO(
            input.langSubValue,
            true,
            0L,
            0,
        )
    }

    override fun toLanguageSubtitle(input: String): LanguageSubtitleBO {
        // The first argument is always 0, so the string alone distinguishes the results.
        return LanguageSubtitleBO(
            0,
            input
        )
    }
}
