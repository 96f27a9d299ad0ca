/*
 * Connects the subscriptions screens to a device store billing client. It detects whether the
 * device uses the Google or Amazon store and feeds the billing client the store ids taken from the
 * package list. It starts purchases, store-side crossgrades, reactivations and downgrade
 * cancellations, then turns billing results into backend reports and screen updates. Package lists
 * arriving through the PaymentView LiveData drive the flow: the first creates the billing client,
 * and later ones either restore purchases or redraw the packages. Purchase confirmations go
 * through handlePurchase, are reported through BillingEventUseCase off the main thread, and end in
 * completePurchase, while the process, idle and ready fields carry state between these callbacks.
 */
package com.dorroria.atresplayer.tv.util.payment

import app.analytics.event.FunnelKeys.AccessPoint
import app.analytics.event.FunnelTracker
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import billing.DeviceStore
import app.payment.PaymentError
import app.payment.PaymentViewCallbacks
import app.payment.StoreDetector
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.mustbuy.MustBuyActivity
import com.dorroria.atresplayer.tv.ui.payment.NativeSubscriptionError
import com.dorroria.atresplayer.tv.ui.payment.NativeSubscriptionError.SubscriptionErrorCode
import com.dorroria.atresplayer.tv.ui.payment.NativeSubscriptionError.SubscriptionErrorCode.ERROR_AMAZON_SUBSCRIPTION_CROSSGRADE_NOT_AVAILABLE
import com.dorroria.atresplayer.tv.ui.payment.NativeSubscriptionError.SubscriptionErrorCode.ERROR_AMAZON_SUBSCRIPTION_REACTIVATE_NOT_AVAILABLE
import com.dorroria.atresplayer.tv.ui.payment.PackageAndConfig
import com.dorroria.atresplayer.tv.ui.payment.PaymentView
import com.dorroria.atresplayer.tv.ui.subscriptions.SubscriptionsView
import com.velrilix.atresplayercore.usecase.entity.CrossgradeType
import com.velrilix.atresplayercore.usecase.entity.CrossgradeType.CROSSGRADE
import com.velrilix.atresplayercore.usecase.entity.CrossgradeType.DOWNGRADE
import com.velrilix.atresplayercore.usecase.entity.CrossgradeType.UPGRADE
import com.velrilix.atresplayercore.usecase.entity.PurchaseNativeEventType
import com.velrilix.atresplayercore.usecase.usecase.BillingEventUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import logging.Logger2
import app.mapper.CrossgradeProcessMapper
import app.model.Config
import app.model.CrossgradeData
import app.model.ErrorData
import app.model.ErrorType
import app.model.ErrorType.ERROR_UNKNOWN
import app.model.PackagesAndSubscriptionVO as PackageAndSubscription
import app.model.ProcessType
import app.model.ProcessType.PROCESS_BUY
import app.model.ProcessType.PROCESS_CANCEL_DOWNGRADE
import app.model.ProcessType.PROCESS_CROSSGRADE
import app.model.ProcessType.PROCESS_DOWNGRADE
import app.model.ProcessType.PROCESS_REACTIVATE
import app.model.ProcessType.PROCESS_UPGRADE
import app.model.ProductPackage
import app.model.PurchaseError
import app.model.PurchaseError.PURCHASE_CROSSGRADE_MANAGED_BY_AMAZON
import app.model.PurchaseError.PURCHASE_CROSSGRADE_MANAGED_BY_APPLE
import app.model.PurchaseError.PURCHASE_CROSSGRADE_MANAGED_BY_GOOGLE
import app.model.PurchaseError.PURCHASE_CROSSGRADE_MANAGED_BY_MOVISTAR
import app.model.PurchaseError.PURCHASE_CROSSGRADE_MANAGED_BY_VODAFONE
import app.model.PurchaseError.PURCHASE_UNKNOWN_ERROR
import app.model.PurchaseSubscription
import app.payment2.PaymentPurchase
import app.payment2.PaymentResult
import app.payment2.StoreType
import app.util2.ThirdPartyStore.THIRD_PARTY_AMAZON
import app.util2.ThirdPartyStore.THIRD_PARTY_APPLE
import app.util2.ThirdPartyStore.THIRD_PARTY_GOOGLE
import app.util2.ThirdPartyStore.THIRD_PARTY_MOVISTAR
import app.util2.ThirdPartyStore.THIRD_PARTY_VODAFONE
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.lang.ref.WeakReference
import java.util.Locale
import javax.inject.Inject

/**
 * attachToActivity (or init) must run before any other public method, because the presenters and
 * the package list are lateinit and reading them earlier throws. When added to a lifecycle,
 * onDestroy releases the pending backend reports and the billing client.
 */
