/*
 * Declares what a subscriptions screen must provide: error display with an observable error
 * holder, a navigation event stream, entry points for the subscription, package change, detail,
 * summary and payment flows, and funnel analytics tracking. Most flow methods take the matched
 * package-and-subscription value, the Config and a FunnelTracker, so the caller carries tracking
 * context into each step.
 */
package com.dorroria.atresplayer.tv.ui.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.event.FunnelKeys.AccessPoint
import app.analytics.event.FunnelKeys.FunnelValue
import app.analytics.event.FunnelTracker
import app.model.Config
import app.model.ErrorData
import app.model.PackagesAndSubscriptionVO as PackageAndSubscription
import app.model.ProcessType
import app.model.ProductPackage
import app.model.SubscriptionEvent

interface SubscriptionsView {

    fun showError(error: ErrorData)

    /**
     * Exposed as MutableLiveData, so both the implementer and any holder of the view can post new
     * errors to observers.
     */
    val error: MutableLiveData<ErrorData>

    fun hideLoading()

    /**
     * Typed as LiveData<Any>, so observers must check each event's type before acting on it.
     */
    fun getNavigationEvents(): LiveData<Any>

    /**
     * Returns the resulting SubscriptionEvent directly rather than through the navigation stream.
     */
    fun requestProcess(type: ProcessType, packageId: String): SubscriptionEvent

    fun openLinkForPackage(
            packageMatch: PackageAndSubscription,
            configVO: Config,
            funnelMetadata: FunnelTracker,
            linkName: String
    )

    fun openLinkedPage(
            packageMatch: PackageAndSubscription,
            configVO: Config,
            funnelMetadata: FunnelTracker,
            linkName: String
    )

    fun changeSubscriptionPackage(
            funnelMetadata: FunnelTracker,
            subscriptionId: String,
            newPackage: ProductPackage,
            configVO: Config
    )

    /**
     * Unlike the other flow entry points, it takes no package, only the Config and the funnel
     * context.
     */
    fun startSubscriptionFlow(
            configVO: Config,
            funnelMetadata: FunnelTracker

    )

    fun openNewSubscriptionFlow(
            packageMatch: PackageAndSubscription,
            configVO: Config,
            funnelMetadata: FunnelTracker,
            linkName: String
    )

    /**
     * Identifies the package only by its id string.
     */
    fun openSubscriptionDetail(funnelMetadata: FunnelTracker, packageId: String)

    fun showPackageSummary(
            packageMatch: PackageAndSubscription,
            configVO: Config,
            funnelMetadata: FunnelTracker
    )

    fun showErrorMessage(message: String)

    /**
     * Carries the funnel context and link name along with the error, unlike showError and
     * showErrorMessage.
     */
    fun showSubscriptionError(error: ErrorData, funnelMetadata: FunnelTracker, linkName: String)

    fun trackFunnelEvent(funnelKey: FunnelValue, linkName: String)

    /**
     * Tracks the cancellation of the current package with the funnel given.
     */
    fun trackCancelSubscription(funnelMetadata: FunnelTracker, linkName: String)

    fun trackAccessPoint(accessPoint: AccessPoint, linkName: String)

    /**
     * Returns a Boolean answer for the given match instead of starting a flow.
     */
    fun isPackageUpgradable(packageMatch: PackageAndSubscription): Boolean

    fun showOldPackageDialog(packageMatch: PackageAndSubscription, funnelMetadata: FunnelTracker)

    /**
     * Takes a ProductPackage directly rather than the matched pair, with an AccessPoint value as
     * the third argument.
     */
    fun goToPackagePayment(
            mPackage: ProductPackage,
            configVO: Config,
            exchangePackage: AccessPoint
    )

    fun goToWebPayment(
            packageMatch: PackageAndSubscription,
            configVO: Config,
            funnelMetadata: FunnelTracker,
            linkName: String
    )
}
