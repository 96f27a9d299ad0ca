/*
 * Declares a Retrofit POST that sends marketing data as the request body. The leading slash
 * resolves the path from the host root, not the base path.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.MarketingDTO
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Completable

interface MarketingService {
    @POST("/user/v1/marketing")
    fun updateMarketing(@Body marketing: MarketingDTO?): Completable
}
