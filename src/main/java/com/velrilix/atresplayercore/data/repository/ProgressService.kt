/*
 * Retrofit endpoints for posting watch progress and for reading, adding and deleting a follow on a
 * format id, all relative to the base URL.
 */
package com.velrilix.atresplayercore.data.repository

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import io.reactivex.Completable
import io.reactivex.Observable

import java.util.HashMap

import okhttp3.ResponseBody

interface ProgressService {

    @POST("atpuser/v1/watching")
    fun saveWatching(@Body progressData: HashMap<String, String>): Completable

    /**
     * The raw body is returned because the repository only checks whether it is empty.
     */
    @GET("atpuser/v1/following/{formatId}")
    fun getFollow(@Path("formatId") formatId: String): Observable<ResponseBody>

    @POST("atpuser/v1/following/{formatId}")
    fun addFollow(@Path("formatId") formatId: String): Completable

    @DELETE("atpuser/v1/following/{formatId}")
    fun deleteFollow(@Path("formatId") id: String): Completable

}