class PaymentSupportManager @Inject constructor(
    private val paymentMethodAvailable: StoreDetector,
    private val paymentUseCase: BillingEventUseCase,
    private val crossgradeProcessMapper: CrossgradeProcessMapper
) : PaymentViewCallbacks.PaymentResultListener, LifecycleObserver {

    /**
     * Receives navigation and analytics calls. It is set in attachToActivity after the
     * package-list observer has been registered.
     */
    private lateinit var mPresenter: SubscriptionsView
    /**
     * Payment screen presenter. It supplies the LiveData inputs and shows errors, package lists
     * and purchase results.
     */
    lateinit var mPaymentPresenter: PaymentView
    /**
     * Null until the first package list arrives with a detected store. Every call through it is
     * null-checked, so until then purchases and reports do nothing.
     */
    private var billingClient: PaymentViewCallbacks? = null
    /**
     * GOOGLE or AMAZON from resolveStore, null on any other device. Null makes getSkuForStore
     * return null for every config.
     */
    private var store: StoreType? = null
    /**
     * Set from each package-list emission and sent to billing in onPaymentsCompleted.
     */
    private lateinit var mUserId: String
    /**
     * The latest package list with the user's subscriptions. All the find lookups search it, and
     * they throw if it is read before the first emission.
     */
    private lateinit var mPackagesAndSubscriptionsList: List<PackageAndSubscription>
    /**
     * Package and config of the flow last requested through observePackageAndConfig. Its presence
     * gates both crossgrade observers and the navigation in onPaymentUserProductsConfirmed.
     */
    private var pendingPurchase: Pair<ProductPackage, Config>? = null
    /**
     * Set by startCancelDowngrade and read by openSelectedPackage once a downgrade cancellation
     * completes.
     */
    private var selectedPackage: PackageAndSubscription? = null
    private val disposable = CompositeDisposable()
    /**
     * Which flow the next billing result belongs to. onError, handlePurchase and completePurchase
     * branch on it, so each entry point sets it before calling billing.
     */
    private var process: ProcessType = ProcessType.PROCESS_BUY
    /**
     * True means the next package list restores purchases instead of redrawing packages. It is set
     * after a result, an error, a crossgrade prompt, clearState or destruction, and cleared after
     * each handled list.
     */
    private var idle = true
    /**
     * Cleared by markNotReady when a purchase or crossgrade goes to billing. That stops a list
     * arriving while not idle from redrawing the packages. It is set again after each handled
     * list.
     */
    private var ready = true
    /**
     * Raw access point used for tracking; resolveAccessPoint narrows it for some of the funnel
     * builders.
     */
    private var accessPoint: AccessPoint = AccessPoint.USER_ZONE

    // Stays active for 30 seconds after the last reset.
    private val timer = TimeoutGuard()

    // The activity the manager was attached to; the store's own subscription page opens from it.
    private var hostActivity: WeakReference<FragmentActivity>? = null

    /**
     * Binds the four PaymentView LiveData streams to the activity lifecycle and resolves the store
     * once for this attachment. A null access point falls back to USER_ZONE.
     */
    fun attachToActivity(
        activity: FragmentActivity,
        paymentSupportPresenter: PaymentView,
        presenter: SubscriptionsView,
        accessPointValue: AccessPoint?
    ) {
        mPaymentPresenter = paymentSupportPresenter
        hostActivity = WeakReference(activity)
        // Store detection happens only here, so every later id lookup uses this result until the
        // next attach.
        store = resolveStore()
        // With a store present, the first list creates the billing client. Later lists restore
        // purchases when idle, or redraw the packages when not idle but ready, and with neither
        // nothing is redrawn. Example: after startPurchase clears ready during a flow, a new list
        // only resets both flags.
        paymentSupportPresenter.observePackagesList().observe(activity) { (first, second) ->
            mUserId = first
            mPackagesAndSubscriptionsList = second
            val store = store
            if (store != null) {
                val billing = billingClient
                if (billing != null) {
                    if (idle) {
                        billing.onRestorePurchases()
                    } else if (ready) {
                        onPaymentStarted()
                    }
                } else {
                    // Created once, on the first list that arrives with a store. mUserId and the
                    // list are assigned above first because onPaymentsCompleted reads both, and reading
                    // the lateinit user id before it is set would throw.
                    billingClient =
                        PaymentViewCallbacks.create(activity, store, this)
                }
                // Leaving the flags like this makes the next list redraw the packages, unless a
                // flow first marks the manager idle or not ready.
                idle = false
                ready = true
            } else if (activity is MustBuyActivity) {
                mPaymentPresenter.showErrorType(ErrorData(ErrorType.ERROR_MUST_BUY))
            }
        }
        mPresenter = presenter
        this.accessPoint = accessPointValue ?: AccessPoint.USER_ZONE
        // Each requested flow records its process and its package and config first, because later
        // callbacks read both.
        paymentSupportPresenter.observePackageAndConfig().observe(activity) {
            process = it.processType
            pendingPurchase = Pair(it.productPackageVO, it.configVO)
            when (it.processType) {
                // A buy goes straight to billing when the package has that config with an id for
                // this store; otherwise nothing happens.
                PROCESS_BUY -> purchaseProductByConfig(it.productPackageVO, it.configVO.id)
                // A plain crossgrade passes the same package as old and new, so requestCrossgrade
                // looks up the owned subscription's config of that same package.
                PROCESS_CROSSGRADE -> requestCrossgrade(
                    it.productPackageVO,
                    it.productPackageVO,
                    it.configVO,
                    CROSSGRADE
                )
                PROCESS_UPGRADE, PROCESS_DOWNGRADE -> {
                    // Falls back to the new package when there is no old subscription.
                    // requestCrossgrade then continues only if the new package itself is owned.
                    val oldPackage: ProductPackage =
                        it.oldSubscriptionVO?.productPackage ?: it.productPackageVO
                    requestCrossgrade(
                        oldPackage,
                        it.productPackageVO,
                        it.configVO,
                        if (it.processType == PROCESS_UPGRADE) UPGRADE else DOWNGRADE
                    )
                }
                else -> {
                }
            }
        }

        // The emitted value is ignored. Any emission while a flow is pending and crossgrade data
        // exists starts handleCrossgradeRequest, which chooses between the store route and the
        // account route.
        paymentSupportPresenter.observeCanCancel().observe(activity) {
            if (pendingPurchase != null) {
                val crossgradeData = mPaymentPresenter.observeCrossgrade().value
                if (crossgradeData != null) {
                    Logger2.tag(PaymentSupportManager::class.java.name).log("crossgrade nativo")
                    handleCrossgradeRequest(crossgradeData)
                }
            }
        }

        // The lambda parameter shadows the constructor field. False shows the grace-period
        // message. True, with a pending flow and crossgrade data, goes straight to the
        // account-side crossgrade using the old package's owned subscription.
        paymentSupportPresenter.observeIsLoading().observe(activity) { paymentMethodAvailable ->
            if (!paymentMethodAvailable) {
                mPaymentPresenter.showMessageRes(PurchaseError.PURCHASE_CROSSGRADE_GRACE_PERIOD.resource)
            } else if (pendingPurchase != null) {
                val crossgradeData = mPaymentPresenter.observeCrossgrade().value
                if (crossgradeData != null) {
                    Logger2.tag(PaymentSupportManager::class.java.name).log("crossgrade web")
                    val purchasedPackage =
                        findPackageById(crossgradeData.oldProductPackage.productId)
                    val purchasedSubscription = purchasedPackage?.subscription
                    startSubscriptionCrossgrade(crossgradeData, purchasedSubscription)
                }
            }
        }
    }

    /**
     * Each failing path shows exactly one error: showUnknownError starts true, and only branches
     * that reached billing or showed their own error set it false. Example: on the Google store, a
     * config whose googleId is null leaves it true, so the unknown error appears once. Amazon
     * shows its not-available error and returns false.
     */
    fun reactivateSubscription(currentConfigVO: Config?) {
        // Set before billing is called so that the resulting purchase is reported as a
        // reactivation.
        process = PROCESS_REACTIVATE
        var showUnknownError = true
        if (currentConfigVO != null) {
            showUnknownError = when (store) {
                StoreType.GOOGLE -> {
                    val sku = getSkuForStore(currentConfigVO)
                    if (sku != null) {
                        val client = billingClient
                        if (client != null) {
                            client.onProductSelected(sku)
                            false
                        } else {
                            true
                        }
                    } else {
                        true
                    }
                }
                StoreType.AMAZON -> {
                    mPaymentPresenter.showError(
                        NativeSubscriptionError(ERROR_AMAZON_SUBSCRIPTION_REACTIVATE_NOT_AVAILABLE)
                    )
                    false
                }
                else -> {
                    mPaymentPresenter.showError(NativeSubscriptionError(SubscriptionErrorCode.UNKNOWN))
                    false
                }
            }
        }
        if (showUnknownError) {
            mPaymentPresenter.showError(NativeSubscriptionError(SubscriptionErrorCode.UNKNOWN))
        }
    }

    /**
     * Restarts the 30-second window that isTimerActive measures.
     */
    fun resetTimer() {
        timer.reset()
    }

    /**
     * Stops the next package list from redrawing the package choices while a store flow is open.
     */
    fun markNotReady() {
        ready = false
    }

    fun isTimerActive(): Boolean {
        return timer.isActive()
    }

    /**
     * Remembers the owned entry so openSelectedPackage can later follow its scheduled change, then
     * opens the linked page with a cancel-downgrade funnel.
     */
    fun startCancelDowngrade(packagesAndSubscriptionVO: PackageAndSubscription, config: Config) {
        selectedPackage = packagesAndSubscriptionVO
        mPresenter.openLinkedPage(
            packagesAndSubscriptionVO,
            config,
            FunnelTracker().forCancelDowngrade(resolveAccessPoint()),
            "cancelar_downgrade:paso1:cancelar"
        )
    }

    /**
     * Follows the remembered entry's scheduled change to its target config id, finds that id in
     * the current list and shows the dialog for the package that owns it. Any missing link, from
     * no selection to an id absent from the list, ends without a message.
     */
    fun openSelectedPackage(funnel: FunnelTracker) {
        val packagesAndSubscriptionVO = selectedPackage
        val subscription = packagesAndSubscriptionVO?.subscription ?: return
        val notificationVO = subscription.scheduledChange ?: return
        val notificationData = notificationVO.targetPackageConfigurationId ?: return
        // The target id is a string. It is parsed as a Long here, and findPackageByConfigId turns
        // it back into a string to compare.
        val packagePair = findPackageByConfigId(notificationData.toLong()) ?: return
        mPresenter.showOldPackageDialog(packagePair.first, funnel)
    }

    /**
     * Does nothing when the package has no config with that id or the config lacks an id for this
     * store.
     */
    private fun purchaseProductByConfig(productPackageVO: ProductPackage, configVOId: String) {
        val sku = findSkuForConfig(productPackageVO, configVOId)
        if (sku != null) {
            startPurchase(sku)
        }
    }

    /**
     * Matches the config by id within the given package only, then maps it to this store's product
     * id.
     */
    private fun findSkuForConfig(productPackageVO: ProductPackage, configVOId: String): String? {
        val configVO = productPackageVO.configs.firstOrNull { it.id == configVOId }
        return if (configVO != null) getSkuForStore(configVO) else null
    }

    /**
     * Marks not ready before handing the product id to billing.
     */
    private fun startPurchase(productKey: String) {
        markNotReady()
        billingClient?.onProductPurchased(productKey)
    }

    /**
     * Gathers the store id of every config in every package and drops configs without one. It
     * reports the incompatible sets along the way, so billing receives those before the full key
     * list built from this result.
     */
    private fun collectAllSkus(packagesAndSubscriptions: List<PackageAndSubscription>): List<String> {
        val skus = ArrayList<String?>()
        for (packagesAndSubscription in packagesAndSubscriptions) {
            val packageSkus = packagesAndSubscription.productPackage.configs
                .map { getSkuForStore(it) }
            skus.addAll(packageSkus)
        }

        reportOwnedProducts(packagesAndSubscriptions)

        return skus.filterNotNull()
    }

    /**
     * For each owned package, takes the first config whose period type equals the subscription's
     * period type and returns its store id. Packages without a subscription or without a matching
     * config contribute nothing.
     */
    private fun collectSkusForPackages(packagesAndSubscriptions: List<PackageAndSubscription>): List<String> {
        return packagesAndSubscriptions
            .filter { it.subscription != null }
            .mapNotNull { packageWithSubscription ->
                val configVO = packageWithSubscription.productPackage.configs
                    .firstOrNull { it.periodType == packageWithSubscription.subscription?.periodType }
                configVO?.let { getSkuForStore(it) }
            }
    }

    /**
     * Any detected store other than Google or Amazon yields null, which leaves billing uncreated.
     */
    private fun resolveStore(): StoreType? {
        return when (paymentMethodAvailable.detectStore()) {
            DeviceStore.GOOGLE -> StoreType.GOOGLE
            DeviceStore.AMAZON -> StoreType.AMAZON
            else -> null
        }
    }

    /**
     * Uses the same one-message-per-failure bookkeeping as reactivateSubscription, and shows
     * nothing when billing receives the product id. The process value makes a later completed
     * purchase open the cancel-downgrade follow-up.
     */
    fun cancelDowngrade(currentConfigVO: Config?) {
        process = PROCESS_CANCEL_DOWNGRADE
        var showUnknownError = true
        if (currentConfigVO != null) {
            showUnknownError = when (store) {
                StoreType.GOOGLE -> {
                    val sku = getSkuForStore(currentConfigVO)
                    if (sku != null) {
                        val client = billingClient
                        if (client != null) {
                            client.onProductSelected(sku)
                            false
                        } else {
                            true
                        }
                    } else {
                        true
                    }
                }
                StoreType.AMAZON -> {
                    mPaymentPresenter.showError(
                        NativeSubscriptionError(ERROR_AMAZON_SUBSCRIPTION_REACTIVATE_NOT_AVAILABLE)
                    )
                    false
                }
                else -> {
                    mPaymentPresenter.showError(NativeSubscriptionError(SubscriptionErrorCode.UNKNOWN))
                    false
                }
            }
        }
        if (showUnknownError) {
            mPaymentPresenter.showError(NativeSubscriptionError(SubscriptionErrorCode.UNKNOWN))
        }
    }

    /**
     * The process is stored before the mapper reads it for the proration mode, so the mode matches
     * the requested change. Google needs ids for both the new and the current config; the old id
     * is looked up only once the new one exists. If either is missing, the unknown error appears.
     */
    fun changeSubscription(newConfig: Config?, config: Config?, process: ProcessType) {
        this.process = process
        var showUnknownError = true
        if (newConfig != null) {
            showUnknownError = when (store) {
                StoreType.GOOGLE -> {
                    val sku = getSkuForStore(newConfig)
                    val oldSku = if (sku != null && config != null) getSkuForStore(config) else null
                    if (sku != null && oldSku != null) {
                        val client = billingClient
                        if (client != null) {
                            client.onSubscriptionChangeConfirmed(
                                sku,
                                oldSku,
                                crossgradeProcessMapper.processToProrationMode(this.process)
                            )
                            false
                        } else {
                            true
                        }
                    } else {
                        true
                    }
                }
                StoreType.AMAZON -> {
                    mPaymentPresenter.showError(
                        NativeSubscriptionError(ERROR_AMAZON_SUBSCRIPTION_REACTIVATE_NOT_AVAILABLE)
                    )
                    false
                }
                else -> {
                    mPaymentPresenter.showError(NativeSubscriptionError(SubscriptionErrorCode.UNKNOWN))
                    false
                }
            }
        }
        if (showUnknownError) {
            mPaymentPresenter.showError(NativeSubscriptionError(SubscriptionErrorCode.UNKNOWN))
        }
    }

    /**
     * Returns the first package having a config whose string id equals the number's decimal form.
     * Example: 42 matches a config with id "42" but not one with "042".
     */
    fun findPackageByConfigId(configId: Long): Pair<PackageAndSubscription, Config>? {
        mPackagesAndSubscriptionsList.forEach {
            val config = it.productPackage.configs.firstOrNull { config -> config.id == configId.toString() }
            if (config!= null)
                return Pair(it, config)
        }
        return null
    }

    /**
     * First entry whose package product id equals the key, or null.
     */
    private fun findProductPackage(
        packagesAndSubscriptions: List<PackageAndSubscription>,
        key: String
    ): ProductPackage? {
        return packagesAndSubscriptions.find { it.productPackage.productId == key }?.productPackage
    }

    /**
     * Only entries the user is subscribed to can match, so this resolves an owned package by its
     * product id.
     */
    private fun findPackageById(productId: String): PackageAndSubscription? {
        return mPackagesAndSubscriptionsList.find {
            it.subscription != null && it.productPackage.productId == productId
        }
    }

    /**
     * Scans every package without stopping, so when several packages have a config with the same
     * store id, the last one in list order is returned.
     */
    private fun findPackageForSku(
        expectedSku: String,
        packagesAndSubscriptions: List<PackageAndSubscription>
    ): Pair<ProductPackage, Config>? {
        var foundPackage: Pair<ProductPackage, Config>? = null
        for (packagesAndSubscription in packagesAndSubscriptions) {
            val config: Config? = packagesAndSubscription.productPackage.configs.firstOrNull { getSkuForStore(it) == expectedSku }
            if (config != null) {
                foundPackage = Pair(packagesAndSubscription.productPackage, config)
            }
        }
        return foundPackage
    }

    /**
     * Runs after reportProductKeys in onPaymentsCompleted, so owned keys reach billing before the
     * full list.
     */
    private fun reportAllProductKeys(packagesAndSubscriptions: List<PackageAndSubscription>) {
        val allSkus = collectAllSkus(packagesAndSubscriptions)
        billingClient?.onProductKeysReceived(allSkus)
    }

    /**
     * Sends billing the store ids of the user's current subscriptions.
     */
    private fun reportProductKeys(packagesAndSubscriptions: List<PackageAndSubscription>) {
        val skuList = collectSkusForPackages(packagesAndSubscriptions)
        billingClient?.onUserProductsLoaded(skuList)
    }

    /**
     * For each package, the store ids of all packages named as keys in its crossgrade map form one
     * incompatible set, so billing receives one call per package. A package with a null crossgrade
     * map throws, and keys matching no package are skipped.
     */
    private fun reportOwnedProducts(packagesAndSubscriptions: List<PackageAndSubscription>) {
        for (packagesAndSubscription in packagesAndSubscriptions) {
            val productPackage = packagesAndSubscription.productPackage
            val productPackageVOS = ArrayList<ProductPackage>()
            for (productId in productPackage.crossGradeMap!!.keys) {
                val foundPackage = findProductPackage(packagesAndSubscriptions, productId)
                if (foundPackage != null) {
                    productPackageVOS.add(foundPackage)
                }
            }
            val incompatibleSkuList = productPackageVOS
                .flatMap { it.configs }
                .mapNotNull { getSkuForStore(it) }
            billingClient?.onIncompatibleProducts(incompatibleSkuList.toSet())
        }
    }

    /**
     * Ends without a message when the old package has no owned subscription with a config matching
     * its period. Otherwise it marks idle so the next list restores purchases, and shows the
     * confirmation carrying the old purchase date.
     */
    private fun requestCrossgrade(
        oldProductPackageVO: ProductPackage,
        productPackageVO: ProductPackage,
        configVO: Config,
        crossgradeType: CrossgradeType
    ) {
        val oldConfigVO = findConfigForPackage(oldProductPackageVO.productId) ?: return
        idle = true
        mPaymentPresenter.showCrossgrade(
            CrossgradeData(
                oldProductPackageVO, productPackageVO, oldConfigVO, configVO,
                getFormattedPurchaseDate(oldProductPackageVO.productId), crossgradeType
            )
        )
    }

    /**
     * Finds the owned entry, then the config whose period frequency as text and period type both
     * equal the subscription's. Example: a config frequency of 1 matches a subscription frequency
     * of "1".
     */
    private fun findConfigForPackage(productId: String): Config? {
        val packagesAndSubscriptionVO = findPackageById(productId) ?: return null
        return packagesAndSubscriptionVO.productPackage.configs.firstOrNull {
            "${it.periodFrequency}" == (packagesAndSubscriptionVO.subscription?.periodFrequency)
                    && it.periodType == packagesAndSubscriptionVO.subscription?.periodType
        }
    }

    /**
     * Returns the first owned package, not in DOWNGRADE status, whose product id is a key in the
     * given package's crossgrade map, or null when none qualify. The map must be non-null, or this
     * throws.
     */
    fun findUpgradeTarget(packagesAndSubscriptionVO: PackageAndSubscription): PackageAndSubscription? {
        return mPackagesAndSubscriptionsList
            .filter {
                it.subscription != null &&
                        it.subscription?.status != "DOWNGRADE" &&
                        packagesAndSubscriptionVO.productPackage.crossGradeMap!!.containsKey(it.productPackage.productId)
            }
            .firstOrNull()
    }

    /**
     * Looks up the target package's product id in the original package's crossgrade map. Gives
     * null when there is no original, no map or no entry.
     */
    fun getCrossgradeType(
        packagesAndSubscriptionVO: PackageAndSubscription,
        originalPackagesAndSubscriptionVO: PackageAndSubscription?
    ): CrossgradeType? {
        return originalPackagesAndSubscriptionVO?.productPackage?.crossGradeMap?.get(packagesAndSubscriptionVO.productPackage.productId)
    }

    /**
     * Returns the formatted purchase date of the first entry with this product id that has one.
     * Entries without a subscription or a date are skipped.
     */
    private fun getFormattedPurchaseDate(productId: String): String? {
        for (packageAndSubscription in mPackagesAndSubscriptionsList) {
            if (packageAndSubscription.productPackage.productId == productId) {
                val purchaseDate = packageAndSubscription.subscription?.purchaseDateTime.formatDate()
                if (purchaseDate != null) {
                    return purchaseDate
                }
            }
        }
        return null
    }

    /**
     * Formats epoch milliseconds as day, month and four-digit year in the device's default time
     * zone; null stays null.
     */
    fun Long?.formatDate(): String? {
        // Verificar si timestamp es nulo
        if (this == null) {
            return null
        }

        val timestamp: Long = this
        val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale("es", "SPAIN"))
        val cal = Calendar.getInstance().apply {
            timeInMillis = timestamp
        }
        return dateFormat.format(cal.time)
    }

    /**
     * Does nothing until the billing client exists.
     */
    private fun initBillingUser(userId: String) {
        billingClient?.onUserIdReceived(userId)
    }

    /**
     * Runs once the backend has accepted a purchase. It marks idle, finds the package and config
     * for the product id, and triggers the follow-up for the current process. It then reports
     * success together with the entry owned before. An id matching no package shows the unknown
     * error instead.
     */
    private fun completePurchase(productKey: String, eventId: String) {
        idle = true
        val packagesAndSubscriptionVO: Pair<ProductPackage, Config>? =
            findPackageForSku(productKey, mPackagesAndSubscriptionsList)
        if (packagesAndSubscriptionVO != null) {
            when (process) {
                PROCESS_CROSSGRADE, PROCESS_UPGRADE, PROCESS_DOWNGRADE -> {
                    // Crossgrade flows need the confirmation data shown earlier. Without it only
                    // the success report below runs.
                    val crossgradeData = mPaymentPresenter.observeCrossgrade().value
                    if (crossgradeData != null) {
                        mPresenter.changeSubscriptionPackage(
                            FunnelTracker().forCrossgradeCompleted(resolveAccessPoint()),
                            eventId,
                            crossgradeData.oldProductPackage,
                            crossgradeData.oldConfig
                        )
                    }

                }
                PROCESS_REACTIVATE -> mPresenter.openSubscriptionDetail(
                    FunnelTracker().forReactivation(),
                    eventId
                )
                // Both this and the cancel-downgrade branch pass the raw access point, unlike the
                // crossgrade branch, which narrows it.
                PROCESS_BUY -> mPresenter.trackAccessPoint(accessPoint, eventId)
                PROCESS_CANCEL_DOWNGRADE -> openSelectedPackage(FunnelTracker().forCancelDowngradeCompleted(accessPoint))
                else -> {
                }
            }
            val packageVO = packagesAndSubscriptionVO.first
            val configVO = packagesAndSubscriptionVO.second
            val processType = process
            // The owned entry handed to the success report. For most flows it is the purchased
            // package's own owned entry; for a downgrade it is the old package's entry.
            val oldPackageVO = when (process) {
                PROCESS_CROSSGRADE, PROCESS_REACTIVATE, PROCESS_BUY, PROCESS_CANCEL_DOWNGRADE -> {
                    findPackageById(packagesAndSubscriptionVO.first.productId)
                }
                PROCESS_UPGRADE -> {
                    // An upgrade has no owned entry for the new package yet, so one is built: the
                    // new package paired with a copy of the old subscription carrying the event
                    // id, the current time as purchase time and the new config's period type. The
                    // non-null assertion throws when no crossgrade data is present.
                    findPackageById(mPaymentPresenter.observeCrossgrade().value?.oldProductPackage?.productId!!)?.let { packagesAndSubscription ->
                        val oldPackageSubscriptionVO = packagesAndSubscription.subscription
                        val subscriptionVO = oldPackageSubscriptionVO?.copy(
                            visualizationsId = eventId,
                            purchaseDateTime = System.currentTimeMillis(),
                            periodType = packagesAndSubscriptionVO.second.periodType
                        )
                        PackageAndSubscription(packagesAndSubscriptionVO.first, subscriptionVO)
                    }
                }
                PROCESS_DOWNGRADE -> {
                    // Also throws when crossgrade data is missing.
                    findPackageById(mPaymentPresenter.observeCrossgrade().value?.oldProductPackage?.productId!!)
                }
            }

            mPaymentPresenter.onPurchaseSucceed(
                PackageAndConfig(
                    packageVO,
                    configVO,
                    processType,
                    oldPackageVO
                )
            )

        } else {
            mPaymentPresenter.showErrorType(ErrorData(ERROR_UNKNOWN))
        }
    }

    /**
     * Empty when no store was detected. Otherwise it holds one entry per package, even if
     * filtering leaves a package with no configs, keeping only configs that have an id for this
     * store.
     */
    private fun buildAvailablePackages(): List<PackageAndSubscription> {
        return ArrayList<PackageAndSubscription>().apply {
            if (store != null) {
                for (packageAndSubscription in mPackagesAndSubscriptionsList) {
                    val productPackage = packageAndSubscription.productPackage
                    val availableConfigs: List<Config> = productPackage.configs.filter { isConfigAvailableInStore(it) }
                    add(
                        PackageAndSubscription(
                            productPackage = productPackage.copy(configs = availableConfigs),
                            subscription = packageAndSubscription.subscription
                        )
                    )
                }
            }
        }
    }

    /**
     * Picks the id field for the detected store, so every lookup returns null when no store was
     * detected.
     */
    private fun getSkuForStore(config: Config): String? {
        return when (store) {
            StoreType.GOOGLE -> config.googleId
            StoreType.AMAZON -> config.amazonId
            else -> null
        }
    }

    /**
     * Mirrors getSkuForStore: a config counts only when it has an id for this store.
     */
    private fun isConfigAvailableInStore(configVO: Config): Boolean {
        return when (store) {
            StoreType.GOOGLE -> configVO.googleId != null
            StoreType.AMAZON -> configVO.amazonId != null
            else -> false
        }
    }

    /**
     * True only when the subscription came from the store this device uses, Google with Google or
     * Amazon with Amazon. Any other value, including null, gives false.
     */
    fun isThirdPartyForStore(thirdPartyData: String?): Boolean {
        return if (thirdPartyData == THIRD_PARTY_GOOGLE.value) {
            store == StoreType.GOOGLE
        } else thirdPartyData == THIRD_PARTY_AMAZON.value && store == StoreType.AMAZON
    }

    /**
     * Picks the route for crossgrading an owned subscription. A non-empty third party takes the
     * store route, and a locked subscription without one only reads observeIsSuccess and starts
     * nothing. Everything else takes the account route, including having no owned subscription,
     * where the account route shows the unknown error.
     */
    private fun handleCrossgradeRequest(crossgradeData: CrossgradeData): Any? {
        val purchasePackageAndSubscriptionVO =
            findPackageById(crossgradeData.oldProductPackage.productId)
        val purchaseSubscriptionVO = purchasePackageAndSubscriptionVO?.subscription
        val thirdParty = purchaseSubscriptionVO?.thirdPartyInfo?.thirdParty
        return if (purchaseSubscriptionVO != null && !thirdParty.isNullOrEmpty()) {
            startNativeCrossgrade(crossgradeData, purchaseSubscriptionVO)
        } else {
            if (purchaseSubscriptionVO != null && purchaseSubscriptionVO.isLocked) {
                mPaymentPresenter.observeIsSuccess()
            } else {
                startSubscriptionCrossgrade(crossgradeData, purchaseSubscriptionVO)
            }
        }
    }

    /**
     * Hands the change to the payment presenter only when the owned subscription has a payment
     * method; otherwise the unknown error is shown.
     */
    private fun startSubscriptionCrossgrade(
        crossgradeData: CrossgradeData,
        purchaseSubscriptionVO: PurchaseSubscription?
    ) {
        if (purchaseSubscriptionVO != null && purchaseSubscriptionVO.paymentMethod != null) {
            mPaymentPresenter.purchaseSubscription(
                purchaseSubscriptionVO,
                crossgradeData.newProductPackage,
                crossgradeData.newConfig,
                crossgradeData.crossgradeType
            )
        } else {
            mPaymentPresenter.showErrorType(ErrorData(ERROR_UNKNOWN))
        }
    }

    /**
     * Maps the third-party value to the message naming who manages the subscription. Null or an
     * unrecognised value gives the generic purchase error.
     */
    private fun getThirdPartyErrorResource(thirdPartyData: String?): Int {
        if (thirdPartyData == null) {
            return PURCHASE_UNKNOWN_ERROR.resource
        }
        return when (thirdPartyData) {
            THIRD_PARTY_MOVISTAR.value -> PURCHASE_CROSSGRADE_MANAGED_BY_MOVISTAR.resource
            THIRD_PARTY_VODAFONE.value -> PURCHASE_CROSSGRADE_MANAGED_BY_VODAFONE.resource
            THIRD_PARTY_APPLE.value -> PURCHASE_CROSSGRADE_MANAGED_BY_APPLE.resource
            THIRD_PARTY_GOOGLE.value -> PURCHASE_CROSSGRADE_MANAGED_BY_GOOGLE.resource
            THIRD_PARTY_AMAZON.value -> PURCHASE_CROSSGRADE_MANAGED_BY_AMAZON.resource
            else -> {
                PURCHASE_UNKNOWN_ERROR.resource
            }
        }
    }

    /**
     * Sets the process from the crossgrade type so the result is reported as crossgrade, upgrade
     * or downgrade. The same type picks the proration mode sent to billing.
     */
    private fun startCrossgradeNative(
        newProductKey: String,
        oldProductKey: String,
        crossgradeType: CrossgradeType
    ) {
        markNotReady()
        process = crossgradeProcessMapper.crossgradeToProcess(crossgradeType)
        billingClient?.onCrossGradeConfirmed(
            newProductKey,
            oldProductKey,
            crossgradeProcessMapper.crossgradeToProrationMode(crossgradeType)
        )
    }

    /**
     * A subscription from this device's own store is changed in place on Google when both the new
     * and the old config have store ids; if either lacks one, nothing is shown. On Amazon, a
     * message says crossgrade is not available. A subscription from any other third party shows
     * its managed-by message.
     */
    private fun startNativeCrossgrade(
        crossgradeData: CrossgradeData,
        purchaseSubscriptionVO: PurchaseSubscription
    ) {
        val thirdPartyData = purchaseSubscriptionVO.thirdPartyInfo?.thirdParty
        if (isThirdPartyForStore(thirdPartyData)) {
            when (store) {
                StoreType.GOOGLE -> {
                    findSkuForConfig(
                        crossgradeData.newProductPackage,
                        crossgradeData.newConfig.id
                    )?.let { newKey ->
                        findSkuForConfig(
                            crossgradeData.oldProductPackage,
                            crossgradeData.oldConfig.id
                        )?.let { oldKey ->
                            startCrossgradeNative(
                                newKey,
                                oldKey,
                                crossgradeData.crossgradeType
                            )
                        }
                    }
                }
                StoreType.AMAZON -> mPaymentPresenter.showError(
                    NativeSubscriptionError(ERROR_AMAZON_SUBSCRIPTION_CROSSGRADE_NOT_AVAILABLE)
                )
                else -> mPaymentPresenter.showMessageRes(getThirdPartyErrorResource(thirdPartyData))
            }
        } else {
            mPaymentPresenter.showMessageRes(getThirdPartyErrorResource(thirdPartyData))
        }
    }

    /**
     * Every error ends the flow, so idle is set and the next list restores purchases. A user
     * cancel returns to the payment options. Other errors map to messages, with already-owned
     * worded per store and not-owned worded per process.
     */
    override fun onError(error: PaymentError) {
        idle = true
        when (error) {
            PaymentError.USER_CANCELED -> mPaymentPresenter.showPaymentOptions()
            PaymentError.NOT_SUPPORTED_ERROR -> mPaymentPresenter.showMessageRes(R.string.payment_error_not_supported)
            PaymentError.ALREADY_OWNED_ERROR -> {
                when (store) {
                    StoreType.GOOGLE -> mPaymentPresenter.showMessageRes(R.string.payment_error_already_owned)
                    StoreType.AMAZON -> mPaymentPresenter.showMessageRes(R.string.payment_error_amazon_already_owned)
                    else -> mPaymentPresenter.showMessageRes(R.string.payment_error_unknown)
                }
            }
            PaymentError.NOT_AVAILABLE_ERROR -> mPaymentPresenter.showMessageRes(R.string.payment_error_not_available)
            PaymentError.UNKNOWN_ERROR -> mPaymentPresenter.showMessageRes(R.string.payment_error_unknown)
            PaymentError.NOT_SUBSCRIPTION_OWNED_ERROR -> {
                when (process) {
                    PROCESS_CROSSGRADE,
                    PROCESS_UPGRADE,
                    PROCESS_DOWNGRADE -> {
                        mPaymentPresenter.showMessageRes(R.string.payment_error_not_subscription_owned_crossgrade)
                    }
                    PROCESS_REACTIVATE -> {
                        mPaymentPresenter.showMessageRes(R.string.payment_error_not_subscription_owned_reactivate)
                    }
                    PROCESS_BUY -> {
                        mPaymentPresenter.showMessageRes(R.string.payment_error_unknown)
                    }
                    PROCESS_CANCEL_DOWNGRADE -> {
                        mPaymentPresenter.showMessageRes(R.string.payment_error_unknown)
                    }
                    else -> {

                    }
                }

            }
            else -> mPaymentPresenter.showMessageRes(R.string.payment_error_unknown)
        }
    }

    override fun onPaymentResult(result: PaymentResult) {
    }

    /**
     * A finished store flow redraws the available packages.
     */
    override fun onPaymentFinished() {
        onPaymentStarted()
    }

    /**
     * Shows the store-filtered packages, or the unknown error when there are none. That happens
     * only with no detected store or an empty list.
     */
    override fun onPaymentStarted() {
        val packages = buildAvailablePackages()
        if (packages.isEmpty()) {
            mPaymentPresenter.showErrorType(ErrorData(ERROR_UNKNOWN))
        } else {
            mPaymentPresenter.showPackages(packages)
        }
    }

    /**
     * Billing calls this once it is ready. The user id goes first, then the keys of owned
     * subscriptions, then the incompatible sets and the full key list. Reading mUserId here
     * depends on a list having arrived first.
     */
    override fun onPaymentsCompleted() {
        initBillingUser(mUserId)
        reportProductKeys(mPackagesAndSubscriptionsList)
        reportAllProductKeys(mPackagesAndSubscriptionsList)
    }

    /**
     * Navigates by the pending flow before reporting: crossgrades open the subscription flow for
     * the chosen config, and a buy opens the package payment. Other processes, or no pending flow,
     * go straight to reporting.
     */
    override fun onPaymentUserProductsConfirmed(purchase: PaymentPurchase) {
        pendingPurchase?.let {
            when (process) {
                PROCESS_CROSSGRADE,
                PROCESS_UPGRADE,
                PROCESS_DOWNGRADE -> {
                    mPresenter.startSubscriptionFlow(
                        it.second,
                        FunnelTracker().forCrossgradePurchase(resolveAccessPoint())
                    )
                }
                PROCESS_BUY -> {
                    mPresenter.goToPackagePayment(it.first, it.second, accessPoint)
                }
                else -> {
                }
            }
        }
        handlePurchase(purchase)
    }

    /**
     * Needs both a product id and a receipt; without either nothing is reported or shown. Google
     * purchases are registered with an event type taken from the process, with buy and
     * cancel-downgrade both counting as activation. Amazon purchases are activated with their
     * account data.
     */
    private fun handlePurchase(result: PaymentPurchase) {
        val sku = result.sku
        val purchaseToken = result.receiptId2
        if (sku != null && purchaseToken != null) {
            when (result.storeType) {
                StoreType.GOOGLE -> {
                    val eventType = when(process) {
                        PROCESS_CROSSGRADE -> PurchaseNativeEventType.CROSSGRADE
                        PROCESS_UPGRADE -> PurchaseNativeEventType.UPGRADE
                        PROCESS_DOWNGRADE -> PurchaseNativeEventType.DOWNGRADE
                        PROCESS_REACTIVATE -> PurchaseNativeEventType.REACTIVATION
                        else -> PurchaseNativeEventType.ACTIVATION
                    }
                    registerPurchase(sku, purchaseToken, eventType, result.downgradeSku)
                }
                StoreType.AMAZON -> activateAmazonPurchase(
                    sku, result.userId, purchaseToken, result.price, result.marketplace
                )
                else -> {
                    Logger2.tag(PaymentSupportManager::class.java.name).log("Payment not available")
                    mPaymentPresenter.showErrorType(ErrorData(ERROR_UNKNOWN))
                }
            }
        }
    }

    /**
     * Reports the purchase on the io scheduler and handles the result on the main thread. On
     * success, completePurchase receives the downgrade id when billing gave one, else the
     * purchased id, plus the id the backend returned. A failure is shown as a subscription error.
     */
    private fun registerPurchase(
        sku: String,
        purchaseToken: String,
        type: PurchaseNativeEventType,
        downgradeSku: String?
    ) {
        disposable.add(
            paymentUseCase.reportDowngrade(
                sku,
                purchaseToken,
                type.name,
                downgradeSku
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { completePurchase(downgradeSku ?: sku, it) },
                    { mPaymentPresenter.showError(NativeSubscriptionError.fromThrowable(it)) }
                )
        )
    }

    /**
     * Requires the Amazon user id, price and marketplace. If any is missing, the missing-field
     * error is shown and the backend is not contacted. On success, billing receives the receipt
     * first, then completePurchase runs.
     */
    private fun activateAmazonPurchase(
        sku: String,
        amazonUserId: String?,
        receiptId: String,
        price: String?,
        marketPlace: String?
    ) {
        if (amazonUserId != null && price != null && marketPlace != null) {
            disposable.add(
                paymentUseCase.reportPurchase(
                    amazonUserId,
                    sku,
                    receiptId,
                    price,
                    marketPlace,
                    PurchaseNativeEventType.ACTIVATION.name
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {
                            billingClient?.onPurchaseTokenReceived(receiptId)
                            completePurchase(sku, it)
                        },
                        {
                            mPaymentPresenter.showError(
                                NativeSubscriptionError.fromThrowable(it)
                            )
                        }
                    )
            )
        } else {
            mPaymentPresenter.showError(NativeSubscriptionError(SubscriptionErrorCode.MISSING_FIELD, null))
        }
    }

    /**
     * Disposes every pending backend report so no result reaches the screen after destruction,
     * then closes the billing client. Reports added to the disposed container afterwards are
     * disposed at once.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        idle = true
        disposable.dispose()
        billingClient?.onClosed()
    }

    /**
     * Only CMP_WALL and BANNER_HOME_DOWNGRADE pass through to the funnels; every other access
     * point is reported as USER_ZONE.
     */
    private fun resolveAccessPoint(): AccessPoint {
        return when (accessPoint) {
            AccessPoint.CMP_WALL,
            AccessPoint.BANNER_HOME_DOWNGRADE -> accessPoint
            else -> AccessPoint.USER_ZONE
        }
    }

    /*
     * The subscriptions screen calls the steps above by these names.
     */

    fun init(
        activity: FragmentActivity,
        paymentSupportPresenter: PaymentView,
        presenter: SubscriptionsView,
        accessPointValue: AccessPoint?
    ) = attachToActivity(activity, paymentSupportPresenter, presenter, accessPointValue)

    /**
     * Ends the flow in progress: the pending purchase and the selection are dropped, and the next
     * package list restores the owned purchases.
     */
    fun clearState() {
        // With no pending flow, both crossgrade observers ignore later emissions.
        pendingPurchase = null
        selectedPackage = null
        idle = true
    }

    /**
     * Starting the timer is a reset, so the window runs 30 seconds from now.
     */
    fun startTimer() = resetTimer()

    /**
     * Expired once 30 seconds have passed since the last reset, or since the manager was created
     * if there was none.
     */
    fun isTimerExpired(): Boolean = !isTimerActive()

    fun findCurrentPackage(packagesAndSubscriptionVO: PackageAndSubscription): PackageAndSubscription? =
        findUpgradeTarget(packagesAndSubscriptionVO)

    fun reactivateStoreSubscription(currentConfigVO: Config?) = reactivateSubscription(currentConfigVO)

    fun onCrossgradeChanged(newConfig: Config?, config: Config?, process: ProcessType) =
        changeSubscription(newConfig, config, process)

    fun trackCancelDowngrade(packagesAndSubscriptionVO: PackageAndSubscription, config: Config) =
        startCancelDowngrade(packagesAndSubscriptionVO, config)

    /**
     * Passes the caller's funnel through together with a fixed step label.
     */
    fun trackCancelSubscription(funnel: FunnelTracker) {
        mPresenter.trackCancelSubscription(funnel, "Baja_paquete:paso6:dar_de_baja")
    }

    /**
     * A Google subscription is cancelled in the store: its subscription page opens for the
     * config's product. Without a config, an id for this store or an activity, the unknown error
     * is shown.
     */
    fun cancelGoogleSubscription(currentConfigVO: Config?) {
        val sku = currentConfigVO?.let { getSkuForStore(it) }
        val activity = hostActivity?.get()
        if (sku == null || activity == null) {
            mPaymentPresenter.showError(NativeSubscriptionError(SubscriptionErrorCode.UNKNOWN))
            return
        }
        // Builds the store's subscriptions page address with the product id and this app's package
        // name as query parameters.
        val uri = Uri.parse("https://play.google.com/store/account/subscriptions")
            .buildUpon()
            .appendQueryParameter("sku", sku)
            .appendQueryParameter("package", activity.packageName)
            .build()
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * A wall-clock window of 30,000 ms. The timestamp starts at construction, so the guard is
     * active for the first 30 seconds even without a reset. Example: after a reset at 10,000 ms,
     * it stays active while the clock reads below 40,000.
     */
    inner class TimeoutGuard {
        private val timeout = 30 * 1000L
        private var timeStamp = System.currentTimeMillis()
        fun isActive(): Boolean {
            // Strict comparison: exactly 30,000 ms after the reset, it is no longer active.
            return timeStamp + timeout > System.currentTimeMillis()
        }

        fun reset() {
            timeStamp = System.currentTimeMillis()
        }
    }
}
