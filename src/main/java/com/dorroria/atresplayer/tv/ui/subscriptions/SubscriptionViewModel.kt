/*
 * Reports subscription-flow analytics for a TV subscriptions screen and resolves the header logo
 * by whether the user is premium. Entry points such as openLinkForPackage, goToWebPayment and
 * showPackageSummary store the chosen package, config, package type and funnel in companion
 * fields. Later steps, such as openSubscriptionDetail, changeSubscriptionPackage and
 * showOldPackageDialog, read those fields back and pass them to AppConfig tracking calls. A step
 * therefore needs an earlier call that set every field it reads, or the lateinit access throws.
 * requestProcess maps a process type and package id to a SubscriptionEvent, and
 * getNavigationEvents zips two use-case streams into a logo URI LiveData.
 */
package com.dorroria.atresplayer.tv.ui.subscriptions

import app.analytics.event.FunnelKeys
import app.analytics.event.FunnelKeys.AccessPoint
import app.analytics.event.FunnelKeys.FunnelValue
import app.analytics.event.FunnelKeys.PackageType
import app.analytics.event.FunnelTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.velrilix.atresplayercore.usecase.entity.ChannelPropertyBO
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import logging.Logger2
import app.model.Config
import app.model.ErrorData
import app.model.PackagesAndSubscriptionVO as PackageAndSubscription
import app.model.ProcessType
import app.model.ProductPackage
import app.model.SubscriptionEvent
import app.analytics.page.PageMetadata
import app.util2.ThirdPartyStore
import app.util2.logError
import javax.inject.Inject

/**
 * Implements SubscriptionsView and also offers wrapper methods under other names that forward to
 * those overrides; the Rx subscription in disposables belongs to each instance, while the
 * selection state is process-wide.
 */
