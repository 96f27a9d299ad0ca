/*
 * Converts a ChannelPropertyDTO into a PageLiveBO by delegating to accessPageLive with the stored
 * use case and live page DTO. The DTO stays fixed for every call.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.ChannelPropertyDTO
import com.velrilix.atresplayercore.data.entity.PageLiveDTO
import com.velrilix.atresplayercore.usecase.entity.PageLiveBO

internal class PageLiveMapper(
    private val playerUseCase: PlayerUseCaseImpl,
    private val pageLiveDTO: PageLiveDTO,
) : (ChannelPropertyDTO) -> PageLiveBO {
    override fun invoke(it: ChannelPropertyDTO): PageLiveBO =
        accessPageLive(playerUseCase, pageLiveDTO, it)
}
