/*
 * Supplies checkout offers by passing the call straight to the checkout offers API, with no
 * caching or mapping in between.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.CheckoutOfferDTO
import io.reactivex.Observable
import javax.inject.Inject

class AvailableOffersRepositoryImpl @Inject constructor(
    private val availableOffersService: CheckoutOffersApi
) : CheckoutOffersRepository {

    override fun getCheckoutOffers(): Observable<List<CheckoutOfferDTO>> {
        return availableOffersService.getAllAvailableOffers()
    }
}
