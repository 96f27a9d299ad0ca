package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.AvaliablePackageDTO
import com.velrilix.atresplayercore.data.entity.PackageDTO
import com.velrilix.atresplayercore.data.entity.PackageSubscriptionResponseDTO
import com.velrilix.atresplayercore.data.entity.PurchaseSubscriptionDTO
import com.velrilix.atresplayercore.data.entity.PurchasesPackageDTO
import ed.f_2
import ed.o_2
import ed.s_2
import ed.t_2
import ed.y_2
import io.reactivex.Observable

/**
 * Interface with endpoints related to purchases
 */
interface PurchasesService {

    @o_2("purchases/v1/subscriptions/cancel/{offerId}")
    fun cancelSubscription(@s_2("offerId") offerId: String): Observable<PackageSubscriptionResponseDTO>

    @o_2("purchases/v1/subscriptions/cancellable/{offerId}")
    fun getCancellableSubscription(@s_2("offerId") offerId: String): Observable<PackageSubscriptionResponseDTO>

    @o_2("purchases/v1/subscriptions/reactivate/{offerId}")
    fun reactivateSubscription(@s_2("offerId") offerId: String): Observable<PackageSubscriptionResponseDTO>

    /**
     * Same path as requestPackages; only the DTO the response is read into differs, so both types
     * must fit one payload.
     */
    @f_2("purchases/v1/packages/acquired")
    fun requestPurchasesPackages(): Observable<List<PurchasesPackageDTO>>

    @f_2("purchases/v1/packages/acquired")
    fun requestPackages(): Observable<List<PackageDTO>>

    @f_2("purchases/v1/subscriptions")
    fun getSubscriptions(): Observable<List<PurchaseSubscriptionDTO>>

    @f_2("purchases/v1/subscriptions/hasEnjoyedMonthlySubscription/{packageId}")
    fun hasEnjoyedMonthlySubscription(@s_2("packageId") packageId: String): Observable<Boolean>

    /**
     * Takes a whole url instead of a fixed path; PurchasesRepositoryImpl builds it with or without
     * the query parameter.
     */
    @f_2
    fun getProducts(@y_2 url: String): Observable<List<AvaliablePackageDTO>>

    /**
     * Retrieves acquired packages for a specific format using the query string param formatId.
     *
     * @param formatId The ID of the format to retrieve packages for.
     * @return An `Observable` stream that emits a list of `PurchasesPackageDTO` objects representing the acquired packages.
     */
    @f_2("purchases/v1/packages/acquired")
    fun requestPurchasesPackagesByFormat(@t_2("formatId") formatId: String): Observable<List<PurchasesPackageDTO>>

}
