/*
 * Retrofit GET whose URL comes from each call; the full Response is kept.
 */
package com.velrilix.atresplayercore.data.repository

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

import io.reactivex.Observable

interface AppsFlyerService {

    @GET
    fun fetchUrl(@Url url: String): Observable<Response<String>>

}
