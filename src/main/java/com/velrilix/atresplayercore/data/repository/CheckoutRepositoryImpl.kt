/*
 * Passes each checkout call straight to CheckoutService and returns its Observable unchanged, with
 * no caching, mapping or error handling added.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.CheckoutAddItemDTO
import com.velrilix.atresplayercore.data.entity.CheckoutResponse
import com.velrilix.atresplayercore.data.entity.IpLocationResponseDTO
import io.reactivex.Observable
import javax.inject.Inject

class CheckoutRepositoryImpl @Inject constructor(
    private val checkoutService: CheckoutService,
    private val propertiesService: PropertyService
) : CheckoutRepository {

    override fun getIpLocation(): Observable<IpLocationResponseDTO> {
        return checkoutService.getIpLocation()
    }

    override fun addCheckoutItems(items: List<CheckoutAddItemDTO>): Observable<CheckoutResponse> {
        return checkoutService.checkoutAddItem(items)
    }

    override fun getCheckout(): Observable<CheckoutResponse> {
        return checkoutService.getCheckout()
    }

    override fun confirmCheckout(): Observable<CheckoutResponse> {
        return checkoutService.checkoutProcess()
    }

    /**
     * The answer comes only from the service's hasEnjoyedMonthlySubscription call for this user
     * id.
     */
    override fun isUserSubscribed(userId: String): Observable<Boolean> {
        return checkoutService.hasEnjoyedMonthlySubscription(userId)
    }
}
