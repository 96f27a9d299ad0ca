/*
 * Declares GET calls to caller-supplied URLs for web ads.
 */
package com.velrilix.atresplayercore.data.repository

import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface WebAdsApi {
    @GET("")
    fun pingWebAd(@Url url: String): Completable

    @GET("")
    fun getWebAds(@Url url: String): Observable<Response<String>>
}
