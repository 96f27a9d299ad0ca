/*
 * Fetches a text resource by URL through the injected service and emits only the body of the HTTP
 * response.
 */
package com.velrilix.atresplayercore.data.repository

import io.reactivex.Observable

import javax.inject.Inject

class AppsFlyerRepositoryImpl @Inject constructor(private val appsflyerService: AppsFlyerService) : TextContentRepository {

    override fun getTextContent(url: String): Observable<String> {
        return appsflyerService.fetchUrl(url).map { it.body() }
    }
}
