/*
 * Declares one call that streams the list of checkout offers as an Observable.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.CheckoutOfferDTO
import io.reactivex.Observable

interface CheckoutOffersRepository {
    fun getCheckoutOffers(): Observable<List<CheckoutOfferDTO>>
}
