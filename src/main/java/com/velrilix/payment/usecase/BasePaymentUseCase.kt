/*
 * Holds the shared state and plumbing for a store-specific payment use case. It keeps the
 * configured product keys, the user's owned products, groups of mutually incompatible products,
 * and the loaded store items and products. It also keeps a queue of purchases awaiting validation,
 * stored in preferences as one JSON list that is read, filtered and rewritten whole on every
 * change. Subclasses fill products and items through the protected setters and look them up via
 * findPaymentProduct. Results and buy configs leave through two PublishSubjects, so an observer
 * receives only what is emitted after it subscribes. checkPurchaseValidation reports the pending
 * entries for the current userId, so setUserId should run first.
 */
package com.velrilix.payment.usecase

import android.content.Context
import app.payment.prefs.PaymentPreferences
import app.payment2.PaymentBuyConfig
import app.payment2.PaymentFlow
import app.payment2.PaymentFlow.VALIDATION_PURCHASE
import app.payment2.PaymentPurchase
import app.payment2.PaymentResult
import app.payment2.PaymentResultCode
import app.payment2.PaymentResultCode.LOAD_PRODUCTS_ERROR
import app.payment2.PaymentResultCode.VALIDATION_PURCHASE_ERROR
import app.payment2.PaymentResultCode.VALIDATION_PURCHASE_PENDING
import app.payment2.PaymentValidation
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import logging.Logger2

