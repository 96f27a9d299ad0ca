/*
 * Builds a PackagesAndSubscriptionVO by handing the product package and the optional subscription
 * to their own mappers.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.PackagesAndSubscriptionBO
import app.model.PackagesAndSubscriptionVO

import javax.inject.Inject

/**
 * Transform [PackagesAndSubscriptionBO] business object into [PackagesAndSubscriptionVO]
 */
class PackagesAndSubscriptionMapper2 @Inject constructor(
    private val productPackageMapper: ProductPackageMapper,
    private val purchaseSubscriptionMapper: PurchaseSubscriptionMapper
) : PackagesAndSubscriptionMapper {
    /**
     * The package is always mapped. The subscription mapper runs only when a subscription is
     * present; otherwise subscription stays null.
     */
    override fun map(input: PackagesAndSubscriptionBO) = PackagesAndSubscriptionVO(
        productPackage = productPackageMapper.map(input.productPackage),
        subscription = input.subscription?.let { purchaseSubscriptionMapper.toPurchaseSubscription(it) }
    )
}
