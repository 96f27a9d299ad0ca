/*
 * Wraps checkout repository calls as reactive streams and uses the mapper to turn data-layer
 * responses into use-case entities, or items into request DTOs. Each method makes one independent
 * repository call, and the methods share no state.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.CheckoutRepository
import com.velrilix.atresplayercore.usecase.entity.CheckoutItemBO
import com.velrilix.atresplayercore.usecase.entity.CheckoutPageBO
import com.velrilix.atresplayercore.usecase.entity.CheckoutResponseBO
import com.velrilix.atresplayercore.usecase.entity.IpLocationResponseBO
import io.reactivex.Observable
import javax.inject.Inject
import mapper.CheckoutMapper

class CheckoutUseCaseImpl @Inject constructor(
    private val checkoutRepository: CheckoutRepository,
    private val checkoutMapper: CheckoutMapper
) : CheckoutUseCase {

    override fun observeCheckoutAvailable(): Observable<Boolean> {
        return checkoutRepository.getCheckout().map {
            // Available only when the result is exactly "OK" and the page carries customer payment
            // info; an error becomes false rather than reaching the subscriber.
            it.result == "OK" && it.page?.customerPaymentInfo != null
        }.onErrorReturnItem(false)
    }

    override fun getIpLocation(): Observable<IpLocationResponseBO> {
        return checkoutRepository.getIpLocation().map(checkoutMapper::mapIpLocation)
    }

    /**
     * Items become DTOs before the call, and the stream emits null when the response has no page.
     */
    override fun getCheckoutPage(items: List<CheckoutItemBO>): Observable<CheckoutPageBO?> {
        return checkoutRepository.addCheckoutItems(
            checkoutMapper.toAddItemDtos(items)
        ).map { response ->
            response.page?.let(checkoutMapper::mapCheckoutPage)
        }
    }


    override fun getCheckoutResponse(): Observable<CheckoutResponseBO> {
        return checkoutRepository.confirmCheckout().map(checkoutMapper::mapCheckoutResponse)
    }

    /**
     * The repository result passes through without any mapping.
     */
    override fun checkUserPurchase(userId: String): Observable<Boolean> {
        return checkoutRepository.isUserSubscribed(userId)
    }
}
