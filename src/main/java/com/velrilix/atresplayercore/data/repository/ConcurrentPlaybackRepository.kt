/*
 * Declares a Retrofit GET on pc/v1/play/ whose force flag is always sent as a boolean query
 * parameter.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.ConcurrentPlaybackDTO
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Observable

interface ConcurrentPlaybackRepository {
    @GET("pc/v1/play/")
    fun getConcurrentPlayback(@Query("force") force: Boolean): Observable<ConcurrentPlaybackDTO>

}
