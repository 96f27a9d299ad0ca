/*
 * Retrofit API that sends a GET to the visibility endpoint for one content id.
 */
package com.velrilix.atresplayercore.data.repository

import io.reactivex.Completable
import retrofit2.http.GET
import retrofit2.http.Path

interface ContentVisibilityService {
    @GET("player/v1/visibility/{contentId}")
    fun updateContentVisibility(@Path("contentId") contentId: String): Completable
}
