/*
 * Pairs the stored PageEpisodeBO with each incoming PlayerVideoBO, episode first. The same episode
 * instance appears in every pair.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.PageEpisodeBO
import com.velrilix.atresplayercore.usecase.entity.PlayerVideoBO

internal class PageEpisodeVideoPairer(
    private val pageEpisode: PageEpisodeBO,
) : (PlayerVideoBO) -> Pair<PageEpisodeBO, PlayerVideoBO> {
    override fun invoke(it: PlayerVideoBO): Pair<PageEpisodeBO, PlayerVideoBO> = Pair(pageEpisode, it)
}
