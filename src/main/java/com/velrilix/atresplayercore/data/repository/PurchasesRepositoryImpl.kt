/*
 * Implements PackagesRepository over two injected services: purchase calls go to PurchasesService
 * and the properties lookup goes to PropertyService. Most methods forward the service stream
 * unchanged. Three list fetches replace any error with an empty list, so their subscribers never
 * receive a failure. The available-products fetch builds its own URL and converts errors through
 * VisibilityApiException.mapError before re-emitting them.
 */
package com.velrilix.atresplayercore.data.repository

import android.net.Uri
import com.velrilix.atresplayercore.data.entity.AvaliablePackageDTO
import com.velrilix.atresplayercore.data.entity.PackageDTO
import com.velrilix.atresplayercore.data.entity.PackageSubscriptionResponseDTO
import com.velrilix.atresplayercore.data.entity.PurchaseSubscriptionDTO
import com.velrilix.atresplayercore.data.entity.PurchasesPackageDTO
import com.velrilix.atresplayercore.data.error.VisibilityApiException
import io.reactivex.Observable
import io.reactivex.functions.Function
import javax.inject.Inject

class PurchasesRepositoryImpl @Inject constructor(
    private val packagesService: PurchasesService,
    private val propertiesService: PropertyService
) : PackagesRepository {
    override fun requestSubscription(offerId: String): Observable<PackageSubscriptionResponseDTO> {
        return packagesService.cancelSubscription(offerId)
    }

    override fun startFreeTrial(offerId: String): Observable<PackageSubscriptionResponseDTO> {
        return packagesService.getCancellableSubscription(offerId)
    }

    override fun confirmSubscription(offerId: String): Observable<PackageSubscriptionResponseDTO> {
        return packagesService.reactivateSubscription(offerId)
    }

    /**
     * onErrorReturnItem turns a network or parsing error into one empty list followed by
     * completion. As a result, an empty result cannot be told apart from a failed call.
     */
    override fun getPurchasesPackages(): Observable<List<PurchasesPackageDTO>> =
        packagesService.requestPurchasesPackages().onErrorReturnItem(arrayListOf())

    override fun getPackages(): Observable<List<PackageDTO>> =
        packagesService.requestPackages().onErrorReturnItem(arrayListOf())

    override fun getPurchaseSubscriptions(): Observable<List<PurchaseSubscriptionDTO>> =
        packagesService.getSubscriptions()

    override fun isPackageActive(packageId: String): Observable<Boolean> =
        packagesService.hasEnjoyedMonthlySubscription(packageId)


    /**
     * Retrieves available packages for a specific episode or season.
     *
     * @param type          The type of item, such as episode or season.
     * @param id            The ID of the episode or season.
     * @return An observable emitting a list of available packages.
     */
    override fun getAvailablePackages(
        type: String?,
        id: String?
    ): Observable<@JvmSuppressWildcards List<AvaliablePackageDTO>> {

        // A filter is added only when both type and id are non-null. type becomes the query
        // parameter name and id its value, so type=episode with id=42 gives
        // /purchases/v1/products/available?episode=42. A null in either sends the bare path.
        val url = if (id != null && type != null) {
            Uri.parse("/purchases/v1/products/available").buildUpon()
                .appendQueryParameter(type, id)
                .build().toString()
        } else {
            "/purchases/v1/products/available"
        }

        // Each error is passed to mapError. When mapError returns null, the original throwable is
        // re-emitted; otherwise the mapped exception replaces it.
        return packagesService.getProducts(url).onErrorResumeNext(Function {
            Observable.error(VisibilityApiException.mapError(it) ?: it)
        })

    }

    /**
     * Returns the property map from PropertyService.getSurveyUrl unchanged, with no error
     * fallback.
     */
    override fun getPurchaseProperties(): Observable<HashMap<String, String>> {
        return propertiesService.getSurveyUrl()
    }

    override fun getPurchasesPackagesByFormat(formatId: String): Observable<List<PurchasesPackageDTO>> =
        packagesService.requestPurchasesPackagesByFormat(formatId).onErrorReturnItem(arrayListOf())

    companion object
}
