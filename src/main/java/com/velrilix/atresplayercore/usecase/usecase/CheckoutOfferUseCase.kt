/*
 * Declares a single stream that emits the list of checkout offers.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.CheckoutOfferBO
import io.reactivex.Observable

interface CheckoutOfferUseCase {
    fun getCheckoutOffers(): Observable<List<CheckoutOfferBO>>
}
