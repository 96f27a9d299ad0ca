/*
 * Confirmation screen for cancelling a subscription. It shows a message built from the date and
 * marketing name arguments. The confirm button tracks a funnel event, shows a progress overlay and
 * asks the payment view model to cancel. The keep button tracks a different event, opens the
 * marketing page with a cancel type mapped by toCancelType, then finishes. The cancel request's
 * outcome comes back through two LiveData observers: errors open the error screen, and a
 * restore-pending signal opens the marketing page and finishes. Injection in onAttach must happen
 * before either lazy view model is touched, because both need the injected factory.
 */
package com.dorroria.atresplayer.tv.ui.subscriptions.unsubscribe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.app.BrandedSupportFragment
import androidx.lifecycle.ViewModelProvider
import app.analytics.event.FunnelKeys
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.dorroria.atresplayer.tv.ui.marketing.PageMarketingActivity
import com.dorroria.atresplayer.tv.ui.payment.PaymentView
import com.dorroria.atresplayer.tv.ui.payment.PaymentViewModel
import com.dorroria.atresplayer.tv.ui.subscriptions.SubscriptionsView
import com.dorroria.atresplayer.tv.ui.subscriptions.SubscriptionViewModel
import com.dorroria.atresplayer.tv.ui.widget.GenericButton
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import app.model.ErrorData
import app.model.SubscriptionEvent
import tracking.ClickTracker
import javax.inject.Inject
import javax.inject.Named

class ConfirmUnsubscribeFragment : BrandedSupportFragment(), HasAndroidInjector {

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var progressView: View? = null

    private lateinit var btnUnsubscribe: GenericButton
    private lateinit var btnCancel: GenericButton
    private lateinit var message: TextView

    /**
     * Built on first use, which happens inside the click listeners. It is scoped to this fragment
     * and depends on viewModelFactory having been injected.
     */
    private val subscriptionViewModel: SubscriptionsView by lazy {
        ViewModelProvider(this, viewModelFactory).get(SubscriptionViewModel::class.java)
    }

    private val paymentViewModel: PaymentView by lazy {
        ViewModelProvider(this, viewModelFactory).get(PaymentViewModel::class.java)
    }

    private var date: String = ""
    private var marketingName: String = ""

    override fun androidInjector(): DispatchingAndroidInjector<Any> = childFragmentInjector
    /**
     * The button and message fields are lateinit, so using them before this method has run throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_confirm_unsubscribe, container, false)
        btnUnsubscribe = root.findViewById(R.id.btn_confirm)
        btnCancel = root.findViewById(R.id.btn_cancel)
        message = root.findViewById(R.id.text_message)
        return root
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * The overlay lives in the parent container, not in this fragment's view, so it is hidden
     * explicitly here.
     */
    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initial focus lands on the keep button, so the default action on the remote does not
        // cancel the subscription.
        btnCancel.requestFocus()
        addProgressView(view)

        date = arguments?.getString("ARG_DATE") ?: ""
        marketingName = arguments?.getString("ARG_MARKETING_NAME") ?: ""
        // The marketing name fills the first placeholder and the date the second.
        message.text = getString(R.string.myaccount_confirm_unsubscribe_text, marketingName, date)


        btnUnsubscribe.setOnClickListener {
            ClickTracker.onClick(it)
            subscriptionViewModel.trackFunnelEvent(FunnelKeys.FunnelValue.FUNNEL_CLICK_CANCEL_SUSCRIPTION, "Baja_paquete:paso5:dar_de_baja")
            showProgress()
            // The id was stored with putSerializable, so it is read back the same way. A missing
            // id gives null. The progress overlay stays visible until the error observer hides it.
            paymentViewModel.cancelSubscription(subscriptionId = arguments?.getSerializable("SUBSCRIPTION_ID") as? String)
        }
        btnCancel.setOnClickListener {
            ClickTracker.onClick(it)
            subscriptionViewModel.trackFunnelEvent(FunnelKeys.FunnelValue.FUNNEL_CLICK_NOT_CANCEL_SUSCRIPTION, "Baja_paquete:paso5:mantener")


            val context = requireActivity()
            // Only the keep path remaps the type; the restore-pending observer below passes the
            // stored type unchanged.
            val subscriptions = toCancelType(arguments?.getSerializable("ARG_TYPE") as? SubscriptionEvent)
            val subscriptionName = arguments?.getString("ARG_DATE")
            // This intent only carries the marketing name into PageMarketingActivity through its
            // data parameter.
            val intent = Intent().apply {
                putExtra("ARG_MARKETING_NAME", arguments?.getString("ARG_MARKETING_NAME"))
            }
            PageMarketingActivity.launch(context, subscriptions, subscriptionName, data = intent)
            activity?.finish()
        }

