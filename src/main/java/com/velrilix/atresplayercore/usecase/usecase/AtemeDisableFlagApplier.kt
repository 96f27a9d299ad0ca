/*
 * Stores an incoming Boolean as the atemeDisable flag of the captured pair's video and returns
 * that same pair.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.PageLiveBO
import com.velrilix.atresplayercore.usecase.entity.PlayerVideoBO

internal class AtemeDisableFlagApplier(
    private val pairVideo: Pair<PageLiveBO, PlayerVideoBO>,
) : (Boolean) -> Pair<PageLiveBO, PlayerVideoBO> {
    override fun invoke(it: Boolean): Pair<PageLiveBO, PlayerVideoBO> {
        // The video is changed in place, so every holder of this pair sees the new flag.
        pairVideo.second.atemeDisable = it
        return pairVideo
    }
}
