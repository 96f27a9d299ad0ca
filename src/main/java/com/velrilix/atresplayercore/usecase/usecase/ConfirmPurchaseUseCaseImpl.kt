/*
 * Confirms store purchases with the payment backend and returns the resulting subscription id.
 * reportPurchase handles Amazon and reportDowngrade handles Google, but both follow the same path.
 * Each takes the first cached user, sends a confirmation DTO carrying the user id, and then clears
 * the user's stored purchases while ignoring any failure. It then emits the subscription id from
 * the response. If the response has none, it waits three seconds and finds the id by matching the
 * sku against packages from SubscriptionPackagesUseCase. A user without an id gets "" and nothing
 * is sent.
 */
package com.velrilix.atresplayercore.usecase.usecase

import android.content.Context

import com.velrilix.atresplayercore.data.entity.ConfirmPurchaseAmazonDTO
import com.velrilix.atresplayercore.data.entity.ConfirmPurchaseGoogleDTO
import com.velrilix.atresplayercore.data.repository.PurchaseConfirmationApi
import com.velrilix.atresplayercore.data.repository.UserDataRepository
import com.velrilix.atresplayercore.usecase.entity.ConfigBO
import com.velrilix.atresplayercore.usecase.entity.PackagesAndSubscriptionBO

import app.util2.ThirdPartyStore

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class ConfirmPurchaseUseCaseImpl @Inject constructor(
    private val mContext: Context,
    private val mPaymentRepository: PurchaseConfirmationApi,
    private val accountRepository: UserDataRepository,
    private val purchasesUseCase: SubscriptionPackagesUseCase
) : BillingEventUseCase {

    /**
     * The timer fires once, so concatMap runs exactly one search, starting three seconds after
     * subscription.
     */
    private fun searchSubscriptionDelayedAsync(sku: String, store: ThirdPartyStore?): Observable<String> {
        return Observable
            .timer(3, TimeUnit.SECONDS)
            .concatMap {
                searchSubscriptionIdAsync(sku, store)
            }
    }

    private fun searchSubscriptionIdAsync(sku: String, store: ThirdPartyStore?): Observable<String> {
        // Emits "" when no package matches the sku or the matched package has no subscription id.
        return purchasesUseCase
            .getPackagesAndSubscriptions()
            .map { packages ->
                findMatchingPackage(packages, sku, store)
                    ?.subscription?.id ?: ""
            }
    }

    private fun findMatchingPackage(
        packages: List<PackagesAndSubscriptionBO>,
        sku: String,
        store: ThirdPartyStore?
    ): PackagesAndSubscriptionBO? {
        for (pkg in packages) {
            // Picks the first config whose period type equals the subscription's, and whose third
            // party is either unset or equal to this store's value.
            val config = pkg.productPackage.configs.firstOrNull {
                it.periodType == pkg.subscription?.periodType &&
                        (pkg.subscription.attributes?.thirdParty == null ||
                         pkg.subscription.attributes.thirdParty == store?.value)
            }
            // Packages are checked in list order, so the first match wins even if later packages
            // share the sku.
            if (resolveProductId(config, store) == sku) {
                return pkg
            }
        }
        return null
    }

    // Product id of the config for the given store, or "" when there is none
    private fun resolveProductId(config: ConfigBO?, store: ThirdPartyStore?): String {
        // For example, with store THIRD_PARTY_AMAZON the result is amazonId, and with a null or
        // other store it is configOfferId, falling back to id.
        return when (store) {
            ThirdPartyStore.THIRD_PARTY_GOOGLE -> config?.googleId
            ThirdPartyStore.THIRD_PARTY_AMAZON -> config?.amazonId
            else -> config?.configOfferId ?: config?.id
        } ?: ""
    }

    /**
     * Sends the Amazon confirmation, with the user id passed as a string.
     */
    override fun reportPurchase(
        amazonUserId: String,
        sku: String,
        receiptId: String,
        price: String,
        marketPlace: String,
        eventType: String
    ): Observable<String> =
        accountRepository.getUserDataCached().firstOrError().flatMapObservable { user ->
            user.id?.toString()?.let { customId ->
                mPaymentRepository
                    .confirmAmazonPurchase(
                        ConfirmPurchaseAmazonDTO(
                            eventType, amazonUserId, receiptId, price, marketPlace, customId
                        )
                    )
                    .flatMap {
                        // onErrorComplete turns a failed delete into completion, so the
                        // confirmation response still flows on. A missing email is sent as "".
                        purchasesUseCase.deleteUserPurchases(user.email ?: "")
                            .onErrorComplete()
                            .andThen(Observable.just(it))
                    }
                    .flatMap {
                        // Uses the id from the response when present. Otherwise it runs the
                        // delayed lookup against Amazon product ids.
                        it.purchasesSubscriptionId?.let { id -> Observable.just(id) } ?: searchSubscriptionDelayedAsync(
                            sku, ThirdPartyStore.THIRD_PARTY_AMAZON
                        )
                    }
            } ?: Observable.just("")
        }

    /**
     * Sends the Google confirmation with the app's package name, the user id as a Long and the
     * optional downgradeSku.
     */
    override fun reportDowngrade(
        sku: String,
        purchaseToken: String,
        eventType: String,
        downgradeSku: String?
    ): Observable<String> =
        accountRepository.getUserDataCached().firstOrError().flatMapObservable { user ->
            user.id?.toLong()?.let { customId ->
                mPaymentRepository
                    .confirmGooglePurchase(
                        ConfirmPurchaseGoogleDTO(
                            mContext.packageName, sku, purchaseToken, customId, eventType, downgradeSku
                        )
                    )
                    .flatMap {
                        purchasesUseCase.deleteUserPurchases(user.email ?: "")
                            .onErrorComplete()
                            .andThen(Observable.just(it))
                    }
                    .flatMap {
                        // The fallback lookup here matches against Google product ids.
                        it.purchasesSubscriptionId?.let { id -> Observable.just(id) } ?: searchSubscriptionDelayedAsync(
                            sku, ThirdPartyStore.THIRD_PARTY_GOOGLE
                        )
                    }
            } ?: Observable.just("")
        }
}
