/*
 * Defines the contract a caller uses to drive an in-app store. The caller configures product keys,
 * the user and groups of incompatible products, then starts, cross-grades or replaces purchases.
 * Outcomes arrive as two Observable streams, and the validation methods query and prune the queue
 * of purchases awaiting validation.
 */
package com.velrilix.payment.usecase

import androidx.fragment.app.FragmentActivity
import app.payment2.PaymentBuyConfig
import app.payment2.PaymentResult
import app.payment2.PurchaseChangeType
import io.reactivex.Observable

interface PaymentUseCase {

    fun create()
    fun destroy()

    fun setProductKeys(productKeys: List<String>)
    fun setUserProducts(userProducts: List<String>)
    fun setUserProductList(userProducts: List<String>)
    fun setUserId(userId: String)
    fun addIncompatibleProducts(incompatibleProducts: Set<String>)
    fun startPurchase(activity: FragmentActivity, buyConfig: PaymentBuyConfig)
    fun crossGradeProduct(newProductKey: String?, productKey: String, crossGradeType: PurchaseChangeType?)
    fun replaceProduct(newProductKey: String, oldProductKey: String?, crossGradeType: PurchaseChangeType?)

    fun getPaymentResults(): Observable<PaymentResult>
    /**
     * BasePaymentUseCase backs this with a PublishSubject, so a subscriber sees only buy configs
     * emitted after it subscribes.
     */
    fun getBuyConfigs(): Observable<PaymentBuyConfig>

    fun checkPurchaseValidation()

    fun acknowledgePurchase(purchaseToken: String)
    fun removeValidation(token: String?)
    fun hasPendingValidations(): Boolean
}
