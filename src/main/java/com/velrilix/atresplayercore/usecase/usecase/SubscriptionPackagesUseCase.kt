/*
 * Declares the subscription and package contract: lookups return Observables, while deleting a
 * user's purchases returns a Completable. getPackagesAndSubscriptions is the only member with a
 * body. It forwards every argument unchanged to getPurchasesPackagesGeneric, so implementers
 * supply the generic query and both names return the same stream.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.CrossgradeType
import com.velrilix.atresplayercore.usecase.entity.PackageInternalTypeBO
import com.velrilix.atresplayercore.usecase.entity.PackageSubscriptionResponseBO
import com.velrilix.atresplayercore.usecase.entity.PackagesAndSubscriptionBO
import com.velrilix.atresplayercore.usecase.entity.PurchaseSubscriptionBO
import com.velrilix.atresplayercore.usecase.entity.PurchasesPackageBO

import io.reactivex.Completable
import io.reactivex.Observable

interface SubscriptionPackagesUseCase {
    fun getPackageInternalType(formatId: String): Observable<PackageInternalTypeBO>
    fun getPurchasesPackages(): Observable<List<PurchasesPackageBO>>
    fun deleteUserPurchases(user: String): Completable
    fun getUserPurchasesPackages(user: String): Observable<List<PurchasesPackageBO>>
    fun getSubscriptionByOffer(offerId: String): Observable<PackageSubscriptionResponseBO>
    fun getPackageByOffer(offerId: String): Observable<PackageSubscriptionResponseBO>
    /**
     * All four filters default to null or false. A call with no arguments therefore passes no
     * type, id or filter id and does not limit the result to premium packages.
     */
    fun getPurchasesPackagesGeneric(
        type: PackageType? = null,
        id: String? = null,
        getOnlyPremiumPackages: Boolean = false,
        packageFilterId: String? = null
    ): Observable<List<PackagesAndSubscriptionBO>>

    /**
     * Forwards the arguments by position, so its parameter order must stay in step with
     * getPurchasesPackagesGeneric.
     */
    fun getPackagesAndSubscriptions(
        type: PackageType? = null,
        id: String? = null,
        getOnlyPremiumPackages: Boolean = false,
        packageFilterId: String? = null
    ): Observable<List<PackagesAndSubscriptionBO>> =
        getPurchasesPackagesGeneric(type, id, getOnlyPremiumPackages, packageFilterId)

    fun getAndroidTvPromo(isAndroidTv: Boolean): Observable<String>
    fun getOfferSubscriptionResponse(offerId: String): Observable<PackageSubscriptionResponseBO>
    fun getPurchaseSubscriptions(): Observable<List<PurchaseSubscriptionBO>>
    /**
     * Takes a CrossgradeType along with the subscription, package and package config ids.
     * purchaseSubscriptionPackage below needs only the subscription and package ids.
     */
    fun crossgradeSubscription(
        subscriptionId: String,
        packageId: String,
        packageConfigId: String,
        crossgradeType: CrossgradeType
    ): Observable<PackageSubscriptionResponseBO>

    fun purchaseSubscriptionPackage(
        subscriptionId: String,
        packageId: String
    ): Observable<PackageSubscriptionResponseBO>
}
