/*
 * Contract converting a page episode business object into an EpisodeModal.
 */
package app.mapper

import app.model.EpisodeModal
import com.velrilix.atresplayercore.usecase.entity.PageEpisodeBO

interface PageEpisodeMapper {
    fun map(input: PageEpisodeBO): EpisodeModal
}
