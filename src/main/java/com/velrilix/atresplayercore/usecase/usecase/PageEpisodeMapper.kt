/*
 * Converts a ChannelPropertyDTO into a PageEpisodeBO by handing it to accessPageEpisode along with
 * the stored use case and episode DTO. The episode data stays fixed between calls.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.ChannelPropertyDTO
import com.velrilix.atresplayercore.data.entity.PageEpisodeDTO
import com.velrilix.atresplayercore.usecase.entity.PageEpisodeBO

internal class PageEpisodeMapper(
    private val playerUseCase: PlayerUseCaseImpl,
    private val pageEpisodeDTO: PageEpisodeDTO,
) : (ChannelPropertyDTO) -> PageEpisodeBO {
    override fun invoke(it: ChannelPropertyDTO): PageEpisodeBO =
        accessPageEpisode(playerUseCase, pageEpisodeDTO, it)
}
