/*
 * Hosts the payment screen. User-facing payment callbacks are relayed into a presenter view model,
 * and the presenter's results are translated back into calls on a registered result listener.
 * Injection in onAttach supplies the view model factory. Only after onViewCreated does
 * observeViewModel obtain the presenter, pass it the store type from the arguments, attach it to
 * the lifecycle and subscribe to its three LiveData streams. Results flow one way: from presenter
 * LiveData to handlePaymentResult or handleBuyConfig, then on to the listener or to launchBilling.
 */
package com.velrilix.payment.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.payment.PaymentError
import app.payment.PaymentFlow
import app.payment.PaymentViewCallbacks
import com.dorroria.atresplayer.tv.R
import app.payment2.PaymentBuyConfig
import app.payment2.PaymentPurchase
import app.payment2.PaymentResult
import app.payment2.PaymentResultCode
import app.payment2.PurchaseChangeType
import app.payment2.StoreType
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import logging.Logger2
import javax.inject.Inject
import javax.inject.Named
import injection.ComponentProvider

/**
 * Payment Screen Fragment
 */
class PaymentFragment : Fragment(), PaymentViewCallbacks, HasAndroidInjector {
    /**
     * Receiver of every translated result. While it is null, results are still logged but reach no
     * one, because each delivery uses a safe call.
     */
    private var paymentListener: PaymentViewCallbacks.PaymentResultListener? = null

    companion object {
        private val TAG: String = PaymentFragment::class.java.name
    }

    /**
     * Used in observeViewModel to build PaymentPresenterViewModelImpl. It is set by injection in
     * onAttach, so reading it earlier throws for an uninitialized lateinit.
     */
    @Inject
    @Named("Payment")
    lateinit var mPaymentViewModelFactory: ViewModelProvider.Factory

    /**
     * Returned from androidInjector, so child fragments injected through this fragment use this
     * dispatching injector.
     */
    @Inject
    lateinit var mChildFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Stays null until onViewCreated runs observeViewModel. Every callback reaches it through a
     * safe call, so calls arriving earlier are silently dropped.
     */
    private var presenter: PaymentPresenter? = null

    fun setListener(listener: PaymentViewCallbacks.PaymentResultListener?) {
        paymentListener = listener
    }

    /**
     * Same effect as setListener.
     */
    fun setView(paymentResult: PaymentViewCallbacks.PaymentResultListener?) {
        setListener(paymentResult)
    }

