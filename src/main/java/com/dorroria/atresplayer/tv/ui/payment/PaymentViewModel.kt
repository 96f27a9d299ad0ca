/*
 * Drives the subscription and payment screens. It loads the package list paired with the user id,
 * and runs buys, crossgrades, upgrades, downgrades, cancellations and reactivations against the
 * backend. Every outcome is published through a MutableLiveData that the screen observes. Each
 * backend call is an RxJava chain subscribed on the io scheduler, observed on the main thread and
 * added to one CompositeDisposable, which onCleared disposes. Steps that only choose a package
 * post a PackageAndConfig tagged with a ProcessType into purchaseResponse, and the crossgrade
 * tracking later reads that value back to build the old-to-new package label. The public members
 * at the end give other names to the PaymentView methods and LiveData above.
 */
package com.dorroria.atresplayer.tv.ui.payment

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.velrilix.atresplayercore.data.entity.ErrorDetailInformation
import com.velrilix.atresplayercore.data.error.VisibilityApiException
import com.velrilix.atresplayercore.usecase.entity.CrossgradeType
import com.velrilix.atresplayercore.usecase.entity.PackagesAndSubscriptionBO
import com.velrilix.atresplayercore.usecase.entity.UserDataBO
import com.velrilix.atresplayercore.usecase.usecase.CheckoutUseCase
import com.velrilix.atresplayercore.usecase.usecase.PackageType
import com.velrilix.atresplayercore.usecase.usecase.SubscriptionPackagesUseCase
import com.velrilix.atresplayercore.usecase.usecase.UrlUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import logging.Logger2
import app.util2.ThirdPartyStore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import app.model.ErrorData
import app.model.ErrorType
import app.model.PurchaseError
import app.model.PurchaseResult
import app.model.PackageSubscriptionResponse
import app.model.PackagesAndSubscriptionVO as PackageAndSubscriptionVO
import app.model.Config
import app.model.CrossgradeData
import app.model.ProcessType
import app.model.ProductPackage
import app.model.PurchaseSubscription
import app.mapper.ErrorDetailMapper
import app.mapper.PackageSubscriptionMapper
import app.mapper.PackagesAndSubscriptionMapper
import app.analytics.event.FunnelKeys
import app.analytics.event.FunnelTracker
import javax.inject.Inject

