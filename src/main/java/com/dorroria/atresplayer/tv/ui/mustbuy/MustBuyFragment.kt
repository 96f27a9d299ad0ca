/*
 * Shows a guided-step screen of purchase options and drives the purchase flow through three
 * fragment-scoped view models and an injected PaymentSupportManager. Loading starts in
 * onCreateActions, and the arguments choose a channel, a format or hiding novels. Subscription
 * lists then arrive through observers, and the option list they feed becomes the action rows. A
 * click resolves the package and config from the cached productList and either asks for package
 * details or forwards the option id. The selected-option observer then routes through crossgrade,
 * checkout or plain selection. An offer page can return a package position by local broadcast,
 * which re-enters the same selection path; every result ends in a finished activity, a marketing
 * page or an error screen.
 */
package com.dorroria.atresplayer.tv.ui.mustbuy

import android.app.Activity.RESULT_FIRST_USER
import android.app.Activity.RESULT_OK
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.leanback.widget.NonOverlappingLinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.analytics.event.FunnelKeys
import app.model.ActionMustBuyVO
import app.model.Config
import app.model.ErrorData
import app.model.ErrorType
import app.model.PackagesAndSubscriptionVO as PackageAndSubscription
import app.model.ProcessType
import app.model.ProductPackage
import app.model.SubscriptionEvent

import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.detail.format.ContentTier
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.dorroria.atresplayer.tv.ui.marketing.PageMarketingActivity
import com.dorroria.atresplayer.tv.ui.payment.PaymentView
import com.dorroria.atresplayer.tv.ui.payment.PaymentViewModel
import com.dorroria.atresplayer.tv.ui.subscriptions.SubscriptionViewModel
import com.dorroria.atresplayer.tv.ui.subscriptions.SubscriptionsView
import com.dorroria.atresplayer.tv.ui.subscriptions.crossgrade.CrossgradeActivity
import com.dorroria.atresplayer.tv.util.payment.PaymentSupportManager
import com.velrilix.atresplayercore.usecase.entity.CrossgradeType

import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection

import logging.Logger2

import javax.inject.Inject
import javax.inject.Named

class MustBuyFragment : GuidedStepSupportFragment(), HasAndroidInjector {

    /**
     * Returned by androidInjector so that child fragments are injected through this fragment.
     */
    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * This single factory builds all three view models, and each is scoped to this fragment.
     */
    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Inflated in onViewCreated, so it is null before then and the show and hide calls skip it.
     */
    private var progressView: View? = null

    /**
     * Holds the last list emitted by observeSubscriptions and is searched by findSelectedProduct;
     * it stays null until the first emission.
     */
    private var productList: List<PackageAndSubscription>? = null
    /**
     * Written on click, on package/config emission and on purchase success, and read by
     * resolveOfferType and selectActionByPosition.
     */
    private var selectedProductConfig: Pair<ProductPackage, Config>? = null
    private var selectedAction: GuidedAction? = null
    /**
     * Both the broadcast handler and onDestroy unregister the receiver, so this flag keeps the
     * unregister call to one per registration.
     */
    private var receiverRegistered: Boolean = false
    @Inject
    lateinit var paymentSupportManager: PaymentSupportManager

    /**
     * Read from the arguments on every access, and null when the key is absent or holds another
     * type.
     */
    private val accessPoint: FunnelKeys.AccessPoint?
        get() = arguments?.getSerializable(ACCESS_POINT_ARG_KEY) as? FunnelKeys.AccessPoint

    private val mustBuyType: MustBuyType?
        get() = arguments?.getSerializable(MUST_BUY_TYPE_KEY) as? MustBuyType

    private val viewModel: MustBuyViewModelContract by lazy {
        ViewModelProvider(this, viewModelFactory).get(MustBuyViewModel::class.java)
    }

    private val subscriptionViewModel: SubscriptionsView by lazy {
        ViewModelProvider(this, viewModelFactory).get(SubscriptionViewModel::class.java)
    }

