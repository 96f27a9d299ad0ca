/*
 * Converts a ChannelPropertyDTO into a PageClipBO by passing it, together with the stored use case
 * and clip DTO, to accessPageClip. This lets a stream of channel properties be mapped with one
 * fixed clip.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.ChannelPropertyDTO
import com.velrilix.atresplayercore.data.entity.PageClipDTO
import com.velrilix.atresplayercore.usecase.entity.PageClipBO

internal class PageClipMapper(
    private val playerUseCase: PlayerUseCaseImpl,
    private val pageClipDTO: PageClipDTO,
) : (ChannelPropertyDTO) -> PageClipBO {
    override fun invoke(it: ChannelPropertyDTO): PageClipBO =
        accessPageClip(
            playerUseCase,
            pageClipDTO,
            it,
        )
}
