package app.mapper

import com.velrilix.atresplayercore.usecase.entity.PackagesAndSubscriptionBO
import app.model.PackageAndSubscription

import javax.inject.Inject

/**
 * Transform [PackagesAndSubscriptionBO] business object into [PackageAndSubscription]
 */
class PackagesAndSubscriptionMapper2 @Inject constructor(
    private val productPackageMapper: ProductPackageMapper,
    private val purchaseSubscriptionMapper: PurchaseSubscriptionMapper
) : PackagesAndSubscriptionMapper {
    /**
     * Both parts are converted by the injected mappers, so their null handling applies here; the
     * subscription goes through toPurchaseSubscription.
     */
    override fun map(input: PackagesAndSubscriptionBO) = PackageAndSubscription(
        productPackage = productPackageMapper.map(input.productPackage),
        purchaseSubscription = purchaseSubscriptionMapper.toPurchaseSubscription(input.subscription)
    )
}