    private val paymentViewModel: PaymentView by lazy {
        ViewModelProvider(this, viewModelFactory).get(PaymentViewModel::class.java)
    }

    /**
     * Registered only by startMarketingPage; each registration handles at most one offer, because
     * the receiver unregisters itself.
     */
    private val offerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Stops further broadcasts from being received
            if (BROADCAST_SUBSCRIPTION_OFFER == intent.action) {
                paymentSupportManager.markNotReady()
                unregisterOfferReceiver()
                onOfferBroadcastReceived(intent)
            }
        }
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = childFragmentInjector

    /**
     * Adds the action items to the view
     */
    private fun bindActions(actionVOList: List<ActionMustBuyVO>) {
        // If context is null, no actions are built and the screen's action list becomes empty.
        val actionList = mutableListOf<GuidedAction>()
        context?.let { context ->
            actionVOList.forEach {
                // A title resource takes precedence over titleText; for example, a VO with both
                // shows the resource string.
                val title = it.titleResId?.let { titleResId ->
                    getString(titleResId)
                } ?: it.titleText
                // The VO id becomes the action id, and findSelectedProduct later compares it as a
                // string against config ids.
                val action = TitledAction.TitledActionBuilder(context).markedTitle(it.markedTitleText).title(title).id(it.id).description(it.descriptionText).build()
                actionList.add(action)
            }
        }

        actions = actionList
    }

    /**
     * Find the action matching the config at the given position and store it in [selectedAction]
     */
    private fun selectActionByPosition(position: Int) {
        // Uses the position as an index into the configs of the currently selected package and
        // picks the action whose id string equals that config's id. For example, position 1 with a
        // second config of id "42" selects the action with id 42. With no selected package, or no
        // match, selectedAction becomes null.
        selectedAction =
                selectedProductConfig?.first?.configs?.get(position)?.let { config ->
                    actions.firstOrNull {
                        config.id == it.id.toString()
                    }
                }
    }

    private fun addProgressView(view: View) {
        // The overlay is added to the parent of the fragment root rather than to the root; if that
        // parent is not a ViewGroup, it is never attached.
        progressView = layoutInflater.inflate(R.layout.layout_must_buy_progress, null)
        (view.parent as? ViewGroup)?.addView(progressView)
    }

    /**
     * Purchase logic
     */
    private fun onPurchaseRequested(hasGoToMarketingPage: Boolean) {
        // True only clears the payment state; false forwards the current action id, and nothing
        // happens when no action is selected.
        if (hasGoToMarketingPage) {
            paymentViewModel.clearState()
        } else {
            selectedAction?.let { viewModel.selectOption(it.id) }
        }
    }

    private fun showLoading() {
        // Resetting the timer here is what showTimerIntervalError later checks while the overlay
        // is visible.
        paymentSupportManager.resetTimer()
        progressView?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.guidance_title)?.visibility = View.INVISIBLE
        view?.findViewById<NonOverlappingLinearLayout>(R.id.action_fragment)?.visibility = View.INVISIBLE
    }

    private fun findSelectedProduct(): Pair<ProductPackage, Config>? {
        // A null selected action gives the string "null" here.
        val selectedId = selectedAction?.id.toString()
        // Returns the first package in list order that holds a config with the selected id, paired
        // with that config.
        productList?.let { productList ->
            productList.forEach {
                val config = it.productPackage.configs.firstOrNull {
                    it.id == selectedId
                }
                if (config != null) {
                    return Pair(it.productPackage, config)
                }
            }
        }
        return null
    }

    /**
     * The international flag wins over the tier; for example, a premium-plus-national package
     * still yields ANNUAL_OFFER_INTERNATIONAL when isInternational is true.
     */
    private fun resolveOfferType(isInternational: Boolean): SubscriptionEvent = when {
        isInternational -> SubscriptionEvent.ANNUAL_OFFER_INTERNATIONAL
        selectedProductConfig?.first?.internalDevName == ContentTier.PREMIUM_PLUS_NATIONAL ->
            SubscriptionEvent.ANNUAL_OFFER_PLUS
        else -> SubscriptionEvent.ANNUAL_OFFER
    }

    private fun startMarketingPage(isInternational: Boolean) {
        // The receiver is registered before the offer page opens, so a broadcast it sends cannot
        // arrive unregistered.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(offerReceiver, IntentFilter(BROADCAST_SUBSCRIPTION_OFFER))
        receiverRegistered = true
        PageMarketingActivity.launch(requireActivity(), resolveOfferType(isInternational))
        hideLoading()
    }

    private fun hideLoading() {
        progressView?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.guidance_title)?.visibility = View.VISIBLE
        view?.findViewById<NonOverlappingLinearLayout>(R.id.action_fragment)?.visibility = View.VISIBLE
    }

    private fun loadArguments() {
        // Takes the first argument present: channel id, then format id, and with neither it calls
        // hideNovels. The elvis chain moves on only when the previous branch evaluates to null.
        arguments?.getString(KEY_CHANNEL_ID)?.let {
            paymentViewModel.selectChannel(it)
        } ?: arguments?.getString(KEY_FORMAT_ID)?.let {
            paymentViewModel.selectFormat(it)
        } ?: paymentViewModel.hideNovels()
    }

    /**
     * Every error path hides loading, reports to the view model, opens the error screen and then
     * finishes the hosting activity.
     */
    private fun handleError(error: ErrorData) {
        hideLoading()
        viewModel.showError(error)
        ErrorActivity.startFromFragment(this, error)
        activity?.finish()
    }

    private fun completePurchase(productPackage: ProductPackage, config: Config) {
        activity?.let {
            // Opens the marketing page for a buy process on this product with the config label,
            // then ends the host with RESULT_OK. hideLoading still runs when there is no activity.
            PageMarketingActivity.launch(it, subscriptionViewModel.requestProcess(ProcessType.PROCESS_BUY, productPackage.productId), subscriptionType = config.label)
            it.setResult(RESULT_OK)
            it.finish()
        }
        hideLoading()
    }

    private fun showPaymentError(errorResourceId: Int) {
        hideLoading()
        viewModel.reportError(getString(errorResourceId))
        ErrorActivity.startWithTextId(requireContext(), ErrorData(ErrorType.PAYMENT_ERROR), errorResourceId)
        // Only the unknown payment error closes the screen; other payment errors leave it open
        // behind the error screen.
        if (errorResourceId == R.string.payment_error_unknown) {
            activity?.finish()
        }
    }

    fun onOfferBroadcastReceived(intent: Intent) {
        // A missing position extra defaults to 0, the first config of the selected package.
        selectActionByPosition(intent.getIntExtra(ARG_PACKAGE_POSITION, 0))
        onPurchaseRequested(false)
    }
    /**
     * An UPGRADE crossgrade goes to checkout and a DOWNGRADE starts the crossgrade flow, each with
     * the target product. Any other type falls back to plain option selection. An id with no
     * matching package does nothing.
     */
    private fun handleCrossgradeSelection(id: Long) {
        paymentSupportManager.findPackageByConfigId(id)?.let {
            val upgradeProduct = paymentSupportManager.findUpgradeTarget(it.first)
            when (paymentSupportManager.getCrossgradeType(it.first, upgradeProduct)) {
                CrossgradeType.UPGRADE -> paymentViewModel.goToCheckout(it.first.productPackage, it.second, upgradeProduct!!)
                CrossgradeType.DOWNGRADE -> paymentViewModel.startCrossgrade(it.first.productPackage, it.second, upgradeProduct!!)
                else -> paymentViewModel.selectOption(id)
            }
        }
    }

    private fun unregisterOfferReceiver() {
        // The flag is cleared before unregistering, so a repeated call does nothing.
        if (receiverRegistered) {
            receiverRegistered = false
            activity?.let {
                LocalBroadcastManager.getInstance(it).unregisterReceiver(offerReceiver)
            }
        }
    }
    /**
     * Returns Unit when the toast is shown and null otherwise, so callers can tell which happened.
     */
    fun showTimerIntervalError(): Unit? =
        if (progressView?.visibility == View.VISIBLE && paymentSupportManager.isTimerActive()) {
            Toast.makeText(activity, R.string.payment_timer_interval_error, Toast.LENGTH_LONG).show()
        } else {
            null
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result for request 8376 keeps the screen open and only clears the not-ready and
        // loading states. Any other OK becomes RESULT_FIRST_USER for the host, and other codes
        // pass through unchanged; for example, 0 is forwarded as 0 before the host finishes.
        val result = when {
            resultCode == RESULT_OK && requestCode == 8376 -> {
                paymentSupportManager.markNotReady()
                paymentViewModel.hideLoading()
                return
            }
            resultCode == RESULT_OK -> RESULT_FIRST_USER
            else -> resultCode
        }
        activity?.let {
            it.setResult(result, data)
            it.finish()
        }
    }

    override fun onDestroy() {
        // Covers the case where the offer broadcast never arrived.
        unregisterOfferReceiver()
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        // Injection must come first, because attachToActivity reads the lazy view models, and they
        // need the injected factory.
        AndroidSupportInjection.inject(this)
        paymentSupportManager.attachToActivity(requireActivity(), paymentViewModel, subscriptionViewModel, accessPoint)
        super.onAttach(context)
    }

    override fun onCreateActions(actions: List<GuidedAction>, savedInstanceState: Bundle?) {
        // No actions are added here; the list is filled later by bindActions when options are
        // emitted.
        showLoading()
        loadArguments()
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return MustBuyActionsStylist()
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // The guidance depends on mustBuyType and has an empty breadcrumb. A missing icon falls
        // back to an empty ColorDrawable so the icon is never null.
        val errorData = viewModel.buildErrorData(mustBuyType)
        return GuidanceStylist.Guidance(
            getString(errorData.title),
            errorData.description?.let { getString(it) },
            "",
            errorData.drawableIcon?.let { iconResId -> context?.let { ContextCompat.getDrawable(it, iconResId) } }
                    ?: ColorDrawable()
        )
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        Logger2.debugLogger.log("onGuidedActionClicked() called with: action = $action")
        // The clicked action becomes the selection before the product lookup, which reads it.
        selectedAction = action
        selectedProductConfig = findSelectedProduct()
        selectedProductConfig?.let { pair ->
            pair.run {
                // Packages with a monthly offer for this config first request package details with
                // loading shown; the others go straight to purchase.
                if (first.hasMonthlyOffer(second.resolveOfferId())) {
                    showLoading()
                    paymentViewModel.selectPackage(first.productId)
                } else {
                    onPurchaseRequested(false)
                }
            }
        } ?: viewModel.selectOption(-1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addProgressView(view)

        // Each subscription list hides loading, feeds the option builder and replaces the cached
        // productList.
        paymentViewModel.observeSubscriptions().observe(viewLifecycleOwner) {
            hideLoading()
            viewModel.setPackages(it)
            productList = it
        }

        viewModel.options.observe(viewLifecycleOwner) {
            bindActions(it)
        }

        // Any emission of loadingState, whatever its value, closes the screen through the back
        // action.
        viewModel.loadingState.observe(viewLifecycleOwner) {
            activity?.onBackPressed()
        }

        // Loading is shown first, and handleCrossgradeSelection's outcome observers are what hide
        // it.
        viewModel.selectedOptionId.observe(viewLifecycleOwner) {
            showLoading()
            handleCrossgradeSelection(it)
        }

        paymentViewModel.observePackageAndConfig().observe(viewLifecycleOwner) {
            // The chosen pair is stored, so a later offer broadcast indexes into this package's
            // configs.
            selectedProductConfig = Pair(it.productPackageVO, it.configVO)
            viewModel.selectPackage(it.productPackageVO, it.configVO, accessPoint)
        }

        paymentViewModel.observeCrossgrade().observe(viewLifecycleOwner) {
            CrossgradeActivity.start(this, it)
        }

        paymentViewModel.observePurchaseSucceed().observe(viewLifecycleOwner) {
            // The successful pair is stored before completePurchase finishes the host.
            selectedProductConfig = Pair(it.productPackageVO, it.configVO)
            completePurchase(it.productPackageVO, it.configVO)
        }

        paymentViewModel.observeSubscriptionPair().observe(viewLifecycleOwner) {
            completePurchase(it.first.productPackage, it.second)
        }

        paymentViewModel.observeStep().observe(viewLifecycleOwner) {
            showPaymentError(it)
        }

        viewModel.error.observe(viewLifecycleOwner) {
            handleError(it)
        }

        paymentViewModel.getError().observe(viewLifecycleOwner) {
            handleError(it)
        }

        // Reactivation only hides the loading overlay here.
        paymentViewModel.observeCanReactivate().observe(viewLifecycleOwner) {
            hideLoading()
        }

        paymentViewModel.observeIsPending().observe(viewLifecycleOwner) {
            // The emitted Boolean is used as the hasGoToMarketingPage flag.
            onPurchaseRequested(it)
        }

        paymentViewModel.observeIsAndroidTv().observe(viewLifecycleOwner) {
            // The emitted Boolean is passed as the isInternational flag that picks the offer type.
            startMarketingPage(it)
        }
    }

    companion object {
        private const val ACCESS_POINT_ARG_KEY = "ACCESS_POINT_ARG_KEY"
        private const val MUST_BUY_TYPE_KEY = "MUST_BUY_TYPE_KEY"
        private const val KEY_CHANNEL_ID = "KEY_CHANNEL_ID"
        private const val KEY_FORMAT_ID = "KEY_FORMAT_ID"
        private const val BROADCAST_SUBSCRIPTION_OFFER = "BROADCAST_SUBSCRIPTION_OFFER"
        private const val ARG_PACKAGE_POSITION = "ARG_PACKAGE_POSITION"

        /**
         * Profile entry point with no channel or format, so loadArguments hides novels.
         */
        fun newInstance(accessPointValue: FunnelKeys.AccessPoint?) = MustBuyFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ACCESS_POINT_ARG_KEY, accessPointValue)
                putSerializable(MUST_BUY_TYPE_KEY, MustBuyType.PROFILE)
            }
        }

        /**
         * A null channelId stores null, which reads back as absent and falls through to
         * hideNovels.
         */
        fun newChannelInstance(channelId: String?, accessPointValue: FunnelKeys.AccessPoint?) = MustBuyFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_CHANNEL_ID, channelId)
                putSerializable(ACCESS_POINT_ARG_KEY, accessPointValue)
                putSerializable(MUST_BUY_TYPE_KEY, MustBuyType.CHANNEL)
            }
        }

        /**
         * Same as the channel variant, but the format id is checked only when no channel id is
         * present.
         */
        fun newFormatInstance(formatId: String?, accessPointValue: FunnelKeys.AccessPoint?) = MustBuyFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_FORMAT_ID, formatId)
                putSerializable(ACCESS_POINT_ARG_KEY, accessPointValue)
                putSerializable(MUST_BUY_TYPE_KEY, MustBuyType.FORMAT)
            }
        }
    }

    class ActionViewHolder(
        view: View
    ) : GuidedActionsStylist.ViewHolder(view) {
        /**
         * Looks up the extra marked-title view that MustBuyActionsStylist fills.
         */
        val markedTitleView: TextView = view.findViewById<View>(R.id.guidedactions_item_title_marked) as TextView
    }

    /**
     * Passed to buildErrorData to choose the guidance text and icon.
     */
    enum class MustBuyType {
        CHANNEL, FORMAT, PROFILE
    }
}