        // Tied to viewLifecycleOwner, so updates stop once the fragment view is destroyed.
        paymentViewModel.getError().observe(viewLifecycleOwner) {
            showError(it)
        }

        paymentViewModel.observeRestorePending().observe(viewLifecycleOwner) {
            PageMarketingActivity.launch(requireActivity(), arguments?.getSerializable("ARG_TYPE") as? SubscriptionEvent,
                arguments?.getString("ARG_DATE"))
            activity?.finish()
        }

    }

    /**
     * The overlay is inflated against the parent and added beside the fragment view so it can
     * cover it. It is hidden before it is added, so it starts out invisible. If the view has no
     * ViewGroup parent, progressView stays null and showProgress and hideProgress do nothing.
     */
    private fun addProgressView(contentView: View) {
        val parentview = contentView.parent
        if (parentview is ViewGroup) {
            progressView =
                layoutInflater.inflate(R.layout.layout_must_buy_progress, parentview, false)
            hideProgress()
            parentview.addView(progressView)
        }
    }

    private fun showProgress() {
        progressView?.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressView?.visibility = View.GONE
    }

    // Maps the marketing type to the matching cancellation type, national by default
    private fun toCancelType(pageMarketingTypeVO: SubscriptionEvent?): SubscriptionEvent {
        // Both checks match substrings of the enum name, ignoring case. INTERNATIONAL is tested
        // first, so a name containing both words maps to the international cancel type. A name
        // containing "nova" maps to NOVA, and anything else, or null, maps to national.
        return if (pageMarketingTypeVO != null) {
            if (pageMarketingTypeVO.name.contains("INTERNATIONAL", ignoreCase = true)) {
                SubscriptionEvent.UNSUBSCRIBE_CANCEL_INTERNATIONAL
            } else {
                if (pageMarketingTypeVO.name.contains("NOVA", ignoreCase = true)) {
                    SubscriptionEvent.UNSUBSCRIBE_CANCEL_NOVA
                } else {
                    SubscriptionEvent.UNSUBSCRIBE_CANCEL_NATIONAL
                }
            }
        } else {
            SubscriptionEvent.UNSUBSCRIBE_CANCEL_NATIONAL
        }
    }

    /**
     * Besides opening the error screen, the error is also passed to the subscription view model.
     */
    private fun showError(error: ErrorData) {
        hideProgress()
        ErrorActivity.launch(this, error)
        subscriptionViewModel.showError(error)
    }


    companion object {

        /**
         * subscriptionId and the type are stored with putSerializable, and onViewCreated reads
         * them back with getSerializable, so the keys used here must stay in step with the ones
         * read there.
         */
        fun newInstance(subscriptionId: String?, date: String, marketingName: String, pageMarketingTypeVO: SubscriptionEvent?): ConfirmUnsubscribeFragment {
            val fragment = ConfirmUnsubscribeFragment()
            val args = Bundle()
            args.putSerializable("SUBSCRIPTION_ID", subscriptionId)
            args.putString("ARG_DATE", date)
            args.putSerializable("ARG_TYPE", pageMarketingTypeVO)
            args.putString("ARG_MARKETING_NAME", marketingName)

            fragment.arguments = args
            return fragment
        }
    }
}
