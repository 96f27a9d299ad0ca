/*
 * Lists subscription packages in a horizontal grid and drives the buy, crossgrade, upgrade,
 * downgrade, cancel and reactivate flows from the user's choice. Package callbacks store the
 * chosen package and config in shared fields, set processType and trackingLabel, then call
 * navigateNext, which picks the PaymentViewModel call from processType. Results come back through
 * LiveData observers registered in setupObservers and through onActivityResult, which routes into
 * handleResultAction and handleCrossgradeResult. The grid is rebuilt whenever alerts arrive,
 * pairing them with the last stored package list. A local broadcast receiver is registered only
 * while the annual-offer page is open, and it feeds the chosen offer back into navigateNext.
 */
package com.dorroria.atresplayer.tv.ui.subscriptions

import app.analytics.event.FunnelTracker as AnalyticsParams
import app.analytics.event.FunnelKeys as AnalyticsValues
import app.analytics.event.FunnelKeys.AccessPoint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.NonOverlappingLinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.choice.ChoiceFragment.Factory.Action2 as Action
import com.dorroria.atresplayer.tv.ui.detail.format.ContentTier
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.home.NavigationMenuViewModel
import com.dorroria.atresplayer.tv.ui.home.attachBackHandler as setupMenuBack
import com.dorroria.atresplayer.tv.ui.marketing.PageMarketingActivity
import com.dorroria.atresplayer.tv.ui.marketing.PageMarketingViewModel
import com.dorroria.atresplayer.tv.ui.payment.NativeSubscriptionError
import com.dorroria.atresplayer.tv.ui.payment.PaymentViewModel
import com.dorroria.atresplayer.tv.ui.subscriptions.crossgrade.CrossgradeActivity
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertActivity
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModel
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.dorroria.atresplayer.tv.util.payment.PaymentSupportManager
import com.velrilix.atresplayercore.usecase.entity.CrossgradeType
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.databinding.FragmentSubscriptionsBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named
import logging.Logger2
import app.model.Config
import app.model.ErrorData
import app.model.ErrorType
import app.model.SubscriptionEvent as MarketingPageType
import app.model.PackagesAndSubscriptionVO as PackageAndSubscription
import app.model.ProcessType
import app.model.PurchaseError
import app.model.SubscriptionCause
import app.model.SubscriptionIssue
import app.model.UserAlert
import overlay.OverlayCallback
import overlay.OverlayHost as OverlayCallbackHost
import app.util2.ThirdPartyStore
import app.util.checkIfFragmentAttached
import app.util.formatDateMillis
import app.util.observeOnce

/**
 * Implements SubscriptionActions so the package presenter can call back into it. Implements
 * OverlayCallback so an overlay host can link focus between its buttons and the grid.
 */
open class SubscriptionsFragment : Fragment(), SubscriptionActions, HasAndroidInjector, OverlayCallback {

    /**
     * Returned by androidInjector, so child fragments are injected from the same component.
     */
    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Used by the lazy view-model delegates, so injection in onAttach must run before any view
     * model is first read.
     */
    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set up in onAttach with this fragment's view models. Owns the payment timer and the store
     * state that clearState resets after an external screen or broadcast returns.
     */
    @Inject
    lateinit var paymentSupportManager: PaymentSupportManager

    // Storing mandatory data from view model
    private var selectedPackage: PackageAndSubscription? = null
    /**
     * Always assigned together with selectedPackage by the package callbacks. Both are cleared
     * together when a launched screen returns without RESULT_OK.
     */
    private var selectedConfig: Config? = null
    /**
     * Latest list from the package observer. Every find* helper searches it, so they all return
     * null until the first list arrives.
     */
    private var packagesAndSubscriptions: List<PackageAndSubscription>? = null

    /**
     * Step label of the flow in progress. handleError passes it to trackError, so an error is
     * reported against that step.
     */
    private var trackingLabel: String? = null

    /**
     * Overlay inflated in addProgressView. Its visibility also serves as the in-progress flag read
     * by hideProgress and showPaymentTimerError.
     */
    private var progressView: View? = null

    /**
     * Lets unregisterOfferReceiver act once per registration, whichever of onReceive or onDestroy
     * reaches it first.
     */
    private var receiverRegistered = false

    private lateinit var binding: FragmentSubscriptionsBinding

