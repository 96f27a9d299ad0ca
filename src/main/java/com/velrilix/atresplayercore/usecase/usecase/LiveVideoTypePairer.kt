/*
 * Pairs each incoming video with a PageLiveBO built from the stored video type and page, typed as
 * PagePlayerBO. A new PageLiveBO is constructed on every call.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.PageLiveBO
import com.velrilix.atresplayercore.usecase.entity.PagePlayerBO
import com.velrilix.atresplayercore.usecase.entity.PlayerVideoBO

internal class LiveVideoTypePairer(
    private val videoType: String,
    private val pageLiveBO: PageLiveBO,
) : (PlayerVideoBO) -> Pair<PagePlayerBO, PlayerVideoBO> {
    override fun invoke(it: PlayerVideoBO): Pair<PagePlayerBO, PlayerVideoBO> =
        PageLiveBO(videoType, pageLiveBO) to it
}
