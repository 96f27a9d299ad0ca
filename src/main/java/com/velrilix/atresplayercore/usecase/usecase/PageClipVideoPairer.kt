/*
 * Pairs the stored PageClipBO with each incoming PlayerVideoBO, clip first. Every pair reuses the
 * same clip instance.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.PageClipBO
import com.velrilix.atresplayercore.usecase.entity.PlayerVideoBO

internal class PageClipVideoPairer(
    private val pageClip: PageClipBO,
) : (PlayerVideoBO) -> Pair<PageClipBO, PlayerVideoBO> {
    override fun invoke(it: PlayerVideoBO): Pair<PageClipBO, PlayerVideoBO> = Pair(pageClip, it)
}