    /**
     * Maps each result code to one listener call. The flow-specific error codes fill in message
     * and flow from the result by hand, while the generic error codes let parse read the whole
     * result. Codes not listed fall to the empty else branch.
     */
    private fun handlePaymentResult(paymentResult: PaymentResult) {
        when(paymentResult.result) {
            PaymentResultCode.LOAD_PAYMENT_OK ->        paymentListener?.onPaymentsCompleted()
            PaymentResultCode.LOAD_PAYMENT_ERROR,
            ->      paymentListener?.onPaymentFinished()
            PaymentResultCode.LOAD_PRODUCTS_OK ->       paymentListener?.onPaymentStarted()
            PaymentResultCode.LOAD_PRODUCTS_ERROR ->    paymentListener?.onError(PaymentError.NOT_AVAILABLE_ERROR.also {
                it.message = paymentResult.message
                it.flow = PaymentFlow.LOAD_PRODUCTS
            })
            PaymentResultCode.LOAD_PURCHASES_OK,
            PaymentResultCode.LOAD_PURCHASES_ERROR
            ->      paymentListener?.onLoadPurchases()
            PaymentResultCode.BUY_CONFIG_ERROR ->       paymentListener?.onError(PaymentError.NOT_AVAILABLE_ERROR.also {
                it.message = paymentResult.message
                it.flow = PaymentFlow.BUY_CONFIG
            })
            // BUY_PURCHASE_OK and CHECK_USER_PRODUCT_OK expect a PaymentPurchase as the first
            // param. An empty params list or another type makes the cast or index throw.
            PaymentResultCode.BUY_PURCHASE_OK ->        paymentListener?.onPaymentUserProductsConfirmed(paymentResult.params[0] as PaymentPurchase)
            PaymentResultCode.BUY_PURCHASE_ERROR ->     paymentListener?.onError(PaymentError.NOT_AVAILABLE_ERROR.also {
                it.message = paymentResult.message
                it.flow = PaymentFlow.BUY_PURCHASE
            })
            PaymentResultCode.VALIDATION_PURCHASE_OK -> paymentListener?.onPaymentChangePriceAccept()
            // Pending validation hands over the whole params list rather than a single element.
            PaymentResultCode.VALIDATION_PURCHASE_PENDING ->  paymentListener?.onValidationsPending(paymentResult.params)
            PaymentResultCode.VALIDATION_PURCHASE_ERROR -> paymentListener?.onError(PaymentError.NOT_AVAILABLE_ERROR.also {
                it.message = paymentResult.message
                it.flow = PaymentFlow.VALIDATION_PURCHASE
            })
            PaymentResultCode.UNKNOWN_ERROR ->               paymentListener?.onError(PaymentError.UNKNOWN_ERROR.also { it.parse(paymentResult) })
            PaymentResultCode.NOT_AVAILABLE_ERROR ->         paymentListener?.onError(PaymentError.NOT_AVAILABLE_ERROR.also { it.parse(paymentResult) })
            PaymentResultCode.NOT_SUPPORTED_ERROR ->         paymentListener?.onError(PaymentError.NOT_SUPPORTED_ERROR.also { it.parse(paymentResult) })
            PaymentResultCode.ALREADY_OWNED_ERROR ->         paymentListener?.onError(PaymentError.ALREADY_OWNED_ERROR.also { it.parse(paymentResult) })
            PaymentResultCode.NOT_SUBSCRIPTION_OWNED_ERROR -> paymentListener?.onError(PaymentError.NOT_SUBSCRIPTION_OWNED_ERROR.also { it.parse(paymentResult) })
            PaymentResultCode.USER_CANCELED ->               paymentListener?.onError(PaymentError.USER_CANCELED.also { it.parse(paymentResult) })
            PaymentResultCode.CHECK_USER_PRODUCT_OK -> paymentListener?.onPurchaseConfirmed(paymentResult.params[0] as PaymentPurchase)
            PaymentResultCode.CHECK_USER_PRODUCT_ERROR ->    paymentListener?.onError(PaymentError.CHECK_USER_PRODUCT_ERROR.also { it.parse(paymentResult) })
            PaymentResultCode.PRICE_CHANGED_OK ->            paymentListener?.onProductsLoaded()
            PaymentResultCode.PRICE_CHANGED_ERROR ->         paymentListener?.onError(PaymentError.PRICE_CHANGE_ERROR.also { it.parse(paymentResult) })
            else -> {}
        }
        // Runs after dispatch for every code, including ones the when does not match.
        Logger2.tag(TAG).log(paymentResult.toString())
    }

    /**
     * A buy config arriving from the presenter immediately triggers billing through showBuyConfig.
     */
    private fun handleBuyConfig(buyConfig: PaymentBuyConfig) {
        Logger2.tag(TAG).log(buyConfig.toString())
        showBuyConfig(buyConfig)
    }

    /**
     * Product list updates are only logged; no listener call follows.
     */
    private fun handleUserProducts(list: List<Any>) {
        Logger2.tag(TAG).log(list.toString())
    }

    /**
     * Must run once the view exists, because the observers are bound to viewLifecycleOwner and
     * stop when the view is destroyed. ViewModelProviders.of scopes the presenter to this
     * fragment, so later calls return the same instance.
     */
    private fun observeViewModel() {
        presenter = ViewModelProviders.of(this, mPaymentViewModelFactory).get(
            PaymentPresenterViewModelImpl::class.java
        )

        // A missing bundle, a missing key or a value that is not a StoreType skips setPaymentType
        // entirely.
        arguments?.let { paymentArguments ->
            (paymentArguments.getSerializable("paymentTypeKey") as? StoreType)?.let { carrier ->
                presenter?.setPaymentType(carrier)
            }
        }
        // Added as a lifecycle observer so the presenter receives this fragment's lifecycle
        // events.
        presenter?.let { lifecycle.addObserver(it) }
        // handle logic
        presenter?.productsLiveData?.observe(viewLifecycleOwner, ::handleUserProducts)
        presenter?.paymentResultLiveData?.observe(viewLifecycleOwner, ::handlePaymentResult)
        presenter?.buyConfigLiveData?.observe(viewLifecycleOwner, ::handleBuyConfig)
    }

