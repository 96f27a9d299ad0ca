package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.PackagesRepository
import com.velrilix.atresplayercore.data.repository.UserDataRepository
import com.velrilix.atresplayercore.data.repository.UserRepository
import com.velrilix.atresplayercore.usecase.entity.CheckoutItemBO
import com.velrilix.atresplayercore.usecase.entity.CheckoutTypeEnum
import com.velrilix.atresplayercore.usecase.entity.CrossgradeType
import com.velrilix.atresplayercore.usecase.entity.EventTypeEnum
import com.velrilix.atresplayercore.usecase.entity.PackageInternalTypeBO
import com.velrilix.atresplayercore.usecase.entity.PackageSubscriptionResponseBO
import com.velrilix.atresplayercore.usecase.entity.PackagesAndSubscriptionBO
import com.velrilix.atresplayercore.usecase.entity.ProductPackageBO
import com.velrilix.atresplayercore.usecase.entity.PurchaseSubscriptionBO
import com.velrilix.atresplayercore.usecase.entity.PurchasesPackageBO
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import mapper.PackageMapper
import javax.inject.Inject

/**
 * Packages on sale, the user's acquired packages and subscriptions, and the subscription changes
 * (cancel, reactivate, crossgrade) that go through the purchases API or the checkout.
 */
class PackagesUseCaseImpl @Inject constructor(
    private val userDataRepository: UserDataRepository,
    private val userRepository: UserRepository,
    private val packagesRepository: PackagesRepository,
    private val packageMapper: PackageMapper,
    private val checkoutUseCase: CheckoutUseCase
) : SubscriptionPackagesUseCase {

    /**
     * The internal type of the first package on sale for the format; OTHER when none is.
     */
    override fun getPackageInternalType(formatId: String): Observable<PackageInternalTypeBO> =
        packagesRepository.getAvailablePackages(PackageType.PACKAGE_TYPE_FORMAT.value, formatId)
            .map { packageMapper.mapAvailablePackages(it).keys.firstOrNull()?.internalDevName ?: PackageInternalTypeBO.OTHER }

    /**
     * The acquired packages, tagged with the e-mail of the signed-in user.
     */
    override fun getPurchasesPackages(): Observable<List<PurchasesPackageBO>> =
        userDataRepository.getUserDataCached().take(1).flatMap { user ->
            packagesRepository.getPurchasesPackages()
                .map { packageMapper.mapPurchasesPackages(user.email.orEmpty(), it) }
        }

    /**
     * Replaces the purchases stored for the user with the ones the API lists now.
     */
    override fun deleteUserPurchases(user: String): Completable =
        userRepository.updatePurchases(user)

    override fun getUserPurchasesPackages(user: String): Observable<List<PurchasesPackageBO>> =
        userDataRepository.getPurchasesPackages(user)
            .map { packageMapper.mapPurchasesPackages(user, it) }

    override fun getSubscriptionByOffer(offerId: String): Observable<PackageSubscriptionResponseBO> =
        packagesRepository.requestSubscription(offerId).map(packageMapper::mapPackageSubscriptionResponse)

    override fun getPackageByOffer(offerId: String): Observable<PackageSubscriptionResponseBO> =
        packagesRepository.confirmSubscription(offerId).map(packageMapper::mapPackageSubscriptionResponse)

    /**
     * The packages on sale for the type and id (all of them without a type), filtered as asked.
     * A signed-in user gets them paired with his subscriptions and acquired packages; otherwise
     * each comes without a subscription.
     */
    override fun getPurchasesPackagesGeneric(
        type: PackageType?,
        id: String?,
        getOnlyPremiumPackages: Boolean,
        packageFilterId: String?
    ): Observable<List<PackagesAndSubscriptionBO>> {
        val products = packagesRepository
            .getAvailablePackages(type?.value?.takeIf { it.isNotEmpty() }, id)
            .map { available ->
                var list = packageMapper.packageListFromMap(
                    packageMapper.toProductPackageMap(packageMapper.mapAvailablePackages(available))
                )
                if (getOnlyPremiumPackages) list = packageMapper.filterPremium(list)
                packageFilterId?.let { list = packageMapper.filterByPackageId(list, it) }
                list
            }
        return userDataRepository.isLoggedIn().take(1).flatMap { logged ->
            if (logged) {
                val acquired = packagesRepository.getPackages().map(packageMapper::mapProductPackages)
                Observable.zip(
                    products,
                    getPurchaseSubscriptions(),
                    acquired,
                    io.reactivex.functions.Function3 { prod: List<ProductPackageBO>, subscriptions: List<PurchaseSubscriptionBO>, packages: List<ProductPackageBO> ->
                        packageMapper.combinePackagesAndSubscriptions(prod, subscriptions, packages)
                    })
            } else {
                products.map(packageMapper::wrapPackages)
            }
        }
    }

    /**
     * The promo text of the purchase properties for the platform ("androidtv" or "android"),
     * empty when it has none.
     */
    override fun getAndroidTvPromo(isAndroidTv: Boolean): Observable<String> =
        packagesRepository.getPurchaseProperties().map {
            it[if (isAndroidTv) "androidtv" else "android"].orEmpty()
        }

    override fun getOfferSubscriptionResponse(offerId: String): Observable<PackageSubscriptionResponseBO> =
        packagesRepository.startFreeTrial(offerId).map(packageMapper::mapPackageSubscriptionResponse)

    override fun getPurchaseSubscriptions(): Observable<List<PurchaseSubscriptionBO>> =
        packagesRepository.getPurchaseSubscriptions().map(packageMapper::mapPurchaseSubscriptions)

    override fun crossgradeSubscription(
        subscriptionId: String,
        packageId: String,
        packageConfigId: String,
        crossgradeType: CrossgradeType
    ): Observable<PackageSubscriptionResponseBO> =
        processCheckout(
            CheckoutItemBO(
                id = packageId,
                type = CheckoutTypeEnum.PACKAGE,
                selectedConfigId = packageConfigId,
                eventType = EventTypeEnum.valueOf(crossgradeType.name),
                targetSubscriptionId = subscriptionId
            )
        )

    override fun purchaseSubscriptionPackage(
        subscriptionId: String,
        packageId: String
    ): Observable<PackageSubscriptionResponseBO> =
        processCheckout(
            CheckoutItemBO(
                id = packageId,
                type = CheckoutTypeEnum.PACKAGE,
                eventType = EventTypeEnum.ACTIVATION,
                targetSubscriptionId = subscriptionId
            )
        )

    /**
     * Puts the item in the checkout and confirms it. A checkout with no stored payment method is
     * not confirmed and answers PAYMENT_METHOD_NOT_FOUND.
     */
    private fun processCheckout(item: CheckoutItemBO): Observable<PackageSubscriptionResponseBO> =
        checkoutUseCase.getCheckoutPage(listOf(item)).flatMap { page ->
            if (page.customerPaymentInfo == null) {
                Observable.just(PackageSubscriptionResponseBO("KO", PAYMENT_METHOD_NOT_FOUND, ""))
            } else {
                checkoutUseCase.getCheckoutResponse().map {
                    PackageSubscriptionResponseBO(it.result.name, it.code, it.description)
                }
            }
        }

    companion object {
        private const val PAYMENT_METHOD_NOT_FOUND = "PAYMENT_METHOD_NOT_FOUND"
    }
}
