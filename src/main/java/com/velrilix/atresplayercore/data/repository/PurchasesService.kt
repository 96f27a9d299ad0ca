package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.AvaliablePackageDTO
import com.velrilix.atresplayercore.data.entity.PackageDTO
import com.velrilix.atresplayercore.data.entity.PackageSubscriptionResponseDTO
import com.velrilix.atresplayercore.data.entity.PurchaseSubscriptionDTO
import com.velrilix.atresplayercore.data.entity.PurchasesPackageDTO
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.Observable

/**
 * Interface with endpoints related to purchases
 */
interface PurchasesService {

    @POST("purchases/v1/subscriptions/cancel/{offerId}")
    fun cancelSubscription(@Path("offerId") offerId: String): Observable<PackageSubscriptionResponseDTO>

    @POST("purchases/v1/subscriptions/cancellable/{offerId}")
    fun getCancellableSubscription(@Path("offerId") offerId: String): Observable<PackageSubscriptionResponseDTO>

    @POST("purchases/v1/subscriptions/reactivate/{offerId}")
    fun reactivateSubscription(@Path("offerId") offerId: String): Observable<PackageSubscriptionResponseDTO>

    /**
     * Same path as requestPackages; only the DTO the response is read into differs, so both types
     * must fit one payload.
     */
    @GET("purchases/v1/packages/acquired")
    fun requestPurchasesPackages(): Observable<List<PurchasesPackageDTO>>

    @GET("purchases/v1/packages/acquired")
    fun requestPackages(): Observable<List<PackageDTO>>

    @GET("purchases/v1/subscriptions")
    fun getSubscriptions(): Observable<List<PurchaseSubscriptionDTO>>

    @GET("purchases/v1/subscriptions/hasEnjoyedMonthlySubscription/{packageId}")
    fun hasEnjoyedMonthlySubscription(@Path("packageId") packageId: String): Observable<Boolean>

    /**
     * Takes a whole url instead of a fixed path; PurchasesRepositoryImpl builds it with or without
     * the query parameter.
     */
    @GET
    fun getProducts(@Url url: String): Observable<List<AvaliablePackageDTO>>

    /**
     * Retrieves acquired packages for a specific format using the query string param formatId.
     *
     * @param formatId The ID of the format to retrieve packages for.
     * @return An `Observable` stream that emits a list of `PurchasesPackageDTO` objects representing the acquired packages.
     */
    @GET("purchases/v1/packages/acquired")
    fun requestPurchasesPackagesByFormat(@Query("formatId") formatId: String): Observable<List<PurchasesPackageDTO>>

}
