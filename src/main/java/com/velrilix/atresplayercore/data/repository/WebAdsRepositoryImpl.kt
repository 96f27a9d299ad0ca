/*
 * Implements UrlHeadersService on top of WebAdsApi: one method only requests a URL, and the other
 * returns the URL's body text together with its response headers.
 */
package com.velrilix.atresplayercore.data.repository

import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject
import okhttp3.Headers

class WebAdsRepositoryImpl @Inject constructor(
    private val webAdsService: WebAdsApi
) : UrlHeadersService {

    override fun requestLogout(url: String): Completable =
        webAdsService.pingWebAd(url)

    /**
     * A missing body becomes an empty string, so each emitted pair holds text even when the server
     * sends none.
     */
    override fun fetchHeaders(url: String): Observable<Pair<String, Headers>> =
        webAdsService.getWebAds(url).map { Pair(it.body().orEmpty(), it.headers()) }
}
