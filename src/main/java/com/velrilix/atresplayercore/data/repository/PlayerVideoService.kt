/*
 * Declares two Retrofit GETs on a caller-supplied URL. The options variant appends download and
 * NODRM boolean query parameters, which are always present because neither is nullable.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.PlayerVideoDTO
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.Observable

interface PlayerVideoService {
    @GET
    fun getVideo(@Url urlIdVideo: String): Observable<PlayerVideoDTO>

    @GET
    fun getVideoWithOptions(
        @Url urlIdVideo: String,
        @Query(value = "download") isDownloadVersion: Boolean,
        @Query(value = "NODRM") withoutDrm: Boolean
    ): Observable<PlayerVideoDTO>
}