    /** CALLBACKS */
    override fun onCrossGradeConfirmed(newProductKey: String, oldProductKey: String, crossGradeType: PurchaseChangeType) {
        // A confirmed cross-grade buys the new product in place of the old one, passing the change
        // type along.
        presenter?.buyProduct(
            newProductKey,
            oldProductKey,
            crossGradeType
        )
    }
    override fun onClosed()                     { presenter?.destroy() }
    /**
     * Restoring purchases re-runs the presenter's create step.
     */
    override fun onRestorePurchases()           { presenter?.create() }
    override fun onUserIdReceived(userId: String)           { presenter?.login(userId) }
    override fun onProductKeysReceived(productKeys: List<String>) { presenter?.loadProducts(productKeys) }
    /**
     * A plain selection recovers the purchase with no new key and the default null change type.
     */
    override fun onProductSelected(productKey: String)      { presenter?.recoveryPurchase(null, productKey) }
    override fun onProductChangeRequested(newProductKey: String, productKey: String, crossGradeType: PurchaseChangeType) {
        presenter?.recoveryPurchase(newProductKey, productKey, crossGradeType)
    }
    override fun onProductPurchased(productKey: String) {
        // IAPRefreshActivity is started only for the AMAZON store type and only while an activity
        // is attached. The buy call below runs either way.
        activity?.let {
            if (arguments?.getSerializable("paymentTypeKey") as? StoreType == StoreType.AMAZON) {
                IAPRefreshActivity.start(it)
            }
        }
        // Bought with no old product key, unlike the cross-grade path.
        presenter?.buyProduct(productKey, null)
    }
    override fun onUserProductsLoaded(userProducts: List<String>)       { presenter?.validatePurchases(userProducts) }
    override fun onPurchaseTokenReceived(purchaseToken: String)         { presenter?.validatePurchase(purchaseToken) }
    override fun onIncompatibleProducts(incompatibleProducts: Set<String>) {
        presenter?.checkIncompatibleProducts(incompatibleProducts)
    }
    /** CALLBACKS */

    fun showBuyConfig(buyConfig: PaymentBuyConfig) {
        // Billing needs a host activity. When the fragment is detached, activity is null and the
        // config is dropped.
        activity?.let { presenter?.launchBilling(it, buyConfig) }
    }

    /**
     * Registered as the fragment is constructed, because the Activity Result API requires
     * registration before the fragment is created.
     */
    private var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        ::onActivityResultReceived
    )

    /**
     * Any returned activity result, whatever its code or data, is reported to the listener as
     * LOAD_PAYMENT_OK.
     */
    private fun onActivityResultReceived(activityResult: ActivityResult) {
        paymentListener?.onPaymentResult(PaymentResult(PaymentResultCode.LOAD_PAYMENT_OK))
    }

    /** DAGGER SYSTEM */
    override fun androidInjector(): AndroidInjector<Any> {
        return mChildFragmentInjector
    }
    /** DAGGER SYSTEM */

    /**
     * Lifecycle
     */
    override fun onAttach(context: Context) {
        // The application's component is used when the application implements ComponentProvider.
        // Injection happens before super.onAttach, so the lateinit fields are ready for every
        // later lifecycle step.
        val component = (context.applicationContext as? ComponentProvider)?.appComponent
        if (component != null) {
            component.inject(this)
        } else {
            // Fall back to the default injector when the application provides no component.
            AndroidSupportInjection.inject(this)
        }
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }
}
