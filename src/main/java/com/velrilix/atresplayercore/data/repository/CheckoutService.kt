/*
 * Retrofit endpoints for the purchase checkout flow: read the checkout, add items, process it,
 * plus an IP location lookup and a per-user monthly-subscription check.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.CheckoutAddItemDTO
import com.velrilix.atresplayercore.data.entity.CheckoutResponse
import com.velrilix.atresplayercore.data.entity.IpLocationResponseDTO

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Observable

interface CheckoutService {

    @GET("/purchases/v1/checkout")
    fun getCheckout(): Observable<CheckoutResponse>

    /**
     * thirdParty is sent as true unless a caller passes false.
     */
    @POST("/purchases/v1/checkout/addItems")
    fun checkoutAddItem(@Body addItem: List<CheckoutAddItemDTO>, @Query("thirdParty") isApp: Boolean = true): Observable<CheckoutResponse>

    @POST("/purchases/v1/checkout/process")
    fun checkoutProcess(@Query("thirdParty") isApp: Boolean = true): Observable<CheckoutResponse>

    /**
     * With no leading slash, this path resolves against the base URL's path, while the others
     * resolve from the host root.
     */
    @GET("client/v1/ipLocation")
    fun getIpLocation(): Observable<IpLocationResponseDTO>

    @GET("/purchases/v1/subscriptions/hasEnjoyedMonthlySubscription/{userId}")
    fun hasEnjoyedMonthlySubscription(@Path("userId") userId: String): Observable<Boolean>

}
