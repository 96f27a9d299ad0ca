/*
 * Lists packages, purchases and subscriptions, checks whether a package is active, and runs the
 * subscription steps by offer id.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.AvaliablePackageDTO
import com.velrilix.atresplayercore.data.entity.PackageDTO
import com.velrilix.atresplayercore.data.entity.PackageSubscriptionResponseDTO
import com.velrilix.atresplayercore.data.entity.PurchaseSubscriptionDTO
import com.velrilix.atresplayercore.data.entity.PurchasesPackageDTO

import io.reactivex.Observable

import java.util.HashMap

interface PackagesRepository  {

    fun getPackages(): Observable<List<PackageDTO>>

    fun getPurchasesPackages(): Observable<List<PurchasesPackageDTO>>

    fun getPurchaseSubscriptions(): Observable<List<PurchaseSubscriptionDTO>>

    /**
     * type and id are nullable, so either filter can be left open.
     */
    fun getAvailablePackages(type: String?, id: String?): Observable<List<AvaliablePackageDTO>>

    fun isPackageActive(packageId: String): Observable<Boolean>

    fun getPurchasesPackagesByFormat(formatId: String): Observable<List<PurchasesPackageDTO>>

    /**
     * requestSubscription, confirmSubscription and startFreeTrial all take an offer id and return
     * the same response type.
     */
    fun requestSubscription(offerId: String): Observable<PackageSubscriptionResponseDTO>

    fun confirmSubscription(offerId: String): Observable<PackageSubscriptionResponseDTO>

    fun getPurchaseProperties(): Observable<HashMap<String, String>>

    fun startFreeTrial(offerId: String): Observable<PackageSubscriptionResponseDTO>

}
