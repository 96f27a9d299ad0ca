/*
 * Sets the atemeDisable flag on the captured pair's video to the given Boolean, then returns the
 * same pair instance rather than a new one.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.PageLiveBO
import com.velrilix.atresplayercore.usecase.entity.PlayerVideoBO

internal class AtemeDisableFlagSetter(
    private val pairVideo: Pair<PageLiveBO, PlayerVideoBO>,
) : (Boolean) -> Pair<PageLiveBO, PlayerVideoBO> {
    override fun invoke(it: Boolean): Pair<PageLiveBO, PlayerVideoBO> {
        pairVideo.second.atemeDisable = it
        return pairVideo
    }
}
