/*
 * Pairs the stored PlayerVideoDTO with each ChannelPropertyDTO it receives, video first. Both DTOs
 * can then move through one stream as a single value.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.ChannelPropertyDTO
import com.velrilix.atresplayercore.data.entity.PlayerVideoDTO

internal class PlayerVideoChannelPairer(
    private val playerVideoDTO: PlayerVideoDTO,
) : (ChannelPropertyDTO) -> Pair<PlayerVideoDTO, ChannelPropertyDTO> {
    override fun invoke(it: ChannelPropertyDTO): Pair<PlayerVideoDTO, ChannelPropertyDTO> =
        playerVideoDTO to it
}
