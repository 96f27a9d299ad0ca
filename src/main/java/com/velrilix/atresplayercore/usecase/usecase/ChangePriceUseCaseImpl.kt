/*
 * Provides a CompletableTask whose execute returns the price-timer repository's reset Completable
 * unchanged. Completion and errors therefore come straight from that repository.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.PriceTimerRepository
import com.velrilix.atresplayercore.data.repository.PurchaseConfirmationApi

import io.reactivex.Completable

import javax.inject.Inject

class ChangePriceUseCaseImpl @Inject constructor(
    private val changePriceRepository: PriceTimerRepository,
    private val paymentRepository: PurchaseConfirmationApi,
    private val purchasesUseCase: SubscriptionPackagesUseCase
) : CompletableTask {

    override fun execute(): Completable =
            changePriceRepository.resetPriceTimer()

    /**
     * A nested exception type with no fields or message of its own.
     */
    class ChangePriceException : Exception()

    companion object {
        // Holds the class's canonical name, which includes the package and any enclosing class
        // names.
        private val TAG = ChangePriceUseCaseImpl::class.java.canonicalName
    }
}
