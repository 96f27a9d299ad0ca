/*
 * Declares a lookup that turns a format id plus optional season and episode numbers into page
 * hrefs.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.PageHrefBO
import io.reactivex.Observable

interface PageHrefMarker {
    fun getEpisodeHref(
        formatId: String,
        season: Int?,
        episode: Int?
    ): Observable<PageHrefBO>
}
