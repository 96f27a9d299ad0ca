/*
 * Declares how an aggregator page is loaded from a URL, delivered as an RxJava Observable.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.AggregatorPageBO

import io.reactivex.Observable

interface AggregatorPageUseCase {
    fun getAggregatorPage(url: String): Observable<AggregatorPageBO>
}
