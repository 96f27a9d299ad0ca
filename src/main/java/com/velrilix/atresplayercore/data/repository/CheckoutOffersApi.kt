/*
 * Declares the Retrofit call that lists the purchase offers available.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.CheckoutOfferDTO
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface CheckoutOffersApi {

    /**
     * isApp defaults to true, so callers that omit it send thirdParty=true.
     */
    @GET("/purchases/v1/offers/available")
    fun getAllAvailableOffers(
        @Query("thirdParty") isApp: Boolean = true
    ): Observable<List<CheckoutOfferDTO>>

}