abstract class BasePaymentUseCase<S, B, P>(
    protected val context: Context,
    private val sharedPreferenceManager: PaymentPreferences
): PaymentUseCase {

    /**
     * Stays null until setUserId is called; filterByUserId compares every pending validation's
     * userId against it.
     */
    private var userId: String? = null

    private val paymentResultSubject = PublishSubject.create<PaymentResult>()
    private val buyConfigSubject = PublishSubject.create<PaymentBuyConfig>()

    protected val productKeys = mutableListOf<String>()
    private val userProducts = mutableListOf<String>()
    /**
     * Each element is one group of mutually exclusive keys, and adding an equal set again has no
     * effect.
     */
    private val incompatibleProductSets = mutableSetOf<Set<String>>()
    private val buySubscriptions = mutableListOf<S>()
    private val paymentProducts = mutableListOf<P>()

    abstract fun toPaymentProduct(paymentValidation: PaymentValidation): P?
    protected abstract fun findPaymentProduct(list: List<P>?, sku: String?): P?

    private fun getPendingValidations(): List<PaymentValidation> =
        parsePendingValidations(sharedPreferenceManager.readPreference("VALIDATIONS_PENDING_PREF_KEY", "") ?: "")


    /**
     * Any failure while parsing returns an empty list, so a later save through addValidation
     * rewrites the store with only the new entry.
     */
    private fun parsePendingValidations(stringList: String): List<PaymentValidation> =
        try {
            val type = object : TypeToken<List<PaymentValidation>>() {}.type
            (Gson().fromJson(stringList, type) as List<PaymentValidation>).apply {
                Logger2.debugLogger.withTag(TAG).log("getPaymentValidation: $this")
            }
        } catch (error: Throwable) {
            emptyList()
        }

    private fun serializeValidations(paymentValidations: List<PaymentValidation>): String {
        Logger2.debugLogger.withTag(TAG).log("savePaymentValidation: $paymentValidations")
        return Gson().toJson(paymentValidations)
    }

    /**
     * Entries for which toPaymentProduct returns null are dropped, so the result can be shorter
     * than the input.
     */
    private fun mapToPaymentItems(paymentValidations: List<PaymentValidation>) = paymentValidations.mapNotNull {
            PaymentPurchase(
                toPaymentProduct(it) ?: return@mapNotNull null,
                it.amazonUserId,
                it.price,
                it.marketPlace
            )
        }

    private fun removePendingValidation(userId: String, sku: String, marketPlace: String, amazonUserId: String) {
        savePendingValidations(getPendingValidations().filter {
            // An entry is kept unless userId, marketPlace and amazonUserId all match and either
            // sku contains the other. For example, removing "pro" also removes a pending
            // "pro_yearly" for the same user, marketplace and amazonUserId.
            !(sku.contains(it.sku) || it.sku.contains(sku)) || it.userId != userId || it.marketPlace != marketPlace || it.amazonUserId != amazonUserId
        })
    }

    private fun savePendingValidations(paymentValidations: List<PaymentValidation>) {
        sharedPreferenceManager.writePreference("VALIDATIONS_PENDING_PREF_KEY", serializeValidations(paymentValidations))
    }

    protected fun getUserProducts() = userProducts

    protected val products: List<P> get() = paymentProducts

    protected val items: List<S> get() = buySubscriptions

    protected fun getUserId() = userId

    override fun getBuyConfigs(): PublishSubject<PaymentBuyConfig> = buyConfigSubject

    protected fun B.toBuyConfig() = PaymentBuyConfig(this)

    /**
     * Removes by receipt id first, then by owner and overlapping sku. Each step reads and rewrites
     * the preference separately.
     */
    open fun finishValidation(paymentValidation: PaymentValidation) {
        removeValidation(paymentValidation.receiptId)
        removePendingValidation(
            paymentValidation.userId,
            paymentValidation.sku,
            paymentValidation.marketPlace,
            paymentValidation.amazonUserId
        )
    }

    open fun addValidation(paymentValidation: PaymentValidation) {
        // Clearing earlier entries for the same receipt or an overlapping sku first keeps them
        // from piling up, and leaves the new validation last in the list.
        finishValidation(paymentValidation)
        savePendingValidations(getPendingValidations().toMutableList().apply {
            add(paymentValidation)
        })
    }

    protected fun containsSku(list: List<String>?, sku: String?) = list.findSku(sku) != null

    /**
     * Matches by exact equality, and a null list yields null, so containsSku returns false for it.
     */
    protected fun List<String>?.findSku(sku: String?) = this?.find { it == sku }

    protected fun setBuySubscriptions(list: List<S>) {
        // Refills the existing list rather than replacing it, so the items getter keeps returning
        // the same instance.
        buySubscriptions.clear()
        buySubscriptions.addAll(list)
    }

    protected fun setPaymentProducts(list: List<P>) {
        paymentProducts.clear()
        paymentProducts.addAll(list)
    }

    override fun removeValidation(token: String?) {
        // A null token removes only entries whose receiptId is also null.
        getPendingValidations().filter { it.receiptId != token}.let {
            savePendingValidations(it)
        }
    }

    override fun setUserId(userId: String) {
        this.userId = userId
    }

    override fun checkPurchaseValidation() {
        // There are three outcomes. An empty queue emits a "not pending" error. A queue with no
        // entry for the current user emits a "pending with other user" error. Otherwise the result
        // is VALIDATION_PURCHASE_PENDING, carrying the mapped purchases.
        with(getPendingValidations()) {
            if (isNotEmpty()) {
                val pendingPurchases = filterByUserId(this)
                if (pendingPurchases.isNotEmpty()) {
                    emitResult(
                        PaymentResult(
                            resultCode = VALIDATION_PURCHASE_PENDING,
                            logMessage = "Purchase validation is pending",
                            paymentProducts = mapToPaymentItems(pendingPurchases),
                            flow = VALIDATION_PURCHASE
                        )
                    )
                } else {
                    emitError(
                        VALIDATION_PURCHASE_ERROR,
                        "Purchase validation is pending with other user",
                        VALIDATION_PURCHASE
                    )
                }
            } else {
                emitError(
                    type = VALIDATION_PURCHASE_ERROR,
                    message = "Purchase validation is not pending",
                    flow = VALIDATION_PURCHASE
                )
            }
        }
    }

    override fun getPaymentResults(): Observable<PaymentResult> {
        return paymentResultSubject
    }

    override fun setProductKeys(productKeys: List<String>) {
        this.productKeys.clear()
        this.productKeys.addAll(productKeys)
    }

    override fun setUserProducts(userProducts: List<String>) {
        this.userProducts.clear()
        this.userProducts.addAll(userProducts)
    }

    override fun addIncompatibleProducts(incompatibleProducts: Set<String>) {
        this.incompatibleProductSets.add(incompatibleProducts)
    }

    override fun hasPendingValidations() = getPendingValidations().isNotEmpty()

    protected fun addPaymentProducts(list: List<P>) {
        // Appends without clearing, unlike setPaymentProducts, so repeated calls can leave
        // duplicates.
        paymentProducts.addAll(list)
    }


    /**
     * Only the first group containing productKey is examined, and it returns true if any member of
     * that group, productKey included, is among the loaded products. For example, with groups
     * {a,b} and {a,c} and only c loaded, key a yields false because only {a,b} is checked.
     */
    protected fun hasIncompatibleProduct(productKey: String?): Boolean {
        incompatibleProductSets.firstOrNull {
            productKey in it
        }?.forEach {
            if (findPaymentProduct(paymentProducts, it) != null) {
                return true
            }
        }

        return false
    }

    protected fun containsPaymentProduct(list: List<P>?, sku: String?) = findPaymentProduct(list, sku) != null

    protected fun emitBuyConfig(buySubscription: B) {
        buyConfigSubject.onNext(buySubscription.toBuyConfig())
    }

    protected fun emitLoadError(throwable: Throwable) {
        // A throwable without a message produces an empty log message, and no flow is set.
        emitResult(
            PaymentResult(
                resultCode = LOAD_PRODUCTS_ERROR,
                logMessage = throwable.message ?: ""
            )
        )
    }

    protected fun emitError(
        type: PaymentResultCode,
        message: String?,
        flow: PaymentFlow?,
    ) {
        emitResult(
            PaymentResult(
                type,
                logMessage = message ?: "",
                flow = flow
            )
        )
    }

    protected fun emitResult(result: PaymentResult) {
        paymentResultSubject.onNext(result)
    }

    /**
     * Open so that subclasses can match validations to the user differently;
     * checkPurchaseValidation relies on it.
     */
    protected open fun filterByUserId(paymentValidations: List<PaymentValidation>) =
        paymentValidations.filter { it.userId == userId }

    companion object {
        private val TAG = BasePaymentUseCase::class.java.simpleName
    }
}
