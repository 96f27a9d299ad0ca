package com.velrilix.atresplayercore.data.repository

import io.reactivex.Completable
import io.reactivex.Observable
import okhttp3.Headers

/**
 * fetchHeaders pairs the body text with headers. requestLogout returns no response data.
 */
interface UrlHeadersService {

    /**
     * Gets the content of an URL together with its headers
     */
    fun fetchHeaders(url: String): Observable<Pair<String, Headers>>

    /**
     * Performs a request to [url]
     */
    fun requestLogout(url: String): Completable
}
