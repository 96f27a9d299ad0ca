/*
 * Declares the checkout operations as Rx streams: whether checkout is available, the caller's IP
 * location, a checkout page built from items, the checkout response, and whether a user has
 * purchased.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.CheckoutItemBO
import com.velrilix.atresplayercore.usecase.entity.CheckoutPageBO
import com.velrilix.atresplayercore.usecase.entity.CheckoutResponseBO
import com.velrilix.atresplayercore.usecase.entity.IpLocationResponseBO
import io.reactivex.Observable

interface CheckoutUseCase {
    fun observeCheckoutAvailable(): Observable<Boolean>
    fun getIpLocation(): Observable<IpLocationResponseBO>
    /**
     * The page stream's element type is nullable, so subscribers must handle a null page.
     */
    fun getCheckoutPage(items: List<CheckoutItemBO>): Observable<CheckoutPageBO?>
    fun getCheckoutResponse(): Observable<CheckoutResponseBO>
    fun checkUserPurchase(userId: String): Observable<Boolean>
}
