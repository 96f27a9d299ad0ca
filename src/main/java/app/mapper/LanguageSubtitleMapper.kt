/*
 * Declares conversion of a LanguageSubtitleBO into a settings option item, and of a raw string
 * into a LanguageSubtitleBO.
 */
package app.mapper

import com.dorroria.atresplayer.tv.ui.player.video.settings.LanguageItemVO
import com.velrilix.atresplayercore.usecase.entity.LanguageSubtitleBO

interface LanguageSubtitleMapper {
    fun toSettingsOption(input: LanguageSubtitleBO): LanguageItemVO
    fun toLanguageSubtitle(input: String): LanguageSubtitleBO
}