class PaymentViewModel @Inject constructor(
    private val launchMgr: AppConfig,
    private val purchasesUseCase: SubscriptionPackagesUseCase,
    private val accountUseCase: UserSessionUseCase,
    private val checkoutUseCase: CheckoutUseCase,
    private val errorUseCase: UrlUseCase,
    private val errorDetailInformationMapper: ErrorDetailMapper,
    private val packagesAndSubscriptionsMapper: PackagesAndSubscriptionMapper,
    private val subscriptionResponseMapper: PackageSubscriptionMapper
): ViewModel(), PaymentView {

    /**
     * Set by a successful loadPackagesByType to the user id and the mapped list.
     * observePackagesList and downgradeResult return it, and changeGoogleSubscription searches its
     * list by subscription id.
     */
    private val packagesAndSubscriptions = MutableLiveData<Pair<String, List<PackageAndSubscriptionVO>>>()
    /**
     * Filled only by showPackages. selectOption searches it for a config id, and
     * observeSubscriptions returns it.
     */
    private val packagesList = MutableLiveData<List<PackageAndSubscriptionVO>>()
    /**
     * The package step in progress: BUY from startPurchase, UPGRADE from goToCheckout, DOWNGRADE
     * from startCrossgrade, CROSSGRADE from checkEligibility. buildPurchaseTrackingLabel reads its
     * processType and old subscription back.
     */
    private val purchaseResponse = MutableLiveData<PackageAndConfig>()
    /**
     * Posted by onPurchaseSucceed and returned by observePurchaseSucceed and purchaseSucceed.
     */
    private val purchaseSucceedResponse = MutableLiveData<PackageAndConfig>()
    /**
     * Shared error stream for the load, cancel, reactivate, crossgrade and link flows, and for
     * showErrorType. getError returns it.
     */
    private val errorLive = MutableLiveData<ErrorData>()

    /**
     * Receives both showError codes and showMessageRes resource ids, so both kinds arrive as plain
     * Ints on one stream (observeStep, errorTextId).
     */
    private val errorCodeLive = MutableLiveData<Int>()
    /**
     * Only showPaymentOptions writes it, and always true. observeCanReactivate and paymentTimer
     * return it.
     */
    private val paywallVisible = MutableLiveData<Boolean>()
    /**
     * Written by requestPackage after a valid response and returned by observeRestoreResult and
     * purchaseResult.
     */
    private val cancelResult = MutableLiveData<Pair<PackageSubscriptionResponse, String>>()
    /**
     * Written by updateSubscription after a valid response and returned by observePurchaseResult
     * and reactivateSucceed.
     */
    private val reactivateResult = MutableLiveData<Pair<PackageSubscriptionResponse, String>>()
    /**
     * The link built by requestTvPackage paired with its package id. observePendingId and
     * cancelSurvey return it.
     */
    private val channelPackage = MutableLiveData<Pair<String, String>>()
    /**
     * Written by both cancelSubscription and onSubscriptionByPendingEvent, so observers of
     * observeRestorePending or subscriptionChanged get results from either flow.
     */
    private val paymentResult = MutableLiveData<Pair<PackageSubscriptionResponse, String>>()
    /**
     * Written by purchaseSubscription once the payment method check passes.
     * observeSubscriptionPair and crossgradeSucceed return it.
     */
    private val upgradeResult = MutableLiveData<Pair<PackageAndSubscriptionVO, Config>>()
    /**
     * Public and mutable, so the screen can also write it directly; showCrossgrade posts into it.
     */
    val crossgradeData = MutableLiveData<CrossgradeData>()
    /**
     * Only hideLoading writes it, posting true; observeCanCancel returns it.
     */
    private val loadingVisible = MutableLiveData<Boolean>()
    /**
     * Filled by the subscription observeIsSuccess starts. observeIsLoading returns the same object
     * without starting that subscription.
     */
    private val paymentMethodAvailable = MutableLiveData<Boolean>()
    /**
     * The result of checkUserPurchase from selectPackage, false on failure.
     */
    private val crossgradeEnabled = MutableLiveData<Boolean>()
    /**
     * Set by clearState from the IP location lookup. observeIsAndroidTv and annualOffer return it.
     */
    private val notSpainLocation = MutableLiveData<Boolean>()
    /**
     * Holds every Rx subscription made here so onCleared can dispose them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * The last package request, repeated by reloadPackages.
     */
    private var lastPackagesRequest: Triple<PackageType?, String?, Boolean> = Triple(null, null, false)

    companion object

    /**
     * Returns the thirdParty attribute of the first listed subscription with this id. It gives
     * null when the list is null, nothing matches, or the attribute is missing, and
     * mapThirdPartyToCancelError turns that null into PURCHASE_UNKNOWN_ERROR.
     */
    private fun findSubscriptionNameById(id:String, packagesAndSubscriptions: List<PackageAndSubscriptionVO>?):String? {
        return packagesAndSubscriptions?.filter {
            it.subscription?.id == id
        }?.firstOrNull()?.subscription?.attributes?.thirdParty
    }

    /**
     * Reached only from the loadPackagesByType error path for INTERNATIONAL_VPN_ERROR. It fetches
     * a URL and attaches it, with the mapped details, to an ERROR_VPN error. Both branches set the
     * VPN status to "si", so the status changes even when the URL fetch fails.
     */
    private fun loadVpnErrorDetails(errorDetailInformation: ErrorDetailInformation?) {
        disposables.add(errorUseCase.getUrl()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe({ url ->
                val errorData = ErrorData(ErrorType.ERROR_VPN)
                AppConfig.setVpnStatus("si")
                errorData.additionalData = url
                // Details are mapped only when the exception carried them; otherwise the field is
                // set to null.
                errorData.errorDetailInformation = errorDetailInformation?.let { errorDetailInformationMapper.toErrorDetail(it) }
                errorLive.postValue(errorData)
            }) {
                // Without the URL the error still goes out as ERROR_VPN, with no extra data or
                // details.
                AppConfig.setVpnStatus("si")
                errorLive.postValue(ErrorData(ErrorType.ERROR_VPN))
            })
    }

    private fun loadPackagesByType(
        type: PackageType?,
        id: String?,
        getOnlyPremiumPackages: Boolean
    ) {
        // Recorded before subscribing, so reloadPackages repeats this exact request even if this
        // load fails.
        lastPackagesRequest = Triple(type, id, getOnlyPremiumPackages)
        // zip pairs the first item of each source, so both the packages and the user data must
        // arrive. A failure in either one goes to the single error handler below.
        val action = Observable.zip(
            this.purchasesUseCase.getPackagesAndSubscriptions(
                type, id, getOnlyPremiumPackages
            ),
            this.accountUseCase.getUserData(),
            BiFunction { packagesAndSubscriptionsList: List<PackagesAndSubscriptionBO>, account: UserDataBO ->
                val withUser =
                    account.id?.toString() ?: ""

                // Maps every business object in order. An empty backend list still yields a valid,
                // empty result as long as the user id is present.
                val list: MutableList<PackageAndSubscriptionVO> = ArrayList(packagesAndSubscriptionsList.size)
                for (bo in packagesAndSubscriptionsList) {
                    list.add(packagesAndSubscriptionsMapper.map(bo))
                }

                return@BiFunction Pair(withUser, list)
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        this.disposables.add(action.subscribe(
            { (first, second) ->
                AppConfig.setVpnStatus("no")
                // The user id decides the outcome, not the list. For example, account.id null
                // becomes "" and posts ERROR_REQUIRES_SUBSCRIPTION_SERVICE even when packages
                // arrived, while id 123 becomes "123" and the pair is posted.
                if (first.isNotEmpty() && !first.isBlank()) {
                    packagesAndSubscriptions.postValue(Pair(first, second))
                } else {
                    errorLive.postValue(ErrorData(ErrorType.ERROR_REQUIRES_SUBSCRIPTION_SERVICE))
                }
            },
            {
                Logger2.e(it)
                // Only this one exception type and code takes the VPN path. Every other failure
                // resets the VPN status to "no" and posts the requires-subscription error.
                if (it is VisibilityApiException && VisibilityApiException.ErrorType.INTERNATIONAL_VPN_ERROR == it.error) {
                    loadVpnErrorDetails(it.errorDetailInformation)
                } else {
                    AppConfig.setVpnStatus("no")
                    errorLive.postValue(ErrorData(ErrorType.ERROR_REQUIRES_SUBSCRIPTION_SERVICE))
                }
            }
        ))
    }

    /**
     * Shared by selectFormat and selectChannel. A null or empty id posts the error without a
     * backend call and leaves lastPackagesRequest unchanged. Otherwise it loads with the
     * premium-only flag false.
     */
    private fun loadPackagesForId(packageType: PackageType?, id: String?) {
        if (id.isNullOrEmpty()) {
            errorLive.postValue(ErrorData(ErrorType.ERROR_REQUIRES_SUBSCRIPTION_SERVICE))
        } else {
            loadPackagesByType(packageType, id, false)
        }
    }

    private fun buildPackageUrl(url: String, packageId: String?, userId: UserDataBO): String {
        // A user with no id adds an empty rec parameter rather than failing.
        val id = userId.id?.toString() .orEmpty()
        return appendUserParams(url, packageId, id)
    }

    /**
     * Has a side effect. For PAYMENT_METHOD_NOT_FOUND it posts
     * CANCEL_SUBSCRIPTION_ERROR_PAID_METHOD and returns false, so callers skip their result post.
     * A null response or any other code counts as valid.
     */
    private fun isPaymentMethodValid(responseVO: PackageSubscriptionResponse?): Boolean {
        return if (responseVO?.code == PurchaseResult.PAYMENT_METHOD_NOT_FOUND) {
            errorLive.postValue(ErrorData(ErrorType.CANCEL_SUBSCRIPTION_ERROR_PAID_METHOD))
            false
        } else {
            true
        }
    }

    /**
     * Uri.Builder appends the parameters after any existing query and encodes them. For example, a
     * URL without a query, user "7" and package "9" end in "?rec=7&paq=9".
     */
    private fun appendUserParams(url: String?, packageId: String?, userId: String): String {
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter("rec", userId)
            .appendQueryParameter("paq", packageId)
            .build()
            .toString()
    }

    private fun mapThirdPartyToCancelError(thirdParty: String?): PurchaseError {
        // Compares the raw thirdParty string with each ThirdPartyStore value, giving one
        // store-specific cancel error per store. Any other string, or null, falls to the unknown
        // error.
        return when (thirdParty) {
            ThirdPartyStore.THIRD_PARTY_MOVISTAR.value -> {
                PurchaseError.PURCHASE_CANCEL_SUBSCRIPTION_MANAGED_BY_MOVISTAR
            }
            ThirdPartyStore.THIRD_PARTY_VODAFONE.value -> {
                PurchaseError.PURCHASE_CANCEL_SUBSCRIPTION_MANAGED_BY_VODAFONE
            }
            ThirdPartyStore.THIRD_PARTY_APPLE.value -> {
                PurchaseError.PURCHASE_CANCEL_SUBSCRIPTION_MANAGED_BY_APPLE
            }
            ThirdPartyStore.THIRD_PARTY_GOOGLE.value -> {
                PurchaseError.PURCHASE_CANCEL_SUBSCRIPTION_MANAGED_BY_GOOGLE
            }
            ThirdPartyStore.THIRD_PARTY_AMAZON.value -> {
                PurchaseError.PURCHASE_CANCEL_SUBSCRIPTION_MANAGED_BY_AMAZON
            }
            else -> {
                PurchaseError.PURCHASE_UNKNOWN_ERROR
            }
        }
    }

    // Label describing the old and new period/package for the current crossgrade, upgrade or downgrade
    private fun buildPurchaseTrackingLabel(
        newPackageValue: FunnelKeys.PackageType,
        newConfig: Config,
        purchaseSubscriptionVO: PurchaseSubscription
    ): String? {
        // The branch follows the last posted purchaseResponse. A BUY step, or no step posted at
        // all, gives a null label.
        return when (purchaseResponse.value?.processType) {
            ProcessType.PROCESS_CROSSGRADE -> {
                // For a crossgrade, the old period comes from the subscription being changed. The
                // new package key fills both package positions, so the label records the period
                // change.
                val oldPeriodType = FunnelKeys.PeriodType.fromText(purchaseSubscriptionVO.periodType).orEmpty()
                val currentPackageKey = newPackageValue.value
                val newPeriodType = FunnelKeys.PeriodType.fromText(newConfig.periodType).orEmpty()
                FunnelTracker.joinPackageChange(
                    oldPeriodType,
                    currentPackageKey,
                    newPeriodType,
                    newPackageValue.value
                )
            }
            ProcessType.PROCESS_DOWNGRADE,
            ProcessType.PROCESS_UPGRADE -> {
                // Downgrade and upgrade need the old subscription stored with the step. When it is
                // absent, the label is null.
                getCurrentPurchasePackage()?.let {
                    val oldPackage = FunnelKeys.PackageType.fromTitles(
                        it.productPackage.title,
                        it.productPackage.productName
                    )
                    val oldPeriodType = FunnelKeys.PeriodType.fromText(it.subscription?.periodType).orEmpty()
                    val newPeriodType = FunnelKeys.PeriodType.fromText(newConfig.periodType).orEmpty()
                    FunnelTracker.joinPackageChange(
                        oldPeriodType,
                        oldPackage.value,
                        newPeriodType,
                        newPackageValue.value
                    )
                }
            }
            else -> null
        }
    }

    private fun getCurrentPurchasePackage(): PackageAndSubscriptionVO? {
        // Only goToCheckout and startCrossgrade post the four-argument PackageAndConfig that
        // carries the current subscription.
        return purchaseResponse.value?.oldSubscriptionVO
    }

    override fun observeIsLoading(): MutableLiveData<Boolean> {
        // Returns the same object that observeIsSuccess fills. Values arrive here only after
        // observeIsSuccess has started its subscription.
        return paymentMethodAvailable
    }

    override fun observeIsSuccess(): MutableLiveData<Boolean> {
        // Each call adds a new subscription to checkout availability, so repeated calls feed the
        // same LiveData from several subscriptions. A failure posts false.
        disposables.add(
            checkoutUseCase.observeCheckoutAvailable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe({
                    Logger2.d("Payment Method Available")
                    paymentMethodAvailable.postValue(it)
                }) {
                    it.printStackTrace()
                    paymentMethodAvailable.postValue(false)
                })

        return paymentMethodAvailable
    }

    override fun selectFormat(formatId: String?) {
        // Loads format packages for this id; a null or empty id posts the requires-subscription
        // error.
        loadPackagesForId(PackageType.PACKAGE_TYPE_FORMAT, formatId)
    }

    override fun goToCheckout(
        productPackageVO: ProductPackage,
        configVO: Config,
        packagesAndSubscription: PackageAndSubscriptionVO
    ) {
        // No backend call here. It records an UPGRADE step with the current package, which
        // buildPurchaseTrackingLabel later uses as the old side.
        purchaseResponse.postValue(
            PackageAndConfig(
                productPackageVO,
                configVO,
                ProcessType.PROCESS_UPGRADE,
                packagesAndSubscription
            )
        )
    }

    override fun hideLoading() {
        // Posts true to loadingVisible, the object observeCanCancel returns.
        loadingVisible.postValue(true)
    }

    override fun observeCanCancel(): MutableLiveData<Boolean> {
        return loadingVisible
    }

    override fun observeCanReactivate(): MutableLiveData<Boolean> {
        return paywallVisible
    }

    override fun cancelSubscription(subscriptionId: String?) {
        // A null id posts ERROR_CANCEL_SUBSCRIPTION with no backend call. A valid response is
        // paired with the id on paymentResult, while a missing payment method goes to errorLive
        // instead.
        subscriptionId?.let { id ->
            disposables.add(
                purchasesUseCase.getSubscriptionByOffer(id)
                    .map {subscriptionResponseMapper.map(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe({
                        if (isPaymentMethodValid(it)) {
                            paymentResult.postValue(Pair(it, id))
                        }
                    }) {
                        errorLive.postValue(ErrorData(ErrorType.ERROR_CANCEL_SUBSCRIPTION))
                    })
        } ?: errorLive.postValue(ErrorData(ErrorType.ERROR_CANCEL_SUBSCRIPTION))
    }

    override fun showPaymentOptions(){
        // Posts true to paywallVisible, which observeCanReactivate and paymentTimer return.
        paywallVisible.postValue(true)
    }

    override fun showNoConnection() {
        // Loads the CMP wall packages with no id and the premium-only flag false, and records that
        // request for reloadPackages.
        loadPackagesByType(PackageType.PACKAGE_TYPE_CMP_WALL, null, false)
    }

    override fun observeCrossgrade(): MutableLiveData<CrossgradeData> {
        return crossgradeData
    }

    override fun observePackageAndConfig(): MutableLiveData<PackageAndConfig> {
        return purchaseResponse
    }

    override fun observeSubscriptionPair(): MutableLiveData<Pair<PackageAndSubscriptionVO, Config>> {
        return upgradeResult
    }

    override fun showError(error: NativeSubscriptionError) {
        // Every listed code maps to its own int, so the posted value is always error.type.int.
        errorCodeLive.postValue(when(error.type){
            NativeSubscriptionError.SubscriptionErrorCode.PURCHASE_NOT_FOUND -> error.type.int
            NativeSubscriptionError.SubscriptionErrorCode.SUBSCRIPTION_NOT_FOUND -> error.type.int
            NativeSubscriptionError.SubscriptionErrorCode.PACKAGE_NOT_FOUND -> error.type.int
            NativeSubscriptionError.SubscriptionErrorCode.ALREADY_SUBSCRIBED -> error.type.int
            NativeSubscriptionError.SubscriptionErrorCode.CHECK_ELIGIBILITY_FAILED -> error.type.int
            NativeSubscriptionError.SubscriptionErrorCode.MISSING_FIELD -> error.type.int
            NativeSubscriptionError.SubscriptionErrorCode.USER_CONFLICT -> error.type.int
            NativeSubscriptionError.SubscriptionErrorCode.AMAZON_ALREADY_SUBSCRIBED -> error.type.int
            NativeSubscriptionError.SubscriptionErrorCode.UNKNOWN -> error.type.int
            NativeSubscriptionError.SubscriptionErrorCode.ERROR_AMAZON_SUBSCRIPTION_CANCEL_NOT_AVAILABLE -> error.type.int
            NativeSubscriptionError.SubscriptionErrorCode.ERROR_AMAZON_SUBSCRIPTION_CROSSGRADE_NOT_AVAILABLE -> error.type.int
            NativeSubscriptionError.SubscriptionErrorCode.ERROR_AMAZON_SUBSCRIPTION_REACTIVATE_NOT_AVAILABLE -> error.type.int
        })
    }

    override fun showMessageRes(idResource: Int) {
        // Shares errorCodeLive with showError, so a string resource id goes out on the same stream
        // as error codes.
        errorCodeLive.postValue(idResource)
    }


    override fun observePurchaseResult(): MutableLiveData<Pair<PackageSubscriptionResponse, String>> {
        return reactivateResult
    }

    override fun showCrossgrade(crossgradeData: CrossgradeData) {
        // Posts into the public crossgradeData, which observeCrossgrade returns.
        this.crossgradeData.postValue(crossgradeData)
    }

    override fun setShowNovels(getOnlyPremiumPackages: Boolean) {
        // Loads with no type and no id, so only the premium-only flag varies this request.
        loadPackagesByType(null, null, getOnlyPremiumPackages)
    }

    override fun showErrorType(errorType: ErrorData) {
        errorLive.postValue(errorType)
    }

    override fun observeRestoreResult(): MutableLiveData<Pair<PackageSubscriptionResponse, String>> {
        return cancelResult
    }

    override fun showPackages(packagesAndSubscriptions: List<PackageAndSubscriptionVO>) {
        // Stores the list that selectOption searches later.
        packagesList.postValue(packagesAndSubscriptions)
    }

    override fun manageSubscriptionError(
        response: PackageSubscriptionResponse?,
        id: String,
        packagesAndSubscriptions: List<PackageAndSubscriptionVO>?,
        processType: ProcessType?
    ): PurchaseError {
        // Maps a failed response code to a PurchaseError, with a null response or any unlisted
        // code giving the unknown error. For a third-party refusal, the id picks the subscription
        // whose store names the error.
        return when (response?.code) {
            PurchaseResult.RECENTLY_REACTIVATED_SUBSCRIPTION -> {
                PurchaseError.PURCHASE_CANCEL_SUBSCRIPTION_RECENTLY_REACTIVATED
            }
            PurchaseResult.THIRDPARTY_SUBSCRIPTION_CANNOT_BE_CANCELLED -> {
                mapThirdPartyToCancelError(
                    findSubscriptionNameById(
                        id,
                        packagesAndSubscriptions
                    )
                )
            }
            PurchaseResult.PAYMENT_METHOD_NOT_FOUND -> {
                // The same backend code splits by step. Only a crossgrade gets the crossgrade
                // variant, and a null processType, as resolvePurchaseError passes, gets the
                // reactivate one.
                if (processType == ProcessType.PROCESS_CROSSGRADE) {
                    PurchaseError.PURCHASE_CROSSGRADE_PAYMENT_METHOD_NOT_FOUND
                } else {
                    PurchaseError.PURCHASE_REACTIVATE_SUBSCRIPTION_PAYMENT_METHOD_NOT_FOUND
                }
            }
            else -> {
                PurchaseError.PURCHASE_UNKNOWN_ERROR
            }
        }
    }

    override fun observeStep(): MutableLiveData<Int> {
        return errorCodeLive
    }

    override fun clearState() {
        disposables.add(
            checkoutUseCase.getIpLocation()
                .map { it.locationCode ?: "ES" }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe({
                    notSpainLocation.postValue("ES" != it)
                }) {
                    notSpainLocation.postValue(false)
                }
        )
    }

    override fun observePurchaseSucceed(): MutableLiveData<PackageAndConfig> {
        return purchaseSucceedResponse
    }

    override fun observeIsPending(): MutableLiveData<Boolean> {
        return crossgradeEnabled
    }

    override fun onPurchaseSucceed(purchaseSucceedResponse: PackageAndConfig) {
        // Starts the refresh of stored user purchases and posts the success right away, without
        // waiting for that refresh to finish.
        updateUserPackages()
        this.purchaseSucceedResponse.postValue(purchaseSucceedResponse)
    }

    override fun selectPackage(packageId: String) {
        disposables.add(
            checkoutUseCase.checkUserPurchase(packageId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe({ crossgradeEnabled.postValue(it)
                }) {
                    crossgradeEnabled.postValue(false)
                })
    }

    override fun observePendingId(): MutableLiveData<Pair<String, String>> {
        return channelPackage
    }

    override fun updateSubscription(
        id: String,
        packagesAndSubscriptionVO: PackageAndSubscriptionVO?
    ) {
        disposables.add(
            purchasesUseCase.getPackageByOffer(id)
                .map { subscriptionResponseMapper.map(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe({
                    if (isPaymentMethodValid(it)) {
                        trackReactivateConfirmation(packagesAndSubscriptionVO)
                        reactivateResult.postValue(Pair(it, id))
                    }
                }) {
                    Logger2.e(it)
                    errorLive.postValue(ErrorData(ErrorType.ERROR_REACTIVATE_SUBSCRIPTION))
                })
    }

    override fun getError(): MutableLiveData<ErrorData> {
        return errorLive
    }

    override fun observePackagesList(): MutableLiveData<Pair<String, List<PackageAndSubscriptionVO>>> {
        return packagesAndSubscriptions
    }

    override fun startPurchase(productPackageVO: ProductPackage, configVO: Config) {
        // A plain buy carries no current subscription, so no old package is available for
        // tracking.
        purchaseResponse.postValue(PackageAndConfig(productPackageVO, configVO, ProcessType.PROCESS_BUY))
    }

    override fun hideNovels() {
        // Loads profile packages with no id and records that request for reloadPackages.
        loadPackagesByType(PackageType.PACKAGE_TYPE_PROFILE, null, false)
    }

    override fun observeSubscriptions(): MutableLiveData<List<PackageAndSubscriptionVO>> {
        return packagesList
    }

    override fun selectOption(optionId: Long) {
        // Reads the list's current value. postValue applies on the main thread later, so a list
        // posted by showPackages just before this call may not be visible yet.
        packagesList.value?.forEach {
            // The Long id is compared as text: optionId 42 matches a config with id "42". Each
            // package holding a match posts its own purchase.
            if (it.productPackage.configs.any { it.id == "$optionId" }){
                val packaging = it.productPackage
                val option =  it.productPackage.configs.first { it.id == "$optionId" }
                startPurchase(packaging, option)
            }
        }
    }

    override fun requestPackage(id: String) {
        disposables.add(
            purchasesUseCase.getOfferSubscriptionResponse(id)
                .map { subscriptionResponseMapper.map(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe({
                    if (isPaymentMethodValid(it)) {
                        cancelResult.postValue(Pair(it, id))
                    }
                }) {
                    Logger2.e(it)
                    errorLive.postValue(ErrorData(ErrorType.ERROR_CANCEL_SUBSCRIPTION))
                })
    }

    override fun startCrossgrade(
        productPackageVO: ProductPackage,
        configVO: Config,
        packagesAndSubscription: PackageAndSubscriptionVO
    ){
        // Records a DOWNGRADE step together with the current package, used later as the old side
        // of the tracking label.
        purchaseResponse.postValue(PackageAndConfig(productPackageVO, configVO, ProcessType.PROCESS_DOWNGRADE, packagesAndSubscription))
    }

    override fun onCleared() {
        // clear disposes the current subscriptions, and dispose makes any later add dispose its
        // subscription at once, so callbacks cannot post after clearing.
        disposables.clear()
        disposables.dispose()
        super.onCleared()
    }

    override fun observeRestorePending(): MutableLiveData<Pair<PackageSubscriptionResponse, String>> {
        return paymentResult
    }

    override fun purchaseSubscription(
        purchaseSubscriptionVO: PurchaseSubscription,
        productPackageVO: ProductPackage,
        configVO: Config,
        crossgradeType: CrossgradeType
    ) {
        // The payment step is tracked before the id check, so it is recorded even when the id is
        // null and no request is sent.
        trackCrossgradePayment(purchaseSubscriptionVO, productPackageVO, configVO)
        // A null subscription id posts ERROR_CROSSGRADE without a backend call.
        purchaseSubscriptionVO.id?.let {
            disposables.add(
                purchasesUseCase.crossgradeSubscription(
                    it,
                    productPackageVO.productId,
                    configVO.id,
                    crossgradeType
                )
                    .map { subscriptionResponseMapper.map(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe({
                        if (isPaymentMethodValid(it)) {
                            trackCrossgradeConfirmation(purchaseSubscriptionVO, productPackageVO, configVO)
                            // The result pairs the newly chosen package with the subscription
                            // object passed in, along with the chosen config.
                            upgradeResult.postValue(
                                Pair(
                                    PackageAndSubscriptionVO(productPackageVO, purchaseSubscriptionVO),
                                    configVO
                                )
                            )
                        }
                    }) {
                        Logger2.e(it)
                        errorLive.postValue(ErrorData(ErrorType.ERROR_CROSSGRADE))
                    })
        } ?: errorLive.postValue(ErrorData(ErrorType.ERROR_CROSSGRADE))
    }

    override fun onSubscriptionByPendingEvent(subscriptionByPendingEvent: PackageAndSubscriptionVO?) {
        // Needs the subscription, its id and its package id. Whichever is missing first posts
        // ERROR_CROSSGRADE, once, with no backend call. A valid response lands on paymentResult,
        // the same stream cancelSubscription uses.
        subscriptionByPendingEvent?.subscription?.let { subscription ->
            subscription.id?.let { subscriptionId ->
                subscription.packageId?.let { packageId ->
                    disposables.add(
                        purchasesUseCase.purchaseSubscriptionPackage(subscriptionId, packageId)
                            .map {subscriptionResponseMapper.map(it) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io()).subscribe({
                                if (isPaymentMethodValid(it)) {
                                    paymentResult.postValue(Pair(it, subscriptionId))
                                }
                            }) {
                                Logger2.e(it)
                                errorLive.postValue(ErrorData(ErrorType.ERROR_CROSSGRADE))
                            })
                } ?: errorLive.postValue(ErrorData(ErrorType.ERROR_CROSSGRADE))
            } ?: errorLive.postValue(ErrorData(ErrorType.ERROR_CROSSGRADE))
        } ?: errorLive.postValue(ErrorData(ErrorType.ERROR_CROSSGRADE))
    }

    override fun checkEligibility(
        productPackage: ProductPackage,
        configVO: Config
    ) {
        // A crossgrade step carries no current subscription; the crossgrade label takes its old
        // period from the PurchaseSubscription passed to purchaseSubscription instead.
        purchaseResponse.postValue(PackageAndConfig(productPackage, configVO, ProcessType.PROCESS_CROSSGRADE))
    }

    override fun selectChannel(channelId: String?) {
        // Loads channel packages for this id; a null or empty id posts the requires-subscription
        // error.
        loadPackagesForId(PackageType.PACKAGE_TYPE_CHANNEL, channelId)
    }

    override fun requestTvPackage(
        packageId: String?,
        isAndroidTv: Boolean
    ) {
        // A null id posts ERROR_CANCEL_SUBSCRIPTION. Otherwise the promo URL for the device kind
        // gets the user id as rec and the package id as paq, and is posted with the package id.
        packageId?.let { id ->
            disposables.add(
                Observable.zip<UserDataBO, String, String>(
                    accountUseCase.getUserData(),
                    purchasesUseCase.getAndroidTvPromo(isAndroidTv),
                    BiFunction { t1: UserDataBO, t2: String -> buildPackageUrl(t2, id, t1) }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe({
                    channelPackage.postValue(Pair(it, id))
                }) {
                    Logger2.e(it)
                    errorLive.postValue(ErrorData(ErrorType.ERROR_CANCEL_SUBSCRIPTION))
                })
        } ?: errorLive.postValue(ErrorData(ErrorType.ERROR_CANCEL_SUBSCRIPTION))
    }

    override fun observeIsAndroidTv(): MutableLiveData<Boolean> {
        // Returns the location flag that clearState sets.
        return notSpainLocation
    }

    private fun trackCrossgradeConfirmation(
        purchaseSubscriptionVO: PurchaseSubscription,
        productPackageVO: ProductPackage,
        configVO: Config
    ) {
        // The package type comes from the title and product name. The label may be null when no
        // matching step or old subscription is stored.
        val packageType = FunnelKeys.PackageType.fromTitles(
            productPackageVO.title,
            productPackageVO.productName
        )
        val packageLabel = buildPurchaseTrackingLabel(packageType, configVO, purchaseSubscriptionVO)
        launchMgr.trackPackageSelection(
            packageType,
            configVO.formatLabel(),
            productPackageVO.productId,
            FunnelTracker().purchaseConfirmation(FunnelKeys.AccessPoint.USER_ZONE),
            "actualizar_cuenta:paso3:confirmacion",
            purchaseSubscriptionVO.id,
            packageLabel
        )
    }

    private fun trackCrossgradePayment(
        purchaseSubscriptionVO: PurchaseSubscription,
        productPackageVO: ProductPackage,
        configVO: Config
    ) {
        // Same fields as the confirmation tracking minus the change label, with the payment step
        // in place of the confirmation step.
        launchMgr.trackPackageSelection(
            FunnelKeys.PackageType.fromTitles(
                productPackageVO.title,
                productPackageVO.productName
            ),
            configVO.formatLabel(),
            productPackageVO.productId,
            FunnelTracker().purchasePayment(FunnelKeys.AccessPoint.USER_ZONE),
            "actualizar_cuenta:paso2:pago",
            purchaseSubscriptionVO.id
        )
    }

    private fun trackReactivateConfirmation(packagesAndSubscriptionVO: PackageAndSubscriptionVO?) {
        // A null value tracks nothing. A missing subscription name is sent as an empty string.
        packagesAndSubscriptionVO?.let {
            launchMgr.trackReactivation(
                FunnelKeys.PackageType.fromTitles(
                    it.productPackage.title,
                    it.productPackage.productName
                ),
                it.subscription?.name.orEmpty(),
                it.productPackage.productId,
                FunnelTracker()
                    .apply { updateAccessPoint(FunnelKeys.AccessPoint.USER_ZONE) }
                    .reactivateSubscription(),
                "reactivar_suscripcion:paso2:confirmacion",
                it.subscription?.id
            )
        }
    }

    private fun updateUserPackages() {
        // Fetches the user, then deletes the stored purchases for the user's email. Completion and
        // failure are only logged, and nothing is posted.
        disposables.add(accountUseCase.getUserData()
            .flatMapCompletable {
                purchasesUseCase.deleteUserPurchases(it.email!!)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { logPackagesUpdated() },
                { Logger2.d("update packages error") }
            ))
    }

    private fun logPackagesUpdated() {
        Logger2.d("update packages completion")
    }

    /*
     * The subscriptions screen names the steps above by what they do for it. Each member below is
     * that screen's name for the step it starts or the result it observes.
     */

    /** The user id and package list of the last load; the pending-downgrade search reads it. */
    val downgradeResult: MutableLiveData<Pair<String, List<PackageAndSubscriptionVO>>>
        get() = packagesAndSubscriptions

    /** A purchase went through (observePurchaseSucceed). */
    val purchaseSucceed: MutableLiveData<PackageAndConfig>
        get() = purchaseSucceedResponse

    /** A crossgrade was accepted by the backend: the new package and the config bought. */
    val crossgradeSucceed: MutableLiveData<Pair<PackageAndSubscriptionVO, Config>>
        get() = upgradeResult

    /** The backend's answer to a package request, with the id it was asked for. */
    val purchaseResult: MutableLiveData<Pair<PackageSubscriptionResponse, String>>
        get() = cancelResult

    /** The survey link built for the cancelled package, with that package's id. */
    val cancelSurvey: MutableLiveData<Pair<String, String>>
        get() = channelPackage

    /** A string resource to show as the payment error. */
    val errorTextId: MutableLiveData<Int>
        get() = errorCodeLive

    /** The payment step ended and the screen may show its content again. */
    val paymentTimer: MutableLiveData<Boolean>
        get() = paywallVisible

    /** A subscription change or cancellation was accepted by the backend. */
    val subscriptionChanged: MutableLiveData<Pair<PackageSubscriptionResponse, String>>
        get() = paymentResult

    /** Whether the chosen package goes on to the marketing page (true) or straight to payment. */
    val nextStep: MutableLiveData<Boolean>
        get() = crossgradeEnabled

    /** The annual offer page to show; true outside Spain (the international offer). */
    val annualOffer: MutableLiveData<Boolean>
        get() = notSpainLocation

    /** A reactivation was accepted by the backend. */
    val reactivateSucceed: MutableLiveData<Pair<PackageSubscriptionResponse, String>>
        get() = reactivateResult

    /**
     * Delegates to setShowNovels: no type and no id, only the premium-only flag.
     */
    fun loadPackages(getOnlyPremiumPackages: Boolean) = setShowNovels(getOnlyPremiumPackages)

    /** The packages the consent wall offers. */
    fun loadCmpPackages() = showNoConnection()

    /** Repeats the last package request. */
    fun reloadPackages() {
        // Before any load this is (null, null, false), which is the same request as
        // loadPackages(false).
        val (type, id, getOnlyPremiumPackages) = lastPackagesRequest
        loadPackagesByType(type, id, getOnlyPremiumPackages)
    }

    /**
     * Posts the resource id on errorCodeLive, the stream errorTextId returns.
     */
    fun showThirdPartyError(idResource: Int) = showMessageRes(idResource)

    /**
     * Posts the error's int code on errorCodeLive.
     */
    fun onNativeSubscriptionError(error: NativeSubscriptionError) = showError(error)

    /** Cancels the scheduled change of a subscription: the pending package is bought back. */
    fun cancelDowngrade(subscriptionByPendingEvent: PackageAndSubscriptionVO?) =
        onSubscriptionByPendingEvent(subscriptionByPendingEvent)

    /**
     * The same backend change for a subscription billed by Google, found by its id in the last
     * list; an id that is not listed gives the crossgrade error.
     */
    fun changeGoogleSubscription(subscriptionId: String) =
        onSubscriptionByPendingEvent(packagesAndSubscriptions.value?.second?.firstOrNull { it.subscription?.id == subscriptionId })

    /** Checks where the user is, so that the matching annual offer is shown. */
    fun goToMarketingPage() = clearState()

    /**
     * Records a BUY step without a current subscription.
     */
    fun buyPackage(productPackageVO: ProductPackage, configVO: Config) = startPurchase(productPackageVO, configVO)

    /**
     * Records a CROSSGRADE step without a current subscription.
     */
    fun crossgradePackage(productPackageVO: ProductPackage, configVO: Config) = checkEligibility(productPackageVO, configVO)

    /**
     * Records an UPGRADE step; currentPackage becomes the old side of the later tracking label.
     */
    fun upgradePackage(productPackageVO: ProductPackage, configVO: Config, currentPackage: PackageAndSubscriptionVO) =
        goToCheckout(productPackageVO, configVO, currentPackage)

    /**
     * Records a DOWNGRADE step; currentPackage becomes the old side of the later tracking label.
     */
    fun downgradePackage(productPackageVO: ProductPackage, configVO: Config, currentPackage: PackageAndSubscriptionVO) =
        startCrossgrade(productPackageVO, configVO, currentPackage)

    /**
     * Runs the reactivation request; its result arrives on reactivateSucceed or errorLive.
     */
    fun reactivateSubscription(subscriptionId: String, packagesAndSubscriptionVO: PackageAndSubscriptionVO?) =
        updateSubscription(subscriptionId, packagesAndSubscriptionVO)

    /** The purchase error a failed package request stands for. */
    fun resolvePurchaseError(
        response: PackageSubscriptionResponse?,
        id: String,
        packagesAndSubscriptions: List<PackageAndSubscriptionVO>?
    ): PurchaseError = manageSubscriptionError(response, id, packagesAndSubscriptions, null)

    /** Builds the confirmation link of a bought package for this kind of device. */
    fun confirmPurchase(packageId: String?, isAndroidTv: Boolean) = requestTvPackage(packageId, isAndroidTv)
}
