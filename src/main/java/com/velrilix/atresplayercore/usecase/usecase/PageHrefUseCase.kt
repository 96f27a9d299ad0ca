/*
 * Declares an href lookup by URL and reference, plus a stream of keyword lists.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.PageHrefBO
import io.reactivex.Observable

interface PageHrefUseCase {
    fun getPageHref(url: String, reference: String): Observable<PageHrefBO>
    fun getKeywords(): Observable<List<String>>
}
