/*
 * Contract the payment fragment drives. User actions go in as method calls, and outcomes come back
 * through three LiveData streams carrying products, payment results and buy configs. Because it
 * extends LifecycleObserver, an implementation can be added to a host lifecycle.
 */
package com.velrilix.payment.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleObserver
import app.payment2.PaymentBuyConfig
import app.payment2.PaymentResult
import app.payment2.PurchaseChangeType
import app.payment2.StoreType

/**
 * Payment Presenter interface
 */
internal interface PaymentPresenter: LifecycleObserver {
    val productsLiveData: LiveData<List<Any>>
    val paymentResultLiveData: LiveData<PaymentResult>
    val buyConfigLiveData: LiveData<PaymentBuyConfig>
    fun login(userId: String)
    fun create()
    fun destroy()
    fun checkIncompatibleProducts(incompatibleProducts: Set<String>)
    fun loadProducts(productKeys: List<String>)
    /**
     * crossGradeType defaults to null, so callers without a change type can omit it.
     */
    fun recoveryPurchase(newProductKey: String?, productKey: String, crossGradeType: PurchaseChangeType? = null)
    fun launchBilling(activity: FragmentActivity, buyConfig: PaymentBuyConfig)
    /**
     * oldProductKey is nullable for purchases that replace nothing.
     */
    fun buyProduct(newProductKey: String, oldProductKey: String?, crossGradeType: PurchaseChangeType? = null)
    fun validatePurchases(userProducts: List<String>)
    fun validatePurchase(purchaseToken: String)
    fun setPaymentType(paymentType: StoreType)

    /**
     * Receives a payment result, or a buy config that may be null.
     */
    interface Callback {
        fun onPaymentResult(paymentResult: PaymentResult)
        fun onBuyConfig(result: PaymentBuyConfig?)
    }
}
