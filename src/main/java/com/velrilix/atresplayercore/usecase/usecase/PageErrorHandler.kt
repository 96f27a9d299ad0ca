package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.error.VisibilityApiException
import com.velrilix.atresplayercore.usecase.entity.PagePlayerBO

/**
 * Error consumer bound to one page. Only VisibilityApiException gets the page details attached;
 * every other error is ignored.
 */
class PageErrorHandler(private val page: PagePlayerBO) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        if (p1 is VisibilityApiException) {
            // The channel id is used when present, otherwise the page id takes its place.
            p1.pageError = VisibilityApiException.createPageOnError(
                page.title,
                page.formatTitle,
                page.currentSeason,
                page.numberEpisode,
                page.channel?.id ?: page.id,
                page.formatId,
                page.id
            )

            p1.pageMetrics = page
        }
    }
}
