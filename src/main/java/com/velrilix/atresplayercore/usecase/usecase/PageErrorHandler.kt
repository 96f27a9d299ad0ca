/*
 * A function object for error callbacks that attaches page details to a VisibilityApiException;
 * any other throwable is ignored and nothing is thrown. The channel argument falls back to the
 * page id when the page has no channel.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.error.VisibilityApiException
import com.velrilix.atresplayercore.usecase.entity.PagePlayerBO

class PageErrorHandler(private val page: PagePlayerBO) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (throwable is VisibilityApiException) {
            throwable.pageError = VisibilityApiException.createPageOnError(
                page.title,
                page.formatTitle,
                page.currentSeason,
                page.numberEpisode,
                page.channel?.id ?: page.id,
                page.formatId,
                page.id
            )

            throwable.pageMetrics = page
        }
    }
}
