/*
 * Contract for fetching the watch response for a watch URL as an Observable.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.WatchResponseBO
import io.reactivex.Observable

interface WatchUseCase {
    fun getWatchResponse(watchUrl: String): Observable<WatchResponseBO>
}
