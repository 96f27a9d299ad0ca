/*
 * Declares checkout operations as Observable streams: an IP location lookup, adding items, reading
 * and confirming the checkout, and a per-user subscription check.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.CheckoutAddItemDTO
import com.velrilix.atresplayercore.data.entity.CheckoutResponse
import com.velrilix.atresplayercore.data.entity.IpLocationResponseDTO
import io.reactivex.Observable

interface CheckoutRepository {

    fun getIpLocation(): Observable<IpLocationResponseDTO>

    /**
     * Adding items, reading and confirming all yield the same CheckoutResponse type.
     */
    fun addCheckoutItems(items: List<CheckoutAddItemDTO>): Observable<CheckoutResponse>

    fun getCheckout(): Observable<CheckoutResponse>

    fun confirmCheckout(): Observable<CheckoutResponse>

    fun isUserSubscribed(userId: String): Observable<Boolean>

}
