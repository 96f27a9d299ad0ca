/*
 * Fetches checkout offers from the repository, maps each emitted response to a list of
 * CheckoutOfferBO and drops activate-type offers from that list before passing it on.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.CheckoutOffersRepository
import com.velrilix.atresplayercore.usecase.entity.CheckoutOfferBO
import com.velrilix.atresplayercore.usecase.entity.OfferEventTypeBO
import io.reactivex.Observable
import javax.inject.Inject
import mapper.CheckoutMapper
import mapper.MapperStub

class AvailableOffersUseCaseImpl @Inject constructor(
    private val availableOffersRepository: CheckoutOffersRepository,
    private val availableOfferMapper: MapperStub,
    private val checkoutOfferMapper: CheckoutMapper,
) : CheckoutOfferUseCase {

    override fun getCheckoutOffers(): Observable<List<CheckoutOfferBO>> {
        // Mapping must run before filtering because the filter reads eventType on the mapped
        // objects; an error from the repository or the mapper reaches subscribers unchanged.
        return availableOffersRepository.getCheckoutOffers().map(checkoutOfferMapper::mapOffers).map(::filterNonActivate)
    }

    // Activate-type offers are filtered out
    private fun filterNonActivate(availableOfferBOList: List<CheckoutOfferBO>): List<CheckoutOfferBO> {
        // Every other event type is kept, and an empty list stays empty.
        return availableOfferBOList.filter { it.eventType != OfferEventTypeBO.TYPE_ACTIVATE }
    }

}
