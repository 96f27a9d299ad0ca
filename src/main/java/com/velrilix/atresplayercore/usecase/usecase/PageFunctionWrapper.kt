package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.PagePlayerBO
import com.velrilix.atresplayercore.usecase.entity.PlayerVideoBO
import io.reactivex.functions.Consumer

/**
 * Runs on each page and video pair: a page whose channel property could not be looked up takes the
 * one the video brought, so the player's parental check still sees the channel.
 */
internal class PageFunctionWrapper(
    private val page: PagePlayerBO,
) : Consumer<Pair<PagePlayerBO, PlayerVideoBO>> {
    override fun accept(pair: Pair<PagePlayerBO, PlayerVideoBO>) {
        if (page.channel == null) {
            page.channel = pair.second.channel
        }
    }
}
