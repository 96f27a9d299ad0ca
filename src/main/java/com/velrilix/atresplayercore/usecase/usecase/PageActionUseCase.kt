/*
 * Clears the data stored for a page URL and observes string pairs for it.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Completable
import io.reactivex.Observable

interface PageActionUseCase {

    fun clearPage(url: String): Completable

    fun observePageData(url: String): Observable<Pair<String, String?>>
}