    /**
     * Scoped to this fragment, so it is kept across configuration changes of this fragment only.
     */
    private val subscriptionsViewModel: SubscriptionViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(SubscriptionViewModel::class.java)
    }

    private val paymentViewModel: PaymentViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(PaymentViewModel::class.java)
    }

    private val userAlertViewModel: UserAlertViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AlertBannerPresenter::class.java)
    }

    /**
     * Unlike the other view models this one is scoped to the activity, so the menu state is held
     * at activity level.
     */
    private val homeViewModel: NavigationMenuViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(NavigationMenuViewModel::class.java)
    }

    /**
     * Replaced with a fresh tracker at the start of each flow. handleError sends whichever tracker
     * was set last.
     */
    private var analyticsParams = AnalyticsParams()

    /**
     * Chooses the branch taken by navigateNext and by the subscriptionChanged observer. It starts
     * as PROCESS_BUY and is overwritten by each flow the user starts.
     */
    private var processType = ProcessType.PROCESS_BUY

    /**
     * The argument flags are read lazily from the bundle built by newInstance, and each one falls
     * back to false when absent.
     */
    private val showTitle: Boolean by lazy { arguments?.getBoolean(ARG_SHOW_TITLE_PAGE) ?: false }

    private val onlyPremiumPackages: Boolean by lazy { arguments?.getBoolean(ARG_ONLY_PREMIUM_PACKAGES) ?: false }

    private val isCmpPackages: Boolean by lazy { arguments?.getBoolean(ARG_CMP_PACKAGES) ?: false }

    private val isFromDeeplink: Boolean by lazy { arguments?.getBoolean(ARG_IS_FROM_DEEPLINK) ?: false }

    /**
     * Falls back to "/" when the argument is absent, including when newInstance stored a null URL.
     */
    private val deeplinkUrl: String by lazy { arguments?.getString(ARG_DEEPLINK_URL) ?: "/" }

    /**
     * Matched by enum name because newInstance stores it.name. An absent or unknown name yields
     * null, which disables the pre-load in onCreate and the overlay close in
     * cancelSubscriptionFlow.
     */
    private val action: Action? by lazy {
        Action.values().firstOrNull { it.name == arguments?.getString(ARG_ACTION) }
    }

    /**
     * Class name of the launching screen, compared in getAlignmentOffset. It is empty when absent,
     * which gives the default offset.
     */
    private val origin: String by lazy { arguments?.getString(ARG_ORIGIN) ?: "" }

    /**
     * Falls back to USER_ZONE whenever fromValue yields null for the stored string.
     */
    private val accessPoint: AccessPoint by lazy {
        AccessPoint.fromValue(arguments?.getString(ARG_ACCESS_POINT)) ?: AccessPoint.USER_ZONE
    }

    /**
     * Handles the offer picked on the annual-offer page. The action check ignores other intents.
     * The store state is cleared and the receiver removes itself, so it handles one offer per
     * registration. Then onOfferReceived resumes the flow.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("BROADCAST_SUBSCRIPTION_OFFER" == intent.action) {
                paymentSupportManager.clearState()
                unregisterOfferReceiver()
                onOfferReceived(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only for the DOWNGRADE_CANCEL_CHANGE entry. It waits for one package list and then one
        // downgrade result before running the action, so handleResultAction sees a populated list.
        if (action == Action.DOWNGRADE_CANCEL_CHANGE) {
            paymentViewModel.observePackagesList().observeOnce(this) { list -> onCrossgradeListFinished(list.second) }
        }
    }

    /**
     * Stores the list before observing the result, because onDowngradeResult and the find* helpers
     * it reaches search packagesAndSubscriptions.
     */
    private fun onCrossgradeListFinished(data: List<PackageAndSubscription>?) {
        packagesAndSubscriptions = data
        // observeOnce keeps this chain to a single run, even if the LiveData emits again.
        paymentViewModel.downgradeResult.observeOnce(this) { result -> onDowngradeResult(result) }
    }

    override fun onAttach(context: Context) {
        // Must come first, because init below reads the lazy view models, and they need
        // viewModelFactory.
        AndroidSupportInjection.inject(this)
        // accessPoint is readable this early because newInstance set the arguments before the
        // fragment was attached.
        paymentSupportManager.init(
            requireActivity(),
            paymentViewModel, subscriptionsViewModel, accessPoint
        )

        super.onAttach(context)
    }

    /**
     * binding is lateinit, so any method that uses it before this runs throws when it reads
     * binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSubscriptionsBinding.inflate(layoutInflater, container, false).apply { binding = this }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added before onStart, so the showProgress call there has an overlay to show.
        addProgressView(view)
        setupTitle()
        // The BANNER_HOME_DOWNGRADE entry point skips loading offers.
        if (accessPoint != AccessPoint.BANNER_HOME_DOWNGRADE) {
            subscriptionsViewModel.loadOffers()
        }
        // Observers are bound to viewLifecycleOwner, so they detach with the view and are
        // registered again when the view is recreated.
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // Attached on every resume, so back handling goes through the activity-scoped menu view
        // model.
        setupMenuBack(homeViewModel)

        // Alerts are loaded here only under an OverlayCallbackHost. In every case the package
        // observer also calls refreshAlerts.
        if (activity is OverlayCallbackHost) {
            userAlertViewModel.loadAlerts()
        }
    }

    override fun onStart() {
        super.onStart()
        // Every start shows the overlay and reloads packages. The grid itself is rebuilt later,
        // when the alerts observer fires.
        showProgress()
        // The CMP flag picks the loader, so the premium-only filter applies only to the normal
        // loader.
        if (isCmpPackages) {
            paymentViewModel.loadCmpPackages()
        } else {
            paymentViewModel.loadPackages(onlyPremiumPackages)
        }
    }

    override fun onStop() {
        super.onStop()
        // Shows guidance and hides the overlay when the host activity is still at least RESUMED;
        // otherwise visibility is left as it is.
        hideProgressIfResumed()
    }

    override fun onDestroy() {
        // Removes the offer receiver if the annual-offer page never broadcast an answer.
        unregisterOfferReceiver()
        super.onDestroy()
    }

    private fun hideProgressIfResumed() {
        // Unlike hideProgress, this does not check whether the overlay is visible. It only
        // requires the host activity to be at least RESUMED.
        if (activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
            showGuidance()
        }
    }

    private fun setupGrid() {
        // Replaces any previous grid with a new one, so bindPackagesAndAlerts finds the new grid
        // as child 0. The block's receiver is the Context used to theme it.
        checkIfFragmentAttached {
            binding.gridContainer.removeAllViews()
            binding.gridContainer.addView(createHorizontalGrid(this))
        }
    }

    private fun showGuidance() {
        // GONE removes the overlay from layout, while showProgress hides guidance with INVISIBLE,
        // which keeps its space.
        progressView?.visibility = View.GONE
        setGuidanceVisibility(View.VISIBLE)
    }

    /**
     * The theme is fixed when the grid is built, so a red-bar change only appears after the next
     * setupGrid.
     */
    private fun createHorizontalGrid(context: Context): HorizontalGridView {
        return HorizontalGridView(
            ContextThemeWrapper(
                context,
                if (isRedBarEnabled()) {
                    R.style.AppTheme_subscriptionsWithRedBar
                } else {
                    R.style.AppTheme_subscriptions
                }
            )
        )
    }

    override fun onPackageSelected(packageAndSubscriptionVO: PackageAndSubscription, configVO: Config, alert: UserAlert?) {
        // An alert takes priority and opens the alert screen instead. A THIRD_PARTY_AMAZON
        // subscription gets the crossgrade-not-available error. Otherwise the selection is
        // recorded and the PROCESS_CROSSGRADE branch of navigateNext runs.
        if (alert == null) {
            if (packageAndSubscriptionVO.subscription?.attributes?.thirdParty == ThirdPartyStore.THIRD_PARTY_AMAZON.value) {
                showErrorText(NativeSubscriptionError.SubscriptionErrorCode.ERROR_AMAZON_SUBSCRIPTION_CROSSGRADE_NOT_AVAILABLE.int)
            } else {
                showProgress()
                analyticsParams = AnalyticsParams().forCrossgrade(accessPoint)
                subscriptionsViewModel.crossgradeFlow(packageAndSubscriptionVO, configVO, analyticsParams, "actualizar_cuenta:paso1:actualizar")
                trackingLabel = "actualizar_cuenta:paso1:actualizar"
                processType = ProcessType.PROCESS_CROSSGRADE
                selectedPackage = packageAndSubscriptionVO
                selectedConfig = configVO

                // Called only after selectedPackage, selectedConfig and processType are set,
                // because navigateNext reads all three.
                navigateNext(false)
            }
        } else {
            activity?.let { UserAlertActivity.show(it, alert) }
        }
    }

    override fun onPackagesLoaded(packagesAndSubscriptionVO: PackageAndSubscription, configVO: Config) {
        showProgress()
        // Buy flow: the tracker, the label and PROCESS_BUY are set before any branch, so errors
        // from either path are tracked as this step.
        analyticsParams = AnalyticsParams().forSubscription(accessPoint)
        subscriptionsViewModel.trackSubscription(packagesAndSubscriptionVO, configVO, analyticsParams, "suscripcion:paso1:seleccion_paquete")
        trackingLabel = "suscripcion:paso1:seleccion_paquete"
        processType = ProcessType.PROCESS_BUY

        selectedPackage = packagesAndSubscriptionVO
        selectedConfig = configVO

        val productPackage = packagesAndSubscriptionVO.productPackage
        // With a monthly offer for the config's offer id, the package goes to selectPackage
        // instead of buying at once. Without one, navigateNext buys it through the PROCESS_BUY
        // branch.
        if (productPackage.hasMonthlyOffer(configVO.resolveOfferId())) {
            showProgress()
            paymentViewModel.selectPackage(productPackage.productId)
        } else {
            navigateNext(false)
        }
    }

    override fun onPackageAdded(packageAndSubscriptionVO: PackageAndSubscription, configVO: Config, alert: UserAlert?) {
        // The selection is stored before branching, so later results from the choice screen act on
        // this package.
        selectedPackage = packageAndSubscriptionVO
        selectedConfig = configVO
        // Order matters. A subscription that is missing, or whose status is not ACTIVE, DOWNGRADED
        // or DOWNGRADE, goes to reactivation before any alert is considered.
        when {
            packageAndSubscriptionVO.subscription?.status != "ACTIVE" &&
                packageAndSubscriptionVO.subscription?.status != "DOWNGRADED" &&
                packageAndSubscriptionVO.subscription?.status != "DOWNGRADE" -> {
                processType = ProcessType.PROCESS_REACTIVATE
                ChoiceActivity.launch(this, ErrorData(ErrorType.REACTIVATE_SUBSCRIPTION))
            }
            alert == null -> {
                // The !! holds: a null subscription gives a null status, and the first branch has
                // already taken that case.
                if (packageAndSubscriptionVO.subscription!!.paidMethod) {
                    // A subscription flagged paidMethod shows a payment-method alert instead of
                    // cancel options.
                    ChoiceActivity.showError(
                        this,
                        ErrorData(ErrorType.CANCEL_SUBSCRIPTION_ERROR_PAID_METHOD),
                        UserAlert(
                            SubscriptionIssue.PAYMENT_METHOD_ISSUE,
                            SubscriptionCause.RENEWAL_FAILED,
                            "https://www.tv-portal.example/usuario/cuenta/metodos-de-pago"
                        )
                    )
                } else {
                    // The status here can only be ACTIVE, DOWNGRADED or DOWNGRADE. Upgradable
                    // packages get UNLINK_TOOLBOX_OPERATOR, ACTIVE gets CANCEL_SUBSCRIPTION, and
                    // the two downgrade statuses get DOWNGRADED_SUBSCRIPTION_OPTIONS.
                    ChoiceActivity.launch(
                        this,
                        when {
                            subscriptionsViewModel.isPackageUpgradable(packageAndSubscriptionVO) -> ErrorData(ErrorType.UNLINK_TOOLBOX_OPERATOR)
                            packageAndSubscriptionVO.subscription?.status != "DOWNGRADED" && packageAndSubscriptionVO.subscription?.status != "DOWNGRADE" -> ErrorData(ErrorType.CANCEL_SUBSCRIPTION)
                            else -> ErrorData(ErrorType.DOWNGRADED_SUBSCRIPTION_OPTIONS)
                        }
                    )
                }
            }
            else -> {
                // Any alert maps to an error type through errorFromAlert and is shown together
                // with that alert.
                ChoiceActivity.showError(this, errorFromAlert(alert), alert)
            }
        }
    }

    override fun onPackageSwitched(packageAndSubscriptionVO: PackageAndSubscription, originalPackageAndSubscriptionVO: PackageAndSubscription, configVO: Config, alert: UserAlert?) {
        Logger2.debugLogger.tag(SubscriptionsFragment::class.java.simpleName).debug("UPGRADE")
        // Same recording steps as the crossgrade path. PROCESS_UPGRADE makes navigateNext call
        // upgradePackage with the currently owned package found by paymentSupportManager.
        showProgress()
        analyticsParams = AnalyticsParams().forCrossgrade(accessPoint)
        subscriptionsViewModel.crossgradeFlow(packageAndSubscriptionVO, configVO, analyticsParams, "actualizar_cuenta:paso1:actualizar")
        trackingLabel = "actualizar_cuenta:paso1:actualizar"
        processType = ProcessType.PROCESS_UPGRADE
        selectedPackage = packageAndSubscriptionVO
        selectedConfig = configVO

        navigateNext(false)
    }

    override fun onPackageReplaced(packageAndSubscriptionVO: PackageAndSubscription, originalPackageAndSubscriptionVO: PackageAndSubscription, configVO: Config, alert: UserAlert?) {
        Logger2.debugLogger.tag(SubscriptionsFragment::class.java.simpleName).debug("DOWNGRADE")
        // Same recording steps as onPackageSwitched. PROCESS_DOWNGRADE routes navigateNext to
        // downgradePackage.
        showProgress()
        analyticsParams = AnalyticsParams().forCrossgrade(accessPoint)
        subscriptionsViewModel.crossgradeFlow(packageAndSubscriptionVO, configVO, analyticsParams, "actualizar_cuenta:paso1:actualizar")
        trackingLabel = "actualizar_cuenta:paso1:actualizar"
        processType = ProcessType.PROCESS_DOWNGRADE
        selectedPackage = packageAndSubscriptionVO
        selectedConfig = configVO

        navigateNext(false)
    }

    override fun setButtons(actionButton: View, closeButton: View) {
        // Only under an OverlayCallbackHost: pressing down on either overlay button moves focus
        // into the grid, and pressing up from the grid goes back to the action button.
        if (activity is OverlayCallbackHost) {
            val gridContainer: View = binding.gridContainer
            actionButton.nextFocusDownId = gridContainer.id
            closeButton.nextFocusDownId = gridContainer.id
            gridContainer.nextFocusUpId = actionButton.id
        }
    }

    override fun dismiss() {
        // Points the grid's up-focus at itself, so focus stays in the grid once the overlay
        // buttons are gone.
        if (activity is OverlayCallbackHost) {
            val gridContainer: View = binding.gridContainer
            gridContainer.nextFocusUpId = gridContainer.id
        }
    }

    private fun cancelSubscriptionRenewal() {
        // Only analytics: the tracker and label are replaced even with no selection, but the event
        // is sent only when both package and config are set.
        analyticsParams = AnalyticsParams().forCancelRenewal(accessPoint)
        val pack = selectedPackage
        val config = selectedConfig
        if (pack != null && config != null) {
            subscriptionsViewModel.trackCancelRenewal(pack, config, analyticsParams, "Baja_paquete:paso1:no_renovar")
        }
        trackingLabel = "Baja_paquete:paso1:no_renovar"
    }

    private fun sendCancelSubscriptionResult() {
        // The tracker is handed to paymentSupportManager, which sends the cancel event.
        analyticsParams = AnalyticsParams().forCancelSubscription(accessPoint)
        paymentSupportManager.trackCancelSubscription(analyticsParams)
    }

    private fun sendCancelDowngradeChange() {
        analyticsParams = AnalyticsParams().forCancelDowngrade(accessPoint)
        // The event is sent only when both the pending downgrade target and its config are found.
        // The label is set in every case.
        findPendingDowngrade()?.let { pendingDowngrade ->
            findConfigForSubscription(pendingDowngrade)?.let { config ->
                paymentSupportManager.trackCancelDowngrade(pendingDowngrade, config)
            }
        }
        trackingLabel = "cancelar_downgrade:paso1:cancelar"
    }

    private fun trackReactivation() {
        val pack = selectedPackage
        val config = selectedConfig
        if (pack != null && config != null) {
            // Only tracks, and only when both package and config are set. It sets neither
            // analyticsParams nor trackingLabel.
            subscriptionsViewModel.trackReactivate(pack, config, AnalyticsParams().forReactivate(accessPoint))
        }
    }

    private fun hideProgress() {
        // Acts only while the overlay is visible, so timer ticks and errors leave guidance alone
        // once it already shows.
        if (progressView?.visibility == View.VISIBLE) {
            showGuidance()
        }
    }

    private fun showProgress() {
        // Starts the payment timer with the overlay. showPaymentTimerError later checks that timer
        // while the overlay is still visible.
        paymentSupportManager.startTimer()
        progressView?.visibility = View.VISIBLE
        setGuidanceVisibility(View.INVISIBLE)
    }

    private fun showSubtitle(text: String) {
        with(binding) {
            // Called by the presenter. An empty text hides the subtitle completely instead of
            // showing a blank line.
            if (text.isEmpty()) {
                subtitle.visibility = View.GONE
            } else {
                subtitle.text = text
                subtitle.visibility = View.VISIBLE
            }
        }
    }

    private fun setupTitle() {
        with(binding) {
            if (showTitle) {
                title.text = getString(R.string.managesubscriptions_title)
                title.visibility = View.VISIBLE
            } else {
                // INVISIBLE instead of GONE keeps the title's space, so the layout does not shift
                // between the two modes.
                title.visibility = View.INVISIBLE
            }
        }
    }

    private fun showErrorText(errorTextId: Int) {
        // The resolved text is tracked, while the error screen receives the resource id.
        val errorText = getString(errorTextId)
        subscriptionsViewModel.trackErrorText(errorText)
        ErrorActivity.startWithErrorText(
            requireContext(),
            ErrorData(ErrorType.PAYMENT_ERROR),
            errorTextId
        )
        // Only payment_error_unknown also closes the host activity. Other error texts leave this
        // screen open behind the error screen.
        if (errorTextId == R.string.payment_error_unknown) {
            activity?.finish()
        }
    }

    private fun goToMarketingSurvey(surveyUrl: String?) {
        // The label comes from the config whose id equals the subscription's offerId and whose
        // rateId, as a string, equals the subscription's rateId. It is null when none match or
        // nothing is selected.
        val offerLabel = selectedPackage?.productPackage?.configs?.find {
            it.id == selectedPackage?.subscription?.offerId &&
                it.rateId.toString() == selectedPackage?.subscription?.rateId
        }?.label
        PageMarketingActivity.start(
            activity = requireActivity(),
            type = getUnsubscribeType(selectedPackage?.productPackage?.productId),
            untilDate = selectedPackage?.subscription?.endDate.formatDateMillis(),
            offerLabel = offerLabel,
            showOffer = false,
            extras = Intent().apply {
                // Extras let the marketing page act on the chosen package and config. Any of them
                // may be null when nothing is selected.
                putExtra("ARG_SURVEY_URL", surveyUrl)
                putExtra("ARG_MARKETING_NAME", selectedPackage?.productPackage?.getMarketingName())
                putExtra("ARG_SELECTED_CONFIG", selectedConfig)
                putExtra("ARG_PACKAGE_ID", selectedPackage?.productPackage?.productId)
                putExtra("ARG_SUBSCRIPTION_ID", selectedPackage?.subscription?.id)
            }
        )
    }

    private fun goToAnnualOfferChoice(isInternational: Boolean) {
        // Registered before the page starts, so it is already listening when the page broadcasts.
        // The flag lets unregisterOfferReceiver remove it later.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(receiver, IntentFilter("BROADCAST_SUBSCRIPTION_OFFER"))
        receiverRegistered = true

        Logger2.debugLogger.debug("MARKETING -> goToAnnualOfferChoice -> isDeeplink: $isFromDeeplink, data: $deeplinkUrl")
        PageMarketingActivity.start(
            activity = requireActivity(),
            type = getAnnualOfferType(isInternational),
            extras = Intent().apply {
                putExtra("ARG_PACKAGE", selectedPackage?.productPackage)
            },
            isFromDeeplink = isFromDeeplink,
            deeplinkUrl = deeplinkUrl
        )
    }

    private fun getAnnualOfferType(isInternational: Boolean): MarketingPageType {
        // isInternational takes priority over the package tier. After that, PREMIUM_PLUS_NATIONAL
        // gets the plus page and every other package gets the standard one.
        return when {
            isInternational -> MarketingPageType.ANNUAL_OFFER_INTERNATIONAL
            selectedPackage?.productPackage?.internalDevName == ContentTier.PREMIUM_PLUS_NATIONAL -> MarketingPageType.ANNUAL_OFFER_PLUS
            else -> MarketingPageType.ANNUAL_OFFER
        }
    }

    private fun getUnsubscribeType(packageId: String?): MarketingPageType {
        // Any id not listed, including null, falls to UNSUBSCRIBE_NATIONAL_PLUS.
        return when (packageId) {
            "875560" -> MarketingPageType.UNSUBSCRIBE_INTERNATIONAL
            "862777" -> MarketingPageType.UNSUBSCRIBE_NATIONAL
            "1706986" -> MarketingPageType.UNSUBSCRIBE_NOVA
            else -> MarketingPageType.UNSUBSCRIBE_NATIONAL_PLUS
        }
    }

    private fun cancelDowngradeFlow(subscriptionByPendingEvent: PackageAndSubscription?) {
        // The third-party id comes from selectedPackage, not from the argument.
        val thirdPartyId = selectedPackage?.subscription?.attributes?.thirdParty
        // A non-empty id that isThirdPartyForStore rejects gets its cancel error. Only ids that
        // pass reach the THIRD_PARTY_AMAZON and THIRD_PARTY_GOOGLE branches, and a null or empty
        // id goes to else.
        when {
            !thirdPartyId.isNullOrEmpty() && !paymentSupportManager.isThirdPartyForStore(thirdPartyId) ->
                paymentViewModel.showThirdPartyError(getCancelErrorResource(thirdPartyId))
            thirdPartyId == ThirdPartyStore.THIRD_PARTY_AMAZON.value -> {
                paymentViewModel.onNativeSubscriptionError(
                    NativeSubscriptionError(
                        NativeSubscriptionError.SubscriptionErrorCode.ERROR_AMAZON_SUBSCRIPTION_CANCEL_NOT_AVAILABLE
                    )
                )
            }
            thirdPartyId == ThirdPartyStore.THIRD_PARTY_GOOGLE.value -> {
                val subscriptionId = subscriptionByPendingEvent?.subscription?.id
                // The store subscription is changed, and the state switched, only when the pending
                // target has a subscription id. When subscriptionChanged later fires,
                // PROCESS_CANCEL_DOWNGRADE makes its observer run cancelSubscriptionFlow.
                if (subscriptionByPendingEvent != null && subscriptionId != null) {
                    paymentViewModel.changeGoogleSubscription(subscriptionId)
                    processType = ProcessType.PROCESS_CANCEL_DOWNGRADE
                    selectedPackage = subscriptionByPendingEvent
                    selectedConfig = subscriptionByPendingEvent.productPackage.configs.find {
                        subscriptionByPendingEvent.subscription?.offerId == it.id
                    }
                }
            }
            else -> {
                // The selection is switched to the pending target, or to null, before
                // cancelDowngrade is called with that same value.
                processType = ProcessType.PROCESS_CANCEL_DOWNGRADE
                selectedPackage = subscriptionByPendingEvent
                selectedConfig = subscriptionByPendingEvent?.productPackage?.configs?.find {
                    subscriptionByPendingEvent.subscription?.offerId == it.id
                }

                paymentViewModel.cancelDowngrade(subscriptionByPendingEvent)
            }
        }
    }

    private fun onDowngradeResult(result: Pair<*, List<PackageAndSubscription>>) {
        // Picks the DOWNGRADED entry from the fresh list. The action is then replayed by ordinal,
        // the same way RESULT_ACTION values are compared.
        selectedPackage = result.second.find { it.subscription?.status == "DOWNGRADED" }
        handleResultAction(action?.ordinal)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Store state is cleared for every successful result, before the request code is
            // checked.
            paymentSupportManager.clearState()
            // 233 passes the RESULT_ACTION extra, or 0 when it is absent, to handleResultAction.
            // 8376 runs handleCrossgradeResult. Other codes only clear state.
            when (requestCode) {
                233 -> {
                    handleResultAction(data?.getIntExtra("RESULT_ACTION", 0))
                }
                8376 -> {
                    handleCrossgradeResult()
                }
            }
        } else {
            // Any non-OK result, whatever its request code, drops the selection.
            selectedConfig = null
            selectedPackage = null
        }
    }

    fun onOfferReceived(intent: Intent) {
        // The position must index into the selected package's configs. It is 0 when the extra is
        // missing.
        val position = intent.getIntExtra("ARG_PACKAGE_POSITION", 0)
        selectedPackage?.let { selectedPackage ->
            val config = selectedPackage.productPackage.configs[position]
            if (processType == ProcessType.PROCESS_REACTIVATE) {
                // Compares billing periods, so picking another config with the same
                // periodFrequency keeps the reactivation.
                if (config.periodFrequency != selectedConfig?.periodFrequency) {
                    // While reactivating, if selected configuration is different from selected, it ends like a crossgrade process.
                    processType = ProcessType.PROCESS_CROSSGRADE
                }
            }
            selectedConfig = config
        }

        // Runs even with no selected package. With selectedPackage null, every branch of
        // navigateNext does nothing.
        navigateNext(false)
    }

    private fun cancelSubscriptionFlow() {
        // Reached from the subscriptionChanged observer while processType is
        // PROCESS_CANCEL_DOWNGRADE, with the same store checks as cancelDowngradeFlow.
        val thirdPartyId = selectedPackage?.subscription?.attributes?.thirdParty
        when {
            !thirdPartyId.isNullOrEmpty() && !paymentSupportManager.isThirdPartyForStore(thirdPartyId) ->
                paymentViewModel.showThirdPartyError(getCancelErrorResource(thirdPartyId))
            thirdPartyId == ThirdPartyStore.THIRD_PARTY_AMAZON.value -> {
                paymentViewModel.onNativeSubscriptionError(
                    NativeSubscriptionError(
                        NativeSubscriptionError.SubscriptionErrorCode.ERROR_AMAZON_SUBSCRIPTION_CANCEL_NOT_AVAILABLE
                    )
                )
            }
            thirdPartyId == ThirdPartyStore.THIRD_PARTY_GOOGLE.value -> {
                // Cancelling GooglePlay subscription through Android subscriptions settings
                paymentSupportManager.cancelGoogleSubscription(selectedConfig)
            }
            else -> {
                // Direct path: tracks the cancel, closes the overlay when an action argument was
                // given, then opens the marketing page for the selected package.
                val pack = selectedPackage
                if (pack != null) {
                    sendCancelSubscriptionResult()
                    if (action != null) {
                        (activity as? OverlayCallbackHost)?.closeOverlay()
                    }
                    PageMarketingActivity.start(
                        activity = requireActivity(),
                        type = subscriptionsViewModel.getMarketingPageType(ProcessType.PROCESS_CANCEL_DOWNGRADE, pack.productPackage.productId),
                        offerLabel = selectedConfig?.label
                    )
                }
            }
        }
    }

    private fun cancelSubscription() {
        // Has no THIRD_PARTY_GOOGLE branch. Any id that passes the store check and is not
        // THIRD_PARTY_AMAZON, or no id at all, ends in requestPackage with the subscription id.
        val thirdPartyId = selectedPackage?.subscription?.attributes?.thirdParty
        when {
            !thirdPartyId.isNullOrEmpty() && !paymentSupportManager.isThirdPartyForStore(thirdPartyId) ->
                paymentViewModel.showThirdPartyError(getCancelErrorResource(thirdPartyId))
            thirdPartyId == ThirdPartyStore.THIRD_PARTY_AMAZON.value -> {
                paymentViewModel.onNativeSubscriptionError(
                    NativeSubscriptionError(
                        NativeSubscriptionError.SubscriptionErrorCode.ERROR_AMAZON_SUBSCRIPTION_CANCEL_NOT_AVAILABLE
                    )
                )
            }
            else -> {
                selectedPackage?.subscription?.id?.let { paymentViewModel.requestPackage(it) }
            }
        }
    }

    private fun unregisterOfferReceiver() {
        // The flag is cleared first, so any later call does nothing until the receiver is
        // registered again.
        if (receiverRegistered) {
            receiverRegistered = false
            activity?.let {
                LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver)
            }
        }
    }

    private fun handleCrossgradeResult() {
        // Handle crossgrade result just after crossgrade process
        paymentViewModel.crossgradeData.value?.let { crossgrade ->
            val subscriptionByPendingEvent = findPackageById(crossgrade.targetPackage.productId)
            // Only THIRD_PARTY_GOOGLE targets get special handling. Each special block returns, so
            // the final reload is skipped, even for crossgrade types not listed.
            if (subscriptionByPendingEvent?.subscription?.status == "INACTIVE" &&
                subscriptionByPendingEvent?.subscription?.attributes?.thirdParty == ThirdPartyStore.THIRD_PARTY_GOOGLE.value
            ) {
                // An inactive Google subscription uses the reactivation flow when downgrading
                when (crossgrade.type) {
                    CrossgradeType.DOWNGRADE -> {
                        processType = ProcessType.PROCESS_REACTIVATE
                        selectedPackage = subscriptionByPendingEvent
                        selectedConfig = findConfigForSubscription(subscriptionByPendingEvent)
                        ChoiceActivity.launch(this, ErrorData(ErrorType.REACTIVATE_DOWNGRADE_OPTIONS))
                    }
                    CrossgradeType.UPGRADE, CrossgradeType.CROSSGRADE -> {
                        paymentViewModel.reloadPackages()
                    }
                    else -> {
                    }
                }
                return
            }
            // A Google target that still has a pending event: a downgrade opens the change
            // options, while an upgrade or crossgrade asks for the change at once.
            if (subscriptionByPendingEvent?.subscription?.pendingEvent != null &&
                subscriptionByPendingEvent?.subscription?.attributes?.thirdParty == ThirdPartyStore.THIRD_PARTY_GOOGLE.value
            ) {
                when (crossgrade.type) {
                    CrossgradeType.DOWNGRADE -> {
                        ChoiceActivity.launch(this, ErrorData(ErrorType.CHANGE_DOWNGRADE_OPTIONS))
                    }
                    CrossgradeType.UPGRADE, CrossgradeType.CROSSGRADE -> {
                        requestCrossgradeChange(subscriptionByPendingEvent)
                    }
                    else -> {
                    }
                }
                return
            }
            paymentViewModel.reloadPackages()
        }
    }

    private fun requestCrossgradeChange(subscriptionByPendingEvent: PackageAndSubscription?) {
        // Checks selectedPackage's third party, not the target's. For THIRD_PARTY_GOOGLE it
        // changes the store subscription to the target's id; any other passing case just reloads.
        val thirdPartyId = selectedPackage?.subscription?.attributes?.thirdParty
        when {
            !thirdPartyId.isNullOrEmpty() && !paymentSupportManager.isThirdPartyForStore(thirdPartyId) ->
                paymentViewModel.showThirdPartyError(getCancelErrorResource(thirdPartyId))
            thirdPartyId == ThirdPartyStore.THIRD_PARTY_AMAZON.value -> {
                paymentViewModel.onNativeSubscriptionError(
                    NativeSubscriptionError(
                        NativeSubscriptionError.SubscriptionErrorCode.ERROR_AMAZON_SUBSCRIPTION_CANCEL_NOT_AVAILABLE
                    )
                )
            }
            thirdPartyId == ThirdPartyStore.THIRD_PARTY_GOOGLE.value -> {
                subscriptionByPendingEvent?.subscription?.id?.let {
                    paymentSupportManager.clearState()
                    paymentViewModel.changeGoogleSubscription(it)
                }
            }
            else -> {
                paymentViewModel.reloadPackages()
            }
        }
    }

    private fun handleResultAction(resultAction: Int?) {
        // The overlay is shown on every call, including a null action, which then does nothing
        // else.
        showProgress()

        // Choices are compared by Action ordinal, matching the int returned in RESULT_ACTION. Any
        // other value runs cancelSubscriptionRenewal and then cancelSubscription.
        resultAction?.let { result ->
            when (result) {
                Action.REACTIVATE_SUBSCRIPTION.ordinal -> {
                    reactivateSubscription()
                }

                Action.UNLINK_OPERATOR.ordinal -> {
                    ErrorActivity.start(requireContext(), ErrorData(ErrorType.UNLINK_TOOLBOX_OPERATOR))
                }

                Action.DOWNGRADE_CANCEL_SUBSCRIPTION.ordinal -> {
                    // Each lookup here reads the selectedPackage assigned just before it. The
                    // source subscription is selected for analytics and cancelSubscriptionRenewal,
                    // then the pending target for cancelSubscription. Reordering these steps
                    // changes which package is found.
                    selectedPackage = findDowngradedSubscription()
                    selectedConfig = findSelectedDowngradeConfig()
                    PageMarketingViewModel.configure(
                        AnalyticsValues.PackageType.fromTitles(
                            selectedPackage?.productPackage?.title ?: "",
                            selectedPackage?.productPackage?.productName ?: ""
                        ),
                        selectedConfig?.label,
                        selectedPackage?.productPackage?.productId
                    )
                    cancelSubscriptionRenewal()
                    selectedPackage = findPendingDowngrade()
                    selectedConfig = findPendingConfig()
                    cancelSubscription()
                }

                Action.DOWNGRADE_CANCEL_CHANGE.ordinal -> {
                    // Tracking runs first, while selectedPackage is still the one that
                    // findPendingDowngrade starts from.
                    sendCancelDowngradeChange()
                    cancelDowngradeFlow(findPendingDowngrade())
                }

                Action.DOWNGRADE_REACTIVATE_SUBSCRIPTION.ordinal -> {
                    reactivateSubscription()
                }

                else -> {
                    cancelSubscriptionRenewal()
                    cancelSubscription()
                }
            }
        }
    }

    private fun navigateNext(hasGoToMarketingPage: Boolean) {
        // true hands over to the marketing page and skips every process branch.
        if (hasGoToMarketingPage) {
            hideProgressIfResumed()
            paymentViewModel.goToMarketingPage()
            return
        }
        when (processType) {
            ProcessType.PROCESS_BUY -> {
                val productPackage = selectedPackage?.productPackage
                val config = selectedConfig
                // Buying needs both package and config; without either nothing happens and the
                // overlay stays until the timer or an error hides it.
                if (productPackage != null && config != null) {
                    paymentViewModel.buyPackage(productPackage, config)
                }
            }
            // Cancel-downgrade and reactivate both continue through startReactivation.
            ProcessType.PROCESS_CANCEL_DOWNGRADE, ProcessType.PROCESS_REACTIVATE -> {
                startReactivation()
            }
            ProcessType.PROCESS_CROSSGRADE -> {
                val productPackage = selectedPackage?.productPackage
                val config = selectedConfig
                if (productPackage != null && config != null) {
                    Logger2.debugLogger.debug("CROSSGRADE -> product -> ${productPackage.productName}, config-> ${config.label}")
                    paymentViewModel.crossgradePackage(productPackage, config)
                }
            }
            // Upgrade and downgrade also need the currently owned package; nothing happens when
            // paymentSupportManager cannot find it.
            ProcessType.PROCESS_UPGRADE -> {
                val pack = selectedPackage
                if (pack != null) {
                    val currentPackage = paymentSupportManager.findCurrentPackage(pack)
                    val config = selectedConfig
                    if (currentPackage != null && config != null) {
                        paymentViewModel.upgradePackage(pack.productPackage, config, currentPackage)
                    }
                }
            }
            ProcessType.PROCESS_DOWNGRADE -> {
                val pack = selectedPackage
                if (pack != null) {
                    val currentPackage = paymentSupportManager.findCurrentPackage(pack)
                    val config = selectedConfig
                    if (currentPackage != null && config != null) {
                        paymentViewModel.downgradePackage(pack.productPackage, config, currentPackage)
                    }
                }
            }
            else -> {
            }
        }
    }

    private fun reactivateSubscription() {
        // Tracks before any check, so the reactivation event is sent even when the store error
        // follows.
        trackReactivation()
        val thirdPartyId = selectedPackage?.subscription?.attributes?.thirdParty
        // A non-empty id that fails the store check, or that is THIRD_PARTY_AMAZON, gets the
        // reactivate error. Otherwise a monthly offer goes to selectPackage first, and every other
        // case goes to navigateNext(false).
        if (!thirdPartyId.isNullOrEmpty() &&
            (!paymentSupportManager.isThirdPartyForStore(thirdPartyId) || thirdPartyId == ThirdPartyStore.THIRD_PARTY_AMAZON.value)
        ) {
            paymentViewModel.showThirdPartyError(getReactivateErrorResource(thirdPartyId))
        } else if (selectedPackage?.productPackage != null && selectedConfig != null) {
            if (selectedPackage!!.productPackage.hasMonthlyOffer(selectedConfig!!.resolveOfferId())) {
                paymentViewModel.selectPackage(selectedPackage!!.productPackage.productId)
            } else {
                navigateNext(false)
            }
        } else {
            navigateNext(false)
        }
    }

    private fun startReactivation() {
        // Store-managed subscriptions reactivate through the store with the selected config. Those
        // without a third-party id reactivate by subscription id. Other third parties get an
        // error.
        val thirdPartyId = selectedPackage?.subscription?.attributes?.thirdParty
        if (!thirdPartyId.isNullOrEmpty()) {
            if (paymentSupportManager.isThirdPartyForStore(thirdPartyId)) {
                paymentSupportManager.reactivateStoreSubscription(selectedConfig)
            } else {
                paymentViewModel.showThirdPartyError(getReactivateErrorResource(thirdPartyId))
            }
        } else {
            selectedPackage?.subscription?.id?.let {
                paymentViewModel.reactivateSubscription(it, selectedPackage)
            }
        }
    }

    private fun getReactivateErrorResource(thirdParty: String?): Int {
        // Maps each listed third-party value to its message resource. null and any other value get
        // the generic error.
        return when (thirdParty) {
            ThirdPartyStore.THIRD_PARTY_MOVISTAR.value -> PurchaseError.PURCHASE_REACTIVATE_SUBSCRIPTION_MANAGED_BY_MOVISTAR.resource
            ThirdPartyStore.THIRD_PARTY_VODAFONE.value -> PurchaseError.PURCHASE_REACTIVATE_SUBSCRIPTION_MANAGED_BY_VODAFONE.resource
            ThirdPartyStore.THIRD_PARTY_APPLE.value -> PurchaseError.PURCHASE_REACTIVATE_SUBSCRIPTION_MANAGED_BY_APPLE.resource
            ThirdPartyStore.THIRD_PARTY_GOOGLE.value -> PurchaseError.PURCHASE_REACTIVATE_SUBSCRIPTION_MANAGED_BY_GOOGLE.resource
            ThirdPartyStore.THIRD_PARTY_AMAZON.value -> PurchaseError.PURCHASE_REACTIVATE_SUBSCRIPTION_MANAGED_BY_AMAZON.resource
            else -> PurchaseError.PURCHASE_UNKNOWN_ERROR.resource
        }
    }

    private fun getCancelErrorResource(thirdParty: String?): Int {
        // Cancel counterpart of getReactivateErrorResource. Values not listed, and null, get the
        // generic error.
        return when (thirdParty) {
            ThirdPartyStore.THIRD_PARTY_MOVISTAR.value -> PurchaseError.PURCHASE_CANCEL_SUBSCRIPTION_MANAGED_BY_MOVISTAR.resource
            ThirdPartyStore.THIRD_PARTY_APPLE.value -> PurchaseError.PURCHASE_CANCEL_SUBSCRIPTION_MANAGED_BY_APPLE.resource
            ThirdPartyStore.THIRD_PARTY_GOOGLE.value -> PurchaseError.PURCHASE_CANCEL_SUBSCRIPTION_MANAGED_BY_GOOGLE.resource
            ThirdPartyStore.THIRD_PARTY_AMAZON.value -> PurchaseError.PURCHASE_CANCEL_SUBSCRIPTION_MANAGED_BY_AMAZON.resource
            else -> PurchaseError.PURCHASE_UNKNOWN_ERROR.resource
        }
    }

    private fun setupObservers() {
        subscriptionsViewModel.screenEvents.observe(viewLifecycleOwner) {
        }
        // The list is stored and alerts are refreshed. The grid is then rebuilt in the alerts
        // observer, which pairs the new alerts with this list.
        paymentViewModel.observePackagesList().observe(viewLifecycleOwner) {
            packagesAndSubscriptions = it.second
            userAlertViewModel.refreshAlerts()
        }
        // Each alerts emission rebuilds the whole grid from the stored package list.
        userAlertViewModel.alerts.observe(viewLifecycleOwner) {
            bindPackagesAndAlerts(packagesAndSubscriptions, it)
        }
        // Each success opens the marketing page typed by process and product. fromCmp is true only
        // for the CMP_WALL access point.
        paymentViewModel.purchaseSucceed.observe(viewLifecycleOwner) { purchaseEvent ->
            PageMarketingActivity.start(
                activity = requireActivity(),
                type = subscriptionsViewModel.getMarketingPageType(purchaseEvent.processType, purchaseEvent.productPackage.productId),
                untilDate = purchaseEvent.packageAndSubscription?.subscription?.endDate.formatDateMillis(),
                offerLabel = purchaseEvent.config.label,
                isFromDeeplink = isFromDeeplink,
                deeplinkUrl = deeplinkUrl,
                fromCmp = accessPoint == AccessPoint.CMP_WALL
            )
        }
        // The pair holds the package first and the chosen config second.
        paymentViewModel.crossgradeSucceed.observe(viewLifecycleOwner) { crossgrade ->
            Logger2.debugLogger.debug("RESULT_MARKETING - > getCrossgradeSucceed")
            PageMarketingActivity.start(
                activity = requireActivity(),
                type = subscriptionsViewModel.getMarketingPageType(ProcessType.PROCESS_CROSSGRADE, crossgrade.first.productPackage.productId),
                untilDate = crossgrade.first.subscription?.endDate.formatDateMillis(),
                offerLabel = crossgrade.second.label,
                isFromDeeplink = isFromDeeplink,
                deeplinkUrl = deeplinkUrl,
                fromCmp = accessPoint == AccessPoint.CMP_WALL
            )
        }
        paymentViewModel.purchaseResult.observe(viewLifecycleOwner) { purchaseResult ->
            when {
                // Status "ERROR" is resolved against the current list into a purchase error. Any
                // other status, including a null first element, confirms the selected package.
                purchaseResult.first?.status == "ERROR" -> {
                    val error = paymentViewModel.resolvePurchaseError(purchaseResult.first, purchaseResult.second, packagesAndSubscriptions)
                    ErrorActivity.startWithPurchaseError(
                        requireContext(),
                        ErrorData(ErrorType.PAYMENT_ERROR),
                        error
                    )
                }
                else -> {
                    paymentViewModel.confirmPurchase(selectedPackage?.productPackage?.productId, true)
                }
            }
        }
        paymentViewModel.cancelSurvey.observe(viewLifecycleOwner) { survey ->
            goToMarketingSurvey(survey.first)
        }

        // Errors from both view models go through handleError and are tracked the same way.
        subscriptionsViewModel.error.observe(viewLifecycleOwner) { error ->
            handleError(error)
        }
        paymentViewModel.getError().observe(viewLifecycleOwner) { error ->
            handleError(error)
        }
        paymentViewModel.errorTextId.observe(viewLifecycleOwner) { errorTextId ->
            showErrorText(errorTextId)
        }
        // Any timer emission hides the overlay, if it is still showing.
        paymentViewModel.paymentTimer.observe(viewLifecycleOwner) {
            hideProgress()
        }
        // Every crossgradeData value opens the crossgrade screen. handleCrossgradeResult reads the
        // same value when that screen returns.
        paymentViewModel.crossgradeData.observe(viewLifecycleOwner) { crossgrade ->
            CrossgradeActivity.start(this, crossgrade)
        }
        paymentViewModel.subscriptionChanged.observe(viewLifecycleOwner) {
            // Only PROCESS_CANCEL_DOWNGRADE and PROCESS_CROSSGRADE react; every other process type
            // ignores the change.
            when (processType) {
                ProcessType.PROCESS_CANCEL_DOWNGRADE -> {
                    cancelSubscriptionFlow()
                }
                ProcessType.PROCESS_CROSSGRADE -> {
                    paymentSupportManager.onCrossgradeChanged(selectedConfig, findPendingConfig(), processType)
                }
                else -> {
                }
            }
        }
        // Resumes the flow chosen by processType, or opens the marketing page when the value is
        // true.
        paymentViewModel.nextStep.observe(viewLifecycleOwner) { hasGoToMarketingPage ->
            navigateNext(hasGoToMarketingPage)
        }
        paymentViewModel.annualOffer.observe(viewLifecycleOwner) { isInternational ->
            goToAnnualOfferChoice(isInternational)
        }
        paymentViewModel.reactivateSucceed.observe(viewLifecycleOwner) {
            // Needs a selected package for its product id; without one nothing is shown.
            selectedPackage?.let { pack ->
                PageMarketingActivity.start(
                    activity = requireActivity(),
                    type = subscriptionsViewModel.getMarketingPageType(ProcessType.PROCESS_REACTIVATE, pack.productPackage.productId),
                    offerLabel = selectedConfig?.label,
                    isFromDeeplink = isFromDeeplink,
                    deeplinkUrl = deeplinkUrl,
                    fromCmp = accessPoint == AccessPoint.CMP_WALL
                )
            }
        }
    }

    private fun handleError(error: ErrorData) {
        // Hides the overlay first so the screen under the error view shows guidance again.
        hideProgress()
        // The paid-method error opens the payment-method alert for a result instead of the generic
        // error screen.
        if (error.type == ErrorType.CANCEL_SUBSCRIPTION_ERROR_PAID_METHOD) {
            UserAlertActivity.showForResult(
                this,
                UserAlert(
                    SubscriptionIssue.PAYMENT_METHOD_ISSUE,
                    SubscriptionCause.RENEWAL_FAILED,
                    "https://www.tv-portal.example/usuario/cuenta/metodos-de-pago"
                )
            )
        } else {
            ErrorActivity.startFromFragment(this, error)
        }

        // Tracked with the tracker and label of the flow that was in progress.
        subscriptionsViewModel.trackError(
            error,
            analyticsParams,
            trackingLabel
        )

        // A VPN error also closes the host activity, after the error has been tracked.
        if (error.type == ErrorType.ERROR_VPN) {
            activity?.finish()
        }
    }

    private fun errorFromAlert(alert: UserAlert): ErrorData {
        // Payment-method and retoken issues map to their own cancel errors; every other alert type
        // maps to plain CANCEL_SUBSCRIPTION.
        return when (alert.type) {
            SubscriptionIssue.PAYMENT_METHOD_ISSUE -> ErrorData(ErrorType.CANCEL_SUBSCRIPTION_ERROR_PAID_METHOD)
            SubscriptionIssue.SIPAY_RETOKEN_ISSUE -> ErrorData(ErrorType.CANCEL_SUBSCRIPTION_ERROR_SIPAY_RETOKEN)
            else -> ErrorData(ErrorType.CANCEL_SUBSCRIPTION)
        }
    }

    private fun isRedBarEnabled(): Boolean {
        // False outside an OverlayCallbackHost, and while redBar has no value yet.
        return activity is OverlayCallbackHost && userAlertViewModel.redBar.value?.first == true
    }

    private fun bindPackagesAndAlerts(packageList: List<PackageAndSubscription>?, alerts: List<UserAlert?>?) {
        val packages = packageList ?: emptyList()
        // Null alerts are dropped and null lists become empty, so the presenter always gets
        // non-null lists.
        val alertList = alerts?.filterNotNull() ?: emptyList()
        hideProgressIfResumed()
        setupGrid()
        // setupGrid has just replaced the container's children, so the first child is the new
        // grid.
        val gridView = binding.gridContainer.getChildAt(0) as HorizontalGridView
        gridView.windowAlignment = 2
        // The offset depends on where the screen was opened from and on how many packages the
        // unfiltered list holds.
        gridView.windowAlignmentOffsetPercent = getAlignmentOffset(origin, packages.size)
        val bridgeAdapter = ItemBridgeAdapter()
        val presenterSelector = ClassPresenterSelector()
        // The presenter gets the full package list and the alerts, while the adapter below holds
        // only what filterPackages keeps.
        val packagePresenter = SubscriptionPackagesPresenter(
            { text: String -> showSubtitle(text) },
            { isRedBarEnabled() },
            this,
            packages,
            alertList
        )
        presenterSelector.addClassPresenter(PackageAndSubscription::class.java, packagePresenter)
        bridgeAdapter.setPresenter(presenterSelector)
        val objectAdapter = ArrayObjectAdapter()
        // In CMP mode, only cookie packages become grid items.
        objectAdapter.addAll(0, filterPackages(packages))
        bridgeAdapter.setAdapter(objectAdapter)
        gridView.adapter = bridgeAdapter
    }

    private fun getAlignmentOffset(origin: String, size: Int): Float {
        return when (origin) {
            HomeActivity::class.java.name -> 20f
            // From ManageSubscriptionsActivity the offset starts at 50 and drops by 13 per extra
            // package, but never below 13. For example, 1 package gives 50, 3 give 24, and 4 would
            // give 11, so it is raised to 13.
            ManageSubscriptionsActivity::class.java.name -> (50f - (size - 1) * 13f).coerceAtLeast(13f)
            else -> 20f
        }
    }

    private fun filterPackages(packages: List<PackageAndSubscription>?): List<PackageAndSubscription> {
        // CMP mode keeps only cookiesPackage entries. A null input gives an empty list in both
        // modes.
        return if (isCmpPackages) {
            packages?.filter { it.productPackage.cookiesPackage } ?: emptyList()
        } else {
            packages ?: emptyList()
        }
    }

    private fun findPackageById(packageId: String?): PackageAndSubscription? {
        // Matches on product id; null when the list is not loaded or holds no such id.
        return packagesAndSubscriptions?.find { it.productPackage.productId == packageId }
    }

    private fun findPendingDowngrade(): PackageAndSubscription? {
        // Only when the selected package's status is DOWNGRADE or DOWNGRADED. Returns the listed
        // entry that has a subscription and whose product id equals the pending event's target id;
        // otherwise null.
        return selectedPackage?.let { downgrade ->
            when (downgrade.subscription?.status) {
                "DOWNGRADE",
                "DOWNGRADED" -> {
                    packagesAndSubscriptions?.find { downgradedSubscription ->
                        downgradedSubscription.subscription != null &&
                            downgradedSubscription.productPackage.productId == downgrade.subscription?.pendingEvent?.targetPackageId
                    }
                }

                else -> null
            }
        }
    }

    private fun findPendingConfig(): Config? {
        return findConfigForSubscription(findPendingDowngrade())
    }

    private fun findDowngradedSubscription(): PackageAndSubscription? {
        // Same rule as findPendingDowngrade, but it matches the pending event's source package id
        // instead of its target.
        return selectedPackage?.let { downgrade ->
            when (downgrade.subscription?.status) {
                "DOWNGRADE",
                "DOWNGRADED" -> {
                    packagesAndSubscriptions?.find { downgradedSubscription ->
                        downgradedSubscription.subscription != null &&
                            downgradedSubscription.productPackage.productId == downgrade.subscription?.pendingEvent?.sourcePackageId
                    }
                }

                else -> null
            }
        }
    }

    private fun findSelectedDowngradeConfig(): Config? {
        return findConfigForSubscription(findDowngradedSubscription())
    }

    private fun findConfigForSubscription(packageAndSubscriptionVO: PackageAndSubscription?): Config? {
        // The config whose id equals the subscription's offerId; null when the package, its
        // subscription or a matching config is missing.
        return packageAndSubscriptionVO?.productPackage?.configs?.find { packageAndSubscriptionVO.subscription?.offerId == it.id }
    }

    fun showPaymentTimerError(): Unit? {
        // Shows the toast only while the overlay is visible and the timer has expired. It returns
        // Unit in that case and null otherwise, so a caller can tell whether it was shown.
        return if (progressView?.visibility == View.VISIBLE && paymentSupportManager.isTimerExpired()) {
            Toast.makeText(activity, R.string.payment_timer_interval_error, Toast.LENGTH_LONG).show()
        } else {
            null
        }
    }

    private fun setGuidanceVisibility(visibility: Int) {
        // Looks the views up each time. Before the view exists or after it is gone, view is null
        // and nothing changes.
        view?.findViewById<TextView>(R.id.guidance_title)?.visibility = visibility
        view?.findViewById<NonOverlappingLinearLayout>(R.id.action_fragment)?.visibility = visibility
    }

    private fun addProgressView(rootView: View) {
        // Inflated without a parent and added to the root's parent, so it sits over the fragment
        // instead of inside its layout. When the root has no ViewGroup parent yet, it is not
        // added.
        progressView = layoutInflater.inflate(R.layout.layout_subscription_progress, null)
        (rootView.parent as? ViewGroup)?.addView(progressView)
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = childFragmentInjector

    companion object {
        /**
         * Bundle keys shared by newInstance and the lazy argument properties; a key changed on one
         * side alone makes that argument read as its default.
         */
        private const val ARG_SHOW_TITLE_PAGE = "SHOW_TITLE_PAGE"
        private const val ARG_ONLY_PREMIUM_PACKAGES = "GET_ONLY_PREMIUM_PACKAGES"
        private const val ARG_CMP_PACKAGES = "GET_CMP_PACKAGES"
        private const val ARG_IS_FROM_DEEPLINK = "IS_FROM_DEEPLINK"
        private const val ARG_DEEPLINK_URL = "ARG_DEEPLINK_URL"
        private const val ARG_ACTION = "ARG_ACTION"
        private const val ARG_ACCESS_POINT = "ARG_ACCESS_POINT"
        private const val ARG_ORIGIN = "ARG_ORIGIN"

        /**
         * Builds the bundle the lazy properties read. action is stored by name only when given,
         * and the access point is stored through toString and read back through
         * AccessPoint.fromValue.
         */
        fun newInstance(
            showTitle: Boolean,
            getOnlyPremiumPackages: Boolean,
            getCmpPackages: Boolean = false,
            isDeeplink: Boolean = false,
            deeplinkUrl: String?,
            accessPointValue: AccessPoint,
            action: Action? = null,
            origin: String
        ): SubscriptionsFragment {
            val fragment = SubscriptionsFragment()
            Logger2.debugLogger.info("topremium page with showTitle $showTitle")
            Logger2.debugLogger.info("topremium page with getOnlyPremiumPackages $getOnlyPremiumPackages")
            fragment.arguments = Bundle().apply {
                putBoolean(ARG_SHOW_TITLE_PAGE, showTitle)
                putBoolean(ARG_ONLY_PREMIUM_PACKAGES, getOnlyPremiumPackages)
                putBoolean(ARG_CMP_PACKAGES, getCmpPackages)
                putBoolean(ARG_IS_FROM_DEEPLINK, isDeeplink)
                putString(ARG_DEEPLINK_URL, deeplinkUrl)
                putString(ARG_ACCESS_POINT, accessPointValue.toString())
                action?.let { putString(ARG_ACTION, it.name) }
                putString(ARG_ORIGIN, origin)
            }
            return fragment
        }
    }
}
