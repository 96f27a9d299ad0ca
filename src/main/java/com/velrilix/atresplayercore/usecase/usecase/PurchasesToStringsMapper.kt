/*
 * Maps purchase subscriptions to their package ID strings through the use case's
 * getPurchasePackageIds.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.PurchaseSubscriptionBO

internal class PurchasesToStringsMapper(
    private val playerUseCase: PlayerUseCaseImpl,
) : (List<PurchaseSubscriptionBO>) -> List<String> {
    override fun invoke(it: List<PurchaseSubscriptionBO>): List<String> =
        accessPurchaseSubscriptions(playerUseCase, it)
}

/**
 * This file-private helper is the only path from the mapper to getPurchasePackageIds. An empty
 * input list is passed on unchanged in kind.
 */
private fun accessPurchaseSubscriptions(useCase: PlayerUseCaseImpl, purchases: List<PurchaseSubscriptionBO>): List<String> =
    useCase.getPurchasePackageIds(purchases)
