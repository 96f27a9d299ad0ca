/*
 * Retrofit interface with one POST endpoint per store, Google Play and Amazon. Each endpoint is
 * resolved against the client's base URL, sends the DTO as the request body through the configured
 * converter and parses the reply into ConfirmationPurchaseDTO.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.ConfirmPurchaseAmazonDTO
import com.velrilix.atresplayercore.data.entity.ConfirmPurchaseGoogleDTO
import com.velrilix.atresplayercore.data.entity.ConfirmationPurchaseDTO
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface PaymentService {

    @POST("google-play/api/newPurchase")
    fun postGooglePurchase(@Body body: ConfirmPurchaseGoogleDTO): Observable<ConfirmationPurchaseDTO>

    @POST("amazon-iap/api/newPurchase")
    fun postAmazonPurchase(@Body body: ConfirmPurchaseAmazonDTO): Observable<ConfirmationPurchaseDTO>

}
