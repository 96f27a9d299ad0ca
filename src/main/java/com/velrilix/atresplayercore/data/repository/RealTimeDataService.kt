/*
 * Posts a real-time data map as the request body to createFlink, relative to the base URL, with a
 * JSON content type.
 */
package com.velrilix.atresplayercore.data.repository

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

import io.reactivex.Completable

import java.util.HashMap

interface RealTimeDataService {

    @Headers("Content-Type: application/json")
    @POST("createFlink")
    fun createFlink(@Body hashRealTimeData: HashMap<String, Any>): Completable

}