class SubscriptionViewModel @Inject constructor(
    private val launchMgr: AppConfig,
    private val accountUseCase: UserSessionUseCase,
    private val channelUseCase: ChannelUseCase
): ViewModel(), SubscriptionsView {

    companion object {
        // Kept in the companion so the current selection is shared by all instances
        private lateinit var currentConfigVO: Config

        /**
         * Set by every method that receives a package; each tracking call reads productId from it.
         */
        private lateinit var currentPackage: ProductPackage

        private val TAG = SubscriptionViewModel::class.java.name

        /**
         * The only companion field with an initial value, so showErrorMessage can read it before
         * any flow has started.
         */
        private var currentFunnel = FunnelTracker()
        /**
         * Set only in openLinkForPackage, openLinkedPage, goToWebPayment and showPackageSummary;
         * openNewSubscriptionFlow and goToPackagePayment leave it as it was, so later steps read
         * the type from an earlier selection.
         */
        private lateinit var currentPackageValue: PackageType

    }

    /**
     * Takes no package id, so every package maps to the same event.
     */
    private fun cancelDowngradeEvent() =
        SubscriptionEvent.CANCEL_DOWNGRADE_NATIONAL

    private fun buildPackageChange(oldPackage: ProductPackage, period: String): String {
        // The old package's type is derived from its title and product name, in the same way the
        // current type is derived in the entry points.
        val oldPacakgeValue = FunnelKeys.PackageType.fromTitles(oldPackage.title, oldPackage.productName).value
        // Arguments go in the order period, old type value, current config label, current type
        // value, so it reads currentConfigVO and currentPackageValue, and both must already be
        // set.
        return FunnelTracker.joinPackageChange(period, oldPacakgeValue, currentConfigVO.label,
                    currentPackageValue.value)
    }

    /**
     * Only three ids are matched; any other id, including an empty one, falls to the NATIONAL_PLUS
     * variant, so "999" gives UPGRADE_NATIONAL_PLUS.
     */
    private fun upgradeEventFor(packageId: String): SubscriptionEvent {
        return when (packageId) {
            "1706986" -> SubscriptionEvent.UPGRADE_NOVA
            "862777" -> SubscriptionEvent.UPGRADE_NATIONAL
            "875560" -> SubscriptionEvent.UPGRADE_INTERNATIONAL
            else -> SubscriptionEvent.UPGRADE_NATIONAL_PLUS
        }
    }

    /**
     * Same id table as upgradeEventFor; requestProcess(PROCESS_BUY, "862777") returns
     * CONFIRMATION_SUSCRIPTION_SELECTION_NATIONAL.
     */
    private fun confirmationEventFor(packageId: String): SubscriptionEvent {
        return when (packageId) {
            "1706986" -> SubscriptionEvent.CONFIRMATION_SUSCRIPTION_SELECTION_NOVA
            "862777" -> SubscriptionEvent.CONFIRMATION_SUSCRIPTION_SELECTION_NATIONAL
            "875560" -> SubscriptionEvent.CONFIRMATION_SUSCRIPTION_SELECTION_INTERNATIONAL
            else -> SubscriptionEvent.CONFIRMATION_SUSCRIPTION_SELECTION_NATIONAL_PLUS
        }
    }

    /**
     * Same id table again, for PROCESS_REACTIVATE.
     */
    private fun reactivateEventFor(packageId: String): SubscriptionEvent {
        return when (packageId) {
            "1706986" -> SubscriptionEvent.REACTIVATE_NOVA
            "862777" -> SubscriptionEvent.REACTIVATE_NATIONAL
            "875560" -> SubscriptionEvent.REACTIVATE_INTERNATIONAL
            else -> SubscriptionEvent.REACTIVATE_NATIONAL_PLUS
        }
    }

    /**
     * Holds the logo subscription from getNavigationEvents so onCleared can cancel it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Returned through the error property, so every observer gets this single instance.
     */
    private val errorLiveData = MutableLiveData<ErrorData>()

    /**
     * Replaces the stored config and funnel but reuses the package and type from an earlier entry
     * point, then tracks the payment step.
     */
    override fun startSubscriptionFlow(
        configVO: Config,
        funnel: FunnelTracker
    ) {
        currentFunnel = funnel
        currentConfigVO = configVO
        launchMgr.trackPackageSelection(
            currentPackageValue,
            currentConfigVO.formatLabel(),
            currentPackage.productId,
            currentFunnel,
            "actualizar_cuenta:paso2:pago"
        )
    }

    override fun showErrorMessage(error: String) {
        // Any exception from building or sending the metric is logged under TAG and not rethrown.
        try {
            // A missing "evar77" entry gives an empty href.
            val href = currentFunnel.hashValues["evar77"] ?: ""

            val metrics = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                    .setFunnelData(currentFunnel.hashValues)
                    .setErrorLinkName(error, href)

            launchMgr.trackFunnel("eventError", metrics)

        } catch (ex: Exception){
            Logger2.DebugLogger.tag(TAG).logException(ex)
        }

    }

    /**
     * oldConfig supplies only the period label; the new label is taken from the stored
     * currentConfigVO.
     */
    override fun changeSubscriptionPackage(
        funnel: FunnelTracker,
        subscriptionId: String,
        oldPackage: ProductPackage,
        oldConfig: Config
    ) {
        currentFunnel = funnel

        // Tracks the confirmation step with the subscription id and a package-change string that
        // joins the old and the current package.
        launchMgr.trackPackageSelection(
            currentPackageValue,
            currentConfigVO.formatLabel(),
            currentPackage.productId,
            currentFunnel,
            "actualizar_cuenta:paso3:confirmacion",
            subscriptionId,
            buildPackageChange(oldPackage, oldConfig.label)
        )
    }

    override fun trackFunnelEvent(
        funnelValue: FunnelValue,
        linkname: String
    ) {
        // Ignores any funnel passed in earlier and replaces the shared funnel with a new one from
        // funnelValue, so later steps read this one.
        currentFunnel = FunnelTracker().unsubscribeFunnel5(funnelValue)

        launchMgr.trackPackageCancelled(currentPackageValue,
            currentConfigVO.formatLabel(),
            currentPackage.productId,
            currentFunnel, linkname)
    }

    /**
     * Same cancellation event as trackFunnelEvent, but it keeps the caller's funnel instead of
     * building one.
     */
    override fun trackCancelSubscription(funnel: FunnelTracker, linkname: String) {
        currentFunnel = funnel

        launchMgr.trackPackageCancelled(currentPackageValue,
            currentConfigVO.formatLabel(),
            currentPackage.productId,
            currentFunnel, linkname)
    }

    override fun trackAccessPoint(accessPointValue: AccessPoint, subscriptionId: String) {
        // Builds a fresh confirmation funnel from the access point; currentPackageValue is not
        // read here.
        currentFunnel = FunnelTracker().proceedPurchaseConfirmation(accessPointValue)

        launchMgr.trackProductSubscription(currentFunnel,
            currentPackage,
            currentConfigVO,
            "suscripcion:paso3:confirmacion",
            subscriptionId)

        // The lambda reads currentConfigVO.price when it is invoked, not when it is passed in.
        launchMgr.trackSubscriptionConversion{
            MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                .addAmount(currentConfigVO.price.formatAmount())
                .addCurrency(currentConfigVO.price.getCurrency())
                .setSubscriptionId(subscriptionId)
        }
    }

    /**
     * Stores package, config and funnel and tracks the subscription step with the caller's link
     * name.
     */
    override fun openNewSubscriptionFlow(
        packageAndSubscriptionVO:
        PackageAndSubscription,
        configVO: Config,
        funnel: FunnelTracker,
        linkname: String
    ) {
        currentPackage = packageAndSubscriptionVO.productPackage
        currentConfigVO = configVO
        currentFunnel = funnel

        launchMgr.trackProductSubscription(funnel,
            currentPackage,
            currentConfigVO, linkname)
    }

    /**
     * Stores all four selection fields, including the derived package type, before tracking a
     * cancellation, so later steps that read currentPackageValue can run after it.
     */
    override fun openLinkForPackage(
        packageAndSubscriptionVO: PackageAndSubscription,
        configVO: Config,
        funnel: FunnelTracker,
        linkname: String
    ) {
        currentPackage = packageAndSubscriptionVO.productPackage
        currentConfigVO = configVO
        currentPackageValue = FunnelKeys.PackageType.fromTitles(currentPackage.title, currentPackage.productName)
        currentFunnel = funnel

        launchMgr.trackPackageCancelled(currentPackageValue,
            currentConfigVO.formatLabel(),
            currentPackage.productId,
            funnel, linkname)
    }

    /**
     * Same storing as openLinkForPackage, followed by a downgrade-cancel event whose last three
     * arguments are null.
     */
    override fun openLinkedPage(
        packageAndSubscriptionVO: PackageAndSubscription,
        configVO: Config,
        funnel: FunnelTracker,
        linkName: String
    ) {
        currentPackage = packageAndSubscriptionVO.productPackage
        currentPackageValue = PackageType.fromTitles(currentPackage.title, currentPackage.productName)
        currentConfigVO = configVO
        currentFunnel = funnel

        launchMgr.trackDowngradeCancel(
            currentPackageValue,
            currentConfigVO.formatLabel(),
            currentPackage.productId,
            currentFunnel,
            linkName,
            null,
            null,
            null)
    }

    /**
     * Reads every stored field; the link name marks the second reactivation step, after
     * showPackageSummary has tracked the first and stored the package.
     */
    override fun openSubscriptionDetail(funnel: FunnelTracker, subscriptionId: String) {
        currentFunnel = funnel

        launchMgr.trackReactivation(
            currentPackageValue, currentConfigVO.formatLabel(),
            currentPackage.productId,
            currentFunnel,
            "reactivar_suscripcion:paso2:confirmacion",
            subscriptionId
        )
    }


    /**
     * Stores the selection, derives the package type and tracks package selection with the
     * caller's link name.
     */
    override fun goToWebPayment(
        packageAndSubscriptionVO: PackageAndSubscription,
        configVO: Config,
        funnel: FunnelTracker,
        linkname: String
    ) {
        currentPackage = packageAndSubscriptionVO.productPackage
        currentPackageValue =
            PackageType.fromTitles(currentPackage.title, currentPackage.productName)
        currentConfigVO = configVO
        currentFunnel = funnel

        launchMgr.trackPackageSelection(
            currentPackageValue,
            currentConfigVO.formatLabel(),
            currentPackage.productId,
            funnel, linkname
        )
    }

    /**
     * The when has no else branch, so a new ProcessType constant stops it compiling until a branch
     * is added; PROCESS_CROSSGRADE, PROCESS_UPGRADE and PROCESS_DOWNGRADE all resolve through
     * upgradeEventFor.
     */
    override fun requestProcess(processType: ProcessType, packageId: String): SubscriptionEvent {
        return when (processType) {
            ProcessType.PROCESS_BUY -> {
                confirmationEventFor(packageId)
            }

            ProcessType.PROCESS_REACTIVATE -> {
                reactivateEventFor(packageId)
            }

            ProcessType.PROCESS_CANCEL_DOWNGRADE -> {
                cancelDowngradeEvent()
            }

            ProcessType.PROCESS_CROSSGRADE -> {
                upgradeEventFor(packageId)
            }

            ProcessType.PROCESS_UPGRADE -> {
                upgradeEventFor(packageId)
            }

            ProcessType.PROCESS_DOWNGRADE -> {
                upgradeEventFor(packageId)
            }
        }
    }

    /**
     * Replaces the shared funnel with a new payment funnel built from the access point, and tracks
     * the second subscription step.
     */
    override fun goToPackagePayment(
        pack: ProductPackage,
        configVO: Config,
        accessPointValue: AccessPoint
    ) {
        currentPackage = pack
        currentFunnel = FunnelTracker().proceedPayment(accessPointValue)
        currentConfigVO = configVO

        launchMgr.trackProductSubscription(currentFunnel,
            currentPackage,
            currentConfigVO, "suscripcion:paso2:pago")
    }

    /**
     * Returns the same MutableLiveData each time rather than a read-only view.
     */
    override val error: MutableLiveData<ErrorData>
        get() = errorLiveData

    /**
     * Reads none of the companion state: the funnel holds only the USER_ZONE access point, and the
     * link name and page names are fixed, so it works before any selection.
     */
    override fun showError(error: ErrorData) {
        val metrics = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                .setFunnelData(FunnelTracker().withAccessPointOnly(AccessPoint.USER_ZONE).hashValues)
                .setLinkName("Baja_paquete:paso5:dar_de_baja")
                .setPage(error.pageMetrics)
                .setPageName("Mi cuenta")
                .setVariable8("Mi cuenta")
                .appendValueTo3("usuario")

        launchMgr.trackFunnel("eventError", metrics)
    }

    /**
     * Stores the full selection and tracks the first reactivation step, so openSubscriptionDetail
     * can follow it.
     */
    override fun showPackageSummary(
        packageAndSubscriptionVO: PackageAndSubscription,
        configVO: Config,
        funnel: FunnelTracker
    ) {
        currentPackage = packageAndSubscriptionVO.productPackage
        currentConfigVO = configVO
        currentPackageValue = PackageType.fromTitles(currentPackage.title, currentPackage.productName)
        currentFunnel = funnel

        launchMgr.trackReactivation(
            currentPackageValue, currentConfigVO.formatLabel(),
            currentPackage.productId,
            currentFunnel,
            "reactivar_suscripcion:paso1:reactivar"
        )
    }

    /**
     * A missing subscription or attributes makes the left side null, so the result is false
     * whenever the store value is non-null; only the toolbox third-party value gives true.
     */
    override fun isPackageUpgradable(packageAndSubscriptionVO: PackageAndSubscription): Boolean {
        return packageAndSubscriptionVO.subscription?.attributes?.thirdParty ==
                ThirdPartyStore.THIRD_PARTY_TOOLBOX.value
    }

    /**
     * Like showError, but the caller supplies the funnel and link name, and no stored state is
     * read.
     */
    override fun showSubscriptionError(
        error: ErrorData,
        funnelMetadata: FunnelTracker,
        linkName: String
    ) {
        val metrics = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                .setFunnelData(funnelMetadata.hashValues)
                .setPage(error.pageMetrics)
                .setLinkName(linkName)
                .setPageName("Mi cuenta")
                .setVariable8("Mi cuenta")
                .appendValueTo3("usuario")

        launchMgr.trackFunnel("eventError", metrics)
    }

    /**
     * The period comes from the old subscription's period type; orEmpty turns a null result from
     * fromText into an empty string.
     */
    override fun showOldPackageDialog(
        oldPackage: PackageAndSubscription,
        funnel: FunnelTracker
    ) {
        currentFunnel = funnel
        // currentPackage is the new side of the package-change string and oldPackage the old side.
        launchMgr.trackDowngradeCancel(
                currentPackageValue, currentConfigVO.formatLabel(),
                currentPackage.productId,
                currentFunnel, "cancelar_downgrade:paso2:confirmacion",
                buildPackageChange(oldPackage.productPackage,
                        FunnelKeys.PeriodType.fromText(oldPackage.subscription?.periodType).orEmpty()),
                null,
                null
        )
    }

    /**
     * Each call builds a new LiveData and a new subscription, both held until onCleared;
     * screenEvents caches one call lazily.
     */
    override fun getNavigationEvents(): LiveData<Any> {
        val textData = MutableLiveData<Any>()

        // zip waits for both sources, so nothing is emitted until the channel property and the
        // premium flag have both arrived, even though only the flag is used.
        disposables.add(Observable.zip(
                channelUseCase.getChannelProperty().toObservable(),
                accountUseCase.isPremium(),
                BiFunction { channelPropertyBO: ChannelPropertyBO, premium: Boolean -> Pair(channelPropertyBO, premium) }
        )
                .map {
                    // A premium flag of true picks the premium logo URI; false picks the standard
                    // one.
                    if (it.second) "android.resource://com.dorroria.atresplayer.tv/drawable/atresplayer_logo_premium"
                    else "android.resource://com.dorroria.atresplayer.tv/drawable/atresplayer_logo"
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<String> {
                    if (it != null) {
                        textData.value = it
                    } else {
                        textData.value = "android.resource://com.dorroria.atresplayer.tv/drawable/atresplayer_logo"
                    }
                }, Consumer {
                    // On any error in either source, the standard logo is set and the error is
                    // logged.
                    textData.value = "android.resource://com.dorroria.atresplayer.tv/drawable/atresplayer_logo"
                    logError(it)
                }))
        return textData
    }

    /*
     * The subscriptions screen calls the tracking steps above by these names.
     */

    /** Step 1 of a crossgrade: the package and config chosen. */
    fun crossgradeFlow(
        packageAndSubscriptionVO: PackageAndSubscription,
        configVO: Config,
        funnel: FunnelTracker,
        linkname: String
    ) = goToWebPayment(packageAndSubscriptionVO, configVO, funnel, linkname)

    /** Step 1 of a new subscription. */
    fun trackSubscription(
        packageAndSubscriptionVO: PackageAndSubscription,
        configVO: Config,
        funnel: FunnelTracker,
        linkname: String
    ) = openNewSubscriptionFlow(packageAndSubscriptionVO, configVO, funnel, linkname)

    /** Step 1 of an unsubscription: the renewal is not wanted. */
    fun trackCancelRenewal(
        packageAndSubscriptionVO: PackageAndSubscription,
        configVO: Config,
        funnel: FunnelTracker,
        linkname: String
    ) = openLinkForPackage(packageAndSubscriptionVO, configVO, funnel, linkname)

    /** Step 1 of a reactivation. */
    fun trackReactivate(packageAndSubscriptionVO: PackageAndSubscription, configVO: Config, funnel: FunnelTracker) =
        showPackageSummary(packageAndSubscriptionVO, configVO, funnel)

    /**
     * A null link name is sent as an empty string.
     */
    fun trackError(error: ErrorData, funnel: FunnelTracker, linkName: String?) =
        showSubscriptionError(error, funnel, linkName.orEmpty())

    fun trackErrorText(errorText: String) = showErrorMessage(errorText)

    fun getMarketingPageType(processType: ProcessType, packageId: String): SubscriptionEvent =
        requestProcess(processType, packageId)

    /** Tracks the screen view; the downgrade banner's entry skips it. */
    fun loadOffers() = hideLoading()

    /** The header logo, premium or not. */
    val screenEvents: LiveData<Any> by lazy { getNavigationEvents() }

    /**
     * clear disposes the held subscriptions; dispose then makes the container dispose anything
     * added to it later at once.
     */
    override fun onCleared() {
        disposables.clear()
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Tracks a fixed page URL and title; the event is built inside the lambda passed to
     * trackScreenView.
     */
    override fun hideLoading() {
        launchMgr.trackScreenView { MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
            .setPage(PageMetadata.Builder()
                .setUrl("/usuario/cuenta/suscripcion-y-paquetes")
                .setPageTitle("Suscripción y paquetes")
                .build()) }
    }
}
