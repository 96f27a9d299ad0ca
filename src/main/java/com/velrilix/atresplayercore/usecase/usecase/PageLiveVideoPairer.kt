/*
 * Builds a pair from the stored PageLiveBO and each incoming PlayerVideoBO, live page first. The
 * same page object is reused every time.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.PageLiveBO
import com.velrilix.atresplayercore.usecase.entity.PlayerVideoBO

internal class PageLiveVideoPairer(
    private val pageLive: PageLiveBO,
) : (PlayerVideoBO) -> Pair<PageLiveBO, PlayerVideoBO> {

    override fun invoke(it: PlayerVideoBO): Pair<PageLiveBO, PlayerVideoBO> = Pair(pageLive, it)
}
