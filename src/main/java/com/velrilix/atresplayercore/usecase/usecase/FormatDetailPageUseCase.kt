/*
 * Declares two streams: a format detail page loaded from its URL, and continue-watching data from
 * a URL that may be null.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.ContinueWatchingBO
import com.velrilix.atresplayercore.usecase.entity.FormatDetailPageBO
import io.reactivex.Observable

interface FormatDetailPageUseCase{
    fun getFormatDetailPage(formatPageUrl: String) : Observable<FormatDetailPageBO>
    fun getContinueWatching(continueWatchinUrl : String?) : Observable<ContinueWatchingBO>
}
