/*
 * Declares one stream that yields a PageTagGenreKeywordBO for a given URL.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.PageTagGenreKeywordBO
import io.reactivex.Observable

interface PageTagGenreKeywordUseCase {
    fun getPageTagGenreKeywords(url: String): Observable<PageTagGenreKeywordBO>
}
