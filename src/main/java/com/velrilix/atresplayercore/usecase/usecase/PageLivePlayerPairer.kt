/*
 * Pairs the stored PageLiveBO with each incoming PlayerVideoBO, live page first. Every result
 * shares the same live page instance.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.PageLiveBO
import com.velrilix.atresplayercore.usecase.entity.PlayerVideoBO

internal class PageLivePlayerPairer(
    private val pageLive: PageLiveBO,
) : (PlayerVideoBO) -> Pair<PageLiveBO, PlayerVideoBO> {
    override fun invoke(pageVideo: PlayerVideoBO): Pair<PageLiveBO, PlayerVideoBO> =
        pageLive to pageVideo
}
