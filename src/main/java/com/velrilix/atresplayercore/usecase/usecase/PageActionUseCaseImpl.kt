/*
 * Delegates to a URL headers service: clearing a page is its logout request, and page data pairs
 * each emitted first value with the Google-Delayed-Impression entry, null when absent.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.UrlHeadersService

import io.reactivex.Completable
import io.reactivex.Observable

import javax.inject.Inject

class PageActionUseCaseImpl @Inject constructor(private val webAdsRepository: UrlHeadersService) : PageActionUseCase {
    override fun clearPage(url: String): Completable {
        return webAdsRepository.requestLogout(url)
    }

    override fun observePageData(url: String): Observable<Pair<String, String?>> {
        return webAdsRepository.fetchHeaders(url).map { Pair(it.first, it.second["Google-Delayed-Impression"]) }
    }

    companion object
}
