/*
 * Declares the call that fetches the server's current time.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.DateTimeDTO
import io.reactivex.Observable
import retrofit2.http.GET

interface TimeApi {
    /**
     * An absolute URL makes Retrofit ignore the configured base URL for this call.
     */
    @GET("https://api.streaming.example//client/v1/time")
    fun getServerTime(): Observable<DateTimeDTO>
}
