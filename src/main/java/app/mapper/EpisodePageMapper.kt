/*
 * Builds the EpisodeModal for an episode page from a PageEpisodeBO, leaving the ticket choice to
 * the injected TicketMapper.
 */
package app.mapper

import app.model.EpisodeModal
import com.velrilix.atresplayercore.usecase.entity.PageEpisodeBO
import javax.inject.Inject

class EpisodePageMapper @Inject constructor(
    private val ticketMapper: TicketMapper
): PageEpisodeMapper {

    override fun map(input: PageEpisodeBO): EpisodeModal {
        // A missing horizontal image becomes an empty URL, while logo, category and packages stay
        // null when their sources are null; the open flag is checked before the ticket name.
        return EpisodeModal(
            pictureUrl = input.imageBO.imagesList?.horizontal ?: "",
            logoUrl = input.channel?.iconShadow,
            ticket = ticketMapper.toTicketVO(input.ticketBO, input.open),
            videoTitle = input.title,
            formatTitle = input.formatTitle,
            category = input.category?.title,
            packages = input.packages?.map { it.name }
        )
    }

}
