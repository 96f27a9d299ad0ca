/*
 * Defines the contract between payment screens and the object that drives a subscription flow.
 * Command methods cover choosing a package, format, channel or option, checking eligibility,
 * buying, crossgrading, cancelling and reporting errors. Each observe method hands back
 * MutableLiveData that screens watch for step, loading, success, pending and result state. Because
 * the holders are mutable, callers can post values as well as read them.
 */
package com.dorroria.atresplayer.tv.ui.payment

import androidx.lifecycle.MutableLiveData
import app.model.Config
import app.model.CrossgradeData
import app.model.ErrorData
import app.model.PackagesAndSubscriptionVO as PackageAndSubscription
import app.model.PackageSubscriptionResponse
import app.model.ProcessType
import app.model.ProductPackage
import app.model.PurchaseError
import app.model.PurchaseSubscription
import com.velrilix.atresplayercore.usecase.entity.CrossgradeType

interface PaymentView {
    fun selectFormat(formatId: String?)

    fun showError(error: NativeSubscriptionError)

    fun showErrorType(errorType: ErrorData)

    fun showPaymentOptions()

    fun showNoConnection()

    fun showMessageRes(idResource: Int)

    fun clearState()

    fun requestPackage(packageId: String)

    fun requestTvPackage(packageId: String?, isAndroidTv: Boolean)

    fun selectPackage(id: String)

    fun selectChannel(channelId: String?)

    fun selectOption(optionId: Long)

    fun cancelSubscription(subscriptionId: String?)

    fun checkEligibility(productPackageVO: ProductPackage, configVO: Config)

    fun startPurchase(productPackageVO: ProductPackage, configVO: Config)

    /**
     * Crossgrade and checkout both need a non-null existing subscription, whereas
     * updateSubscription accepts null.
     */
    fun startCrossgrade(productPackageVO: ProductPackage, configVO: Config, packagesAndSubscription: PackageAndSubscription)

    fun goToCheckout(productPackageVO: ProductPackage, configVO: Config, packagesAndSubscription: PackageAndSubscription)

    fun updateSubscription(id: String, packagesAndSubscriptionVO: PackageAndSubscription?)

    fun setShowNovels(showNovels: Boolean)

    fun hideNovels()

    fun showPackages(packagesAndSubscriptions: List<PackageAndSubscription>)

    fun showCrossgrade(crossgradeData: CrossgradeData)

    fun observeStep(): MutableLiveData<Int>

    fun observePackageAndConfig(): MutableLiveData<PackageAndConfig>

    /**
     * Emits a subscription together with the config it belongs to.
     */
    fun observeSubscriptionPair(): MutableLiveData<Pair<PackageAndSubscription, Config>>

    fun observeIsSuccess(): MutableLiveData<Boolean>

    fun observePackagesList(): MutableLiveData<Pair<String, List<PackageAndSubscription>>>

    fun observeSubscriptions(): MutableLiveData<List<PackageAndSubscription>>

    fun observeIsLoading(): MutableLiveData<Boolean>

    fun onSubscriptionByPendingEvent(subscriptionByPendingEvent: PackageAndSubscription?)

    fun getError(): MutableLiveData<ErrorData>

    /**
     * Takes the same PackageAndConfig type that observePurchaseSucceed emits.
     */
    fun onPurchaseSucceed(purchaseSucceedResponse: PackageAndConfig)

    fun hideLoading()

    fun observeCanCancel(): MutableLiveData<Boolean>

    fun observeCanReactivate(): MutableLiveData<Boolean>

    fun observeCrossgrade(): MutableLiveData<CrossgradeData>

    /**
     * The pair couples the response with a string, and the two restore observers use the same
     * shape.
     */
    fun observePurchaseResult(): MutableLiveData<Pair<PackageSubscriptionResponse, String>>

    fun observePurchaseSucceed(): MutableLiveData<PackageAndConfig>

    fun observeIsPending(): MutableLiveData<Boolean>

    fun observeIsAndroidTv(): MutableLiveData<Boolean>

    fun observePendingId(): MutableLiveData<Pair<String, String>>

    fun observeRestoreResult(): MutableLiveData<Pair<PackageSubscriptionResponse, String>>

    fun observeRestorePending(): MutableLiveData<Pair<PackageSubscriptionResponse, String>>

    /**
     * Unlike startPurchase, this carries the purchase details and a CrossgradeType as well as the
     * package and config.
     */
    fun purchaseSubscription(purchaseSubscriptionVO: PurchaseSubscription,
                             productPackageVO: ProductPackage,
                             configVO: Config,
                             crossgradeType: CrossgradeType)

    /**
     * Turns a failed or missing response into a PurchaseError. The subscriptions list may be null,
     * and processType may be omitted, in which case it defaults to null.
     */
    fun manageSubscriptionError(response: PackageSubscriptionResponse?,
                               id: String,
                               packagesAndSubscriptions: List<PackageAndSubscription>?,
                               processType: ProcessType? = null): PurchaseError
}
