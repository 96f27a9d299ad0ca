/*
 * Forwards presenter calls to a PaymentUseCase that the factory builds for one StoreType, and
 * turns that use case's result and buy-config streams into LiveData. setPaymentType() must come
 * first: it builds the listener and, when the store type changes, destroys the old use case,
 * creates a new one and subscribes to both of its streams. Stream items pass through the listener
 * on the main thread into the MutableLiveData fields that the LiveData getters expose. At
 * ON_DESTROY, destroy() disposes the subscriptions and drops the use case, the store type and the
 * listener.
 */
package com.velrilix.payment.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.velrilix.payment.usecase.PaymentUseCase
import paymentmethod.PaymentMethodUseCaseFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import logging.Logger2
import app.payment2.PaymentBuyConfig
import app.payment2.PaymentFlow
import app.payment2.PaymentResult
import app.payment2.PaymentResultCode
import app.payment2.PurchaseChangeType
import app.payment2.StoreType

/**
 * implementation interacting with ViewModel, through UseCase
 */
class PaymentPresenterViewModelImpl @Inject constructor(private val paymentMethodUseCaseFactory: PaymentMethodUseCaseFactory) : ViewModel(), PaymentPresenter {

    companion object {
        private val TAG: String = PaymentPresenterViewModelImpl::class.java.name
    }

    private var listener: PaymentPresenter.Callback? = null
    private var paymentType: StoreType? = null
    /**
     * Null until setPaymentType() and again after destroy(), so every forwarding call before that, including create() at
     * ON_CREATE, does nothing.
     */
    private var paymentMethodUseCase: PaymentUseCase? = null
    private var products = MutableLiveData<List<Any>>()
    private var paymentResult = MutableLiveData<PaymentResult>()
    private var buyConfig = MutableLiveData<PaymentBuyConfig>()
    private var disposables = CompositeDisposable()

    /**
     * After clear() and dispose() the composite is left disposed, and RxJava disposes anything
     * added to it later right away, so createUseCase() replaces it with a new one.
     */
    private fun clearDisposables() {
        disposables.clear()
        disposables.dispose()
    }

    override val productsLiveData: LiveData<List<Any>> get() {
        return products
    }

    override fun launchBilling(activity: FragmentActivity, buyConfig: PaymentBuyConfig) {
        paymentMethodUseCase?.startPurchase(activity, buyConfig)
    }

    override val paymentResultLiveData: LiveData<PaymentResult> get() {
        return paymentResult
    }

    override fun recoveryPurchase(newProductKey: String?, productKey: String, crossGradeType: PurchaseChangeType?) {
        paymentMethodUseCase?.crossGradeProduct(newProductKey, productKey, crossGradeType)
    }

    override fun buyProduct(newProductKey: String, oldProductKey: String?, crossGradeType: PurchaseChangeType?) {
        paymentMethodUseCase?.replaceProduct(newProductKey, oldProductKey, crossGradeType)
    }

    override val buyConfigLiveData: LiveData<PaymentBuyConfig> get() {
        return buyConfig
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun create() {
        paymentMethodUseCase?.create()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun destroy() {
        clearDisposables()
        paymentMethodUseCase?.destroy()
        paymentMethodUseCase = null
        // Resetting the type means a later setPaymentType() with the same store still builds and
        // subscribes a fresh use case.
        paymentType = null
        listener = null
    }

    override fun login(userId: String) {
        paymentMethodUseCase?.setUserId(userId)
    }

    override fun loadProducts(productKeys: List<String>) {
        paymentMethodUseCase?.setProductKeys(productKeys)
    }

    override fun validatePurchases(userProducts: List<String>) {
        paymentMethodUseCase?.setUserProducts(userProducts)
    }

    override fun checkIncompatibleProducts(incompatibleProducts: Set<String>) {
        paymentMethodUseCase?.addIncompatibleProducts(incompatibleProducts)
    }

    override fun validatePurchase(purchaseToken: String) {
        paymentMethodUseCase?.acknowledgePurchase(purchaseToken)
    }

    override fun setPaymentType(paymentType: StoreType) {
        Logger2.logger.tag(TAG).log("INIT to $paymentType")
        // The listener is rebuilt on every call, even for the same store type, so calls after
        // destroy() get callbacks again.
        listener = createListener()
        // Calling twice with the same store keeps the current use case and its subscriptions
        // rather than building a duplicate.
        if (paymentType != this.paymentType) {
            createUseCase(paymentType)
            subscribeToUseCase()
        }
    }

    private fun createListener(): PaymentPresenter.Callback {
        return object : PaymentPresenter.Callback {
            override fun onPaymentResult(paymentResult: PaymentResult) {
                // LiveData.setValue needs the main thread, and both streams switch to the main
                // thread with observeOn before they reach this listener.
                this@PaymentPresenterViewModelImpl.paymentResult.value = paymentResult
            }

            override fun onBuyConfig(buyConfig: PaymentBuyConfig?) {
                // A null config is passed on unchanged, so observers of buyConfigLiveData can
                // receive null.
                this@PaymentPresenterViewModelImpl.buyConfig.value = buyConfig
            }
        }
    }

    private fun createUseCase(paymentType: StoreType) {
        this.paymentType = paymentType
        // Old subscriptions are disposed before the old use case is destroyed, so none of its
        // later emissions reach the listener.
        clearDisposables()
        paymentMethodUseCase?.destroy()
        paymentMethodUseCase = paymentMethodUseCaseFactory.create(paymentType)
        // A fresh composite is needed here because clearDisposables() left the previous one
        // disposed.
        disposables = CompositeDisposable()
    }

    private fun subscribeToUseCase() {
        paymentMethodUseCase?.let {
            // Subscribed at once: create() follows, and a store without a billing service answers it
            // before an io thread could subscribe, so its result was lost.
            disposables.add(
                    it.getPaymentResults()
                            .map { it }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ result -> listener?.onPaymentResult(result) },
                            {
                                // An error ends this stream, so after reporting UNKNOWN_ERROR for
                                // LOAD_PAYMENT, no more results arrive until setPaymentType()
                                // subscribes a new use case.
                                listener?.onPaymentResult(
                                        PaymentResult(PaymentResultCode.UNKNOWN_ERROR, flow = PaymentFlow.LOAD_PAYMENT))
                            })
            )

            disposables.add(
                    it.getBuyConfigs()
                            .map { it }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe({ config -> listener?.onBuyConfig(config) },
                            {
                                // A buy-config failure goes to onPaymentResult, not onBuyConfig,
                                // so it appears in paymentResultLiveData as UNKNOWN_ERROR for
                                // LOAD_PAYMENT.
                                listener?.onPaymentResult(
                                        PaymentResult(PaymentResultCode.UNKNOWN_ERROR, flow = PaymentFlow.LOAD_PAYMENT))
                            })
            )
        }
    }
}
