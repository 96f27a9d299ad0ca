/*
 * Shows a pair of bottom buttons for a subscription marketing page and turns their clicks into
 * results for whoever opened it. The page type drives everything. It is a PackageChangeType kept
 * in the fragment arguments. updateButtons picks the two labels from it, and performLeftAction and
 * performRightAction pick what each click does. Most actions report a numeric request code, a
 * result code and optional Intent data through deliverResult, which prefers the target fragment
 * and falls back to a BaseActivity host. The remaining actions finish the host activity or do
 * nothing. The buttons must be inflated in onCreateView before a type is set, because setting a
 * type rewrites their labels at once.
 */
package com.dorroria.atresplayer.tv.ui.marketing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.model.SubscriptionEvent as PackageChangeType
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.widget.GenericButton
import logging.Logger2
import tracking.ClickTracker

/**
 * Holds no state of its own beyond the two button views. The type is read back from the arguments
 * on every click, so a later setPageMarketingType call changes both the labels and what the
 * buttons do.
 */
class PageMarketingBottomButtonsFragment : Fragment() {

    /**
     * Assigned only in onCreateView. Being lateinit, touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLeftButton: GenericButton
    /**
     * Paired with mLeftButton: the same lateinit rule applies, and setButtonTexts and the right
     * click listener use it.
     */
    private lateinit var mRightButton: GenericButton

    /**
     * Each sendResult helper passes a fixed request code to deliverResult. The helpers differ only
     * in result code and in whether the data is null or an empty Intent, which a receiver can tell
     * apart.
     */
    private fun sendResult1231() {
        deliverResult(1231, Activity.RESULT_OK, null)
    }

    /**
     * Public, unlike most of its siblings. Inside this class it is reached from the
     * DELETE_FREE_ACCOUNT branches of performLeftAction.
     */
    fun sendResult1232() {
        deliverResult(1232, Activity.RESULT_OK, null)
    }

    private fun sendResult1233() {
        deliverResult(1233, Activity.RESULT_OK, null)
    }

    /**
     * Uses the same request code as sendResult1233 but with RESULT_CANCELED. The receiver
     * therefore tells the left and right COMPLETE_SUSCRIPTION buttons apart by result code alone.
     */
    private fun sendResult1233Canceled() {
        deliverResult(1233, Activity.RESULT_CANCELED, null)
    }

    /**
     * Sent by the ANNUAL_OFFER left button. sendResult1235 is the right-button counterpart, and
     * both carry an empty Intent.
     */
    fun sendResult1234() {
        deliverResult(1234, Activity.RESULT_OK, Intent())
    }

    fun sendResult1235() {
        deliverResult(1235, Activity.RESULT_OK, Intent())
    }

    /**
     * Reports a cancel and puts the follow-up type in the data under ARG_CANCEL_TYPE. Example: on
     * an UNSUBSCRIBE_NATIONAL page the left button sends request 1236 with RESULT_CANCELED and
     * UNSUBSCRIBE_CANCEL_NATIONAL in the extra. If that type is later set on this fragment,
     * performLeftAction maps it to request 1239.
     */
    private fun sendResult1236(pageMarketingTypeVO: PackageChangeType) {
        val data = Intent().apply {
            putExtra(ARG_CANCEL_TYPE, pageMarketingTypeVO)
        }
        deliverResult(1236, Activity.RESULT_CANCELED, data)
    }

    private fun sendResult1237() {
        deliverResult(1237, Activity.RESULT_OK, Intent())
    }

    /**
     * Sent by the left button on every UNSUBSCRIBE_CONFIRMATION type.
     */
    private fun sendResult1238() {
        deliverResult(1238, Activity.RESULT_OK, Intent())
    }

    /**
     * Carries null data. navigateAfterSubscription sends the same request code with an empty
     * Intent, so a receiver sees both paths under one request code.
     */
    private fun sendResult1239() {
        deliverResult(1239, Activity.RESULT_OK, null)
    }

    /**
     * Reached only from the UNSUBSCRIBE_CANCEL_NOVA left button; the other UNSUBSCRIBE_CANCEL
     * types use sendResult1239. navigateAfterSubscription also sends this code, but with an empty
     * Intent.
     */
    private fun sendResult1240() {
        deliverResult(1240, Activity.RESULT_OK, null)
    }

    /**
     * Shared by the UPGRADE_NATIONAL_PLUS left button and by navigateAfterSubscription when the
     * host reports an episode origin.
     */
    private fun sendResult1241() {
        deliverResult(1241, Activity.RESULT_OK, Intent())
    }

    /**
     * Creates the argument Bundle on first use, so a fragment built without arguments can still
     * take a type. Android's Fragment.setArguments throws IllegalStateException once the fragment
     * manager has saved state, so the first call must come before that.
     */
    fun setPageMarketingType(pageMarketingTypeVO: PackageChangeType) {
        if (arguments == null) {
            arguments = Bundle()
        }
        // Stored as Serializable so the enum value sits in the arguments and getPageMarketingType
        // can read it back on each click.
        arguments?.putSerializable(EXTRA_PAGE_MARKETING_TYPE, pageMarketingTypeVO)
        // Labels are rewritten immediately, which needs the buttons from onCreateView to exist
        // already.
        updateButtons()
    }

    /**
     * Returns null when no type was set or the stored value is not a PackageChangeType. In that
     * case every when block below takes its else branch.
     */
    private fun getPageMarketingType(): PackageChangeType? {
        return arguments?.getSerializable(EXTRA_PAGE_MARKETING_TYPE) as? PackageChangeType
    }

    /**
     * Only inflates the layout and binds the two lateinit buttons. Listeners are attached later in
     * onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_page_marketing_bottom_buttons, container, false)
        mLeftButton = view.findViewById(R.id.marketing_left_button)
        mRightButton = view.findViewById(R.id.marketing_right_button)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each click runs in this order: tracking, then a log line with the current type, then the
        // action. The type is looked up at click time, not captured when the listener is set.
        mLeftButton.setOnClickListener {
            ClickTracker.trackClick(it)
            Logger2.instance.log("RESULT_MARKETING - > onLeftButtonClick --> ${getPageMarketingType()}")
            performLeftAction()
        }
        mRightButton.setOnClickListener {
            ClickTracker.trackClick(it)
            Logger2.instance.log("RESULT_MARKETING - > onRightButtonClick --> ${getPageMarketingType()}")
            performRightAction()
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Maps the type to a pair of left and right labels. Several groups share the accept and no
     * pair; for example, UPGRADE_NOVA, REACTIVATE_NOVA and CANCEL_DOWNGRADE_NATIONAL all show
     * thank_you_accept and thank_you_no_button. A null or unlisted type leaves the current labels
     * untouched.
     */
    private fun updateButtons() {
        when (getPageMarketingType()) {
            // Both buttons get labels here, yet neither click does anything for this type; see
            // dismissUnsubscribeOffer and dismissPendingSubscription.
            PackageChangeType.UNSUBSCRIBE_OFFER -> {
                setButtonTexts(
                    getString(R.string.thank_you_finish_unsuscribe),
                    getString(R.string.thank_you_use_code)
                )
            }
            PackageChangeType.UNSUBSCRIBE_NATIONAL,
            PackageChangeType.UNSUBSCRIBE_NATIONAL_PLUS,
            PackageChangeType.UNSUBSCRIBE_INTERNATIONAL,
            PackageChangeType.UNSUBSCRIBE_NOVA -> {
                setButtonTexts(
                    getString(R.string.thank_you_apply_keep_suscription),
                    getString(R.string.thank_you_apply_unsuscribe)
                )
            }
            PackageChangeType.UNSUBSCRIBE_CONFIRMATION_NATIONAL,
            PackageChangeType.UNSUBSCRIBE_CONFIRMATION_NATIONAL_PLUS,
            PackageChangeType.UNSUBSCRIBE_CONFIRMATION_INTERNATIONAL,
            PackageChangeType.UNSUBSCRIBE_CONFIRMATION_NOVA -> {
                setButtonTexts(
                    getString(R.string.thank_you_accept),
                    getString(R.string.thank_you_no_button)
                )
            }
            PackageChangeType.UNSUBSCRIBE_CANCEL_NATIONAL,
            PackageChangeType.UNSUBSCRIBE_CANCEL_NATIONAL_PLUS,
            PackageChangeType.UNSUBSCRIBE_CANCEL_INTERNATIONAL,
            PackageChangeType.UNSUBSCRIBE_CANCEL_NOVA,
            PackageChangeType.REACTIVATE_NATIONAL,
            PackageChangeType.REACTIVATE_NATIONAL_PLUS,
            PackageChangeType.REACTIVATE_INTERNATIONAL,
            PackageChangeType.REACTIVATE_NOVA -> {
                setButtonTexts(
                    getString(R.string.thank_you_accept),
                    getString(R.string.thank_you_no_button)
                )
            }
            PackageChangeType.CANCEL_DOWNGRADE_NATIONAL -> {
                setButtonTexts(
                    getString(R.string.thank_you_accept),
                    getString(R.string.thank_you_no_button)
                )
            }
            PackageChangeType.UPGRADE_NATIONAL_PLUS,
            PackageChangeType.UPGRADE_NATIONAL,
            PackageChangeType.UPGRADE_NOVA,
            PackageChangeType.UPGRADE_INTERNATIONAL -> {
                setButtonTexts(
                    getString(R.string.thank_you_accept),
                    getString(R.string.thank_you_no_button)
                )
            }
            PackageChangeType.ANNUAL_OFFER,
            PackageChangeType.ANNUAL_OFFER_PLUS,
            PackageChangeType.ANNUAL_OFFER_INTERNATIONAL -> {
                // The left label is the month resource and the right the year resource. The click
                // handlers map them to requests 1234 and 1235.
                setButtonTexts(getString(R.string.thank_you_advice_suscription_month),
                    getString(R.string.thank_you_advice_suscription_year))
            }
            PackageChangeType.DELETE_FREE_ACCOUNT_UNFINISHED,
            PackageChangeType.DELETE_FREE_ACCOUNT_UNFINISHED_INTERNATIONAL,
            PackageChangeType.DELETE_FREE_ACCOUNT,
            PackageChangeType.DELETE_FREE_ACCOUNT_INTERNATIONAL -> {
                // For these types a left click sends request 1232 and a right click only finishes
                // the activity.
                setButtonTexts(getString(R.string.thank_you_advice_remove_account),
                    getString(R.string.thank_you_advice_keep_account))
            }
            PackageChangeType.COMPLETE_SUSCRIPTION_NATIONAL,
            PackageChangeType.COMPLETE_SUSCRIPTION_NATIONAL_PLUS,
            PackageChangeType.COMPLETE_SUSCRIPTION_NATIONAL_PROMO,
            PackageChangeType.COMPLETE_SUSCRIPTION_NATIONAL_PLUS_PROMO,
            PackageChangeType.COMPLETE_SUSCRIPTION_NOVA,
            PackageChangeType.COMPLETE_SUSCRIPTION_NOVA_PROMO,
            PackageChangeType.COMPLETE_SUSCRIPTION_PREMIUM_NOVA,
            PackageChangeType.COMPLETE_SUSCRIPTION_PREMIUM_PLUS_NOVA,
            PackageChangeType.COMPLETE_SUSCRIPTION_PREMIUM_NOVA_PROMO,
            PackageChangeType.COMPLETE_SUSCRIPTION_PREMIUM_PLUS_NOVA_PROMO,
            PackageChangeType.COMPLETE_SUSCRIPTION_INTERNATIONAL,
            PackageChangeType.COMPLETE_SUSCRIPTION_INTERNATIONAL_PROMO -> {
                setButtonTexts(
                    getString(R.string.thank_you_not_now_button),
                    getString(R.string.thank_you_apply_complete_suscription)
                )
            }
            PackageChangeType.NOT_FINISH_SUSCRIPTION_NATIONAL,
            PackageChangeType.NOT_FINISH_SUSCRIPTION_NATIONAL_PLUS,
            PackageChangeType.NOT_FINISH_SUSCRIPTION_NOVA,
            PackageChangeType.NOT_FINISH_SUSCRIPTION_INTERNATIONAL,
            PackageChangeType.NOT_FINISH_SUSCRIPTION_PREMIUM_NOVA,
            PackageChangeType.NOT_FINISH_SUSCRIPTION_PREMIUM_PLUS_NOVA -> {
                setButtonTexts(
                    getString(R.string.thank_you_not_now_button),
                    getString(R.string.thank_you_apply_complete_suscription)
                )
            }
            PackageChangeType.CONFIRMATION_SUSCRIPTION_VALIDATION_NATIONAL,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_VALIDATION_NATIONAL_PLUS,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_VALIDATION_NOVA,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_VALIDATION_PREMIUM_NOVA,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_VALIDATION_PREMIUM_PLUS_NOVA,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_VALIDATION_INTERNATIONAL,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_SELECTION_NATIONAL,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_SELECTION_NATIONAL_PLUS,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_SELECTION_NOVA,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_SELECTION_PREMIUM_NOVA,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_SELECTION_PREMIUM_PLUS_NOVA,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_SELECTION_INTERNATIONAL -> {
                setButtonTexts(
                    getString(R.string.thank_you_apply_start_enjoying),
                    getString(R.string.thank_you_no_button)
                )
            }
            PackageChangeType.REGISTER_CONFIRMATION_SUSCRIPTION_NATIONAL,
            PackageChangeType.REGISTER_CONFIRMATION_SUSCRIPTION_NATIONAL_PLUS,
            PackageChangeType.REGISTER_CONFIRMATION_SUSCRIPTION_NOVA,
            PackageChangeType.REGISTER_CONFIRMATION_SUSCRIPTION_INTERNATIONAL -> {
                setButtonTexts(
                    getString(R.string.thank_you_apply_start_enjoying),
                    getString(R.string.thank_you_no_button)
                )
            }
            PackageChangeType.SUCCESSFULL_REGISTRATION,
            PackageChangeType.SUCCESSFULL_REGISTRATION_INTERNATIONAL -> {
                // On registration pages a left click finishes the activity and a right click sends
                // request 1231.
                setButtonTexts(
                    getString(R.string.thank_you_not_now_button),
                    getString(R.string.thank_you_not_be_premium)
                )
            }

            else -> {}
        }
    }

    /**
     * A null or empty label hides that button with GONE, and the text is still passed to
     * setTextBtn. This method only ever hides buttons and never sets them back to VISIBLE.
     */
    private fun setButtonTexts(leftButtonText: String?, rightButtonText: String?) {
        if (TextUtils.isEmpty(leftButtonText)) {
            mLeftButton.visibility = View.GONE
        }
        if (TextUtils.isEmpty(rightButtonText)) {
            mRightButton.visibility = View.GONE
        }

        mLeftButton.setTextBtn(leftButtonText)
        mRightButton.setTextBtn(rightButtonText)
    }

    /**
     * Picks the left click's effect from the type read at click time. Any type without a branch,
     * such as UPGRADE_NATIONAL, UPGRADE_NOVA or a null type, reaches else and finishes the host
     * activity.
     */
    private fun performLeftAction() {
        when (getPageMarketingType()) {
            // Empty handler, so the page stays open after the click is tracked and logged.
            PackageChangeType.UNSUBSCRIBE_OFFER -> {
                dismissUnsubscribeOffer()
            }
            // Each plan-specific unsubscribe page reports a cancel that carries its matching
            // UNSUBSCRIBE_CANCEL type through sendResult1236.
            PackageChangeType.UNSUBSCRIBE_NATIONAL -> {
                sendResult1236(PackageChangeType.UNSUBSCRIBE_CANCEL_NATIONAL)
            }
            PackageChangeType.UNSUBSCRIBE_NATIONAL_PLUS -> {
                sendResult1236(PackageChangeType.UNSUBSCRIBE_CANCEL_NATIONAL_PLUS)
            }
            PackageChangeType.UNSUBSCRIBE_INTERNATIONAL -> {
                sendResult1236(PackageChangeType.UNSUBSCRIBE_CANCEL_INTERNATIONAL)
            }
            PackageChangeType.UNSUBSCRIBE_NOVA -> {
                sendResult1236(PackageChangeType.UNSUBSCRIBE_CANCEL_NOVA)
            }
            PackageChangeType.UNSUBSCRIBE_CONFIRMATION_NATIONAL,
            PackageChangeType.UNSUBSCRIBE_CONFIRMATION_INTERNATIONAL,
            PackageChangeType.UNSUBSCRIBE_CONFIRMATION_NATIONAL_PLUS,
            PackageChangeType.UNSUBSCRIBE_CONFIRMATION_NOVA -> {
                sendResult1238()
            }
            // NOVA is split out from this group. UNSUBSCRIBE_CANCEL_NOVA sends request 1240, while
            // these three send 1239, both with null data.
            PackageChangeType.UNSUBSCRIBE_CANCEL_NATIONAL,
            PackageChangeType.UNSUBSCRIBE_CANCEL_NATIONAL_PLUS,
            PackageChangeType.UNSUBSCRIBE_CANCEL_INTERNATIONAL -> {
                sendResult1239()
            }
            PackageChangeType.UNSUBSCRIBE_CANCEL_NOVA -> {
                sendResult1240()
            }
            // All reactivation types just close the host activity through exitPage.
            PackageChangeType.REACTIVATE_NATIONAL,
            PackageChangeType.REACTIVATE_NATIONAL_PLUS,
            PackageChangeType.REACTIVATE_INTERNATIONAL,
            PackageChangeType.REACTIVATE_NOVA -> {
                exitPage()
            }
            PackageChangeType.CANCEL_DOWNGRADE_NATIONAL -> {
                finishActivity()
            }
            // Only this upgrade type sends a result. The other UPGRADE types fall through to else
            // and finish the activity.
            PackageChangeType.UPGRADE_NATIONAL_PLUS -> {
                sendResult1241()
            }
            PackageChangeType.ANNUAL_OFFER,
            PackageChangeType.ANNUAL_OFFER_PLUS,
            PackageChangeType.ANNUAL_OFFER_INTERNATIONAL -> {
                sendResult1234()
            }
            PackageChangeType.DELETE_FREE_ACCOUNT_UNFINISHED,
            PackageChangeType.DELETE_FREE_ACCOUNT_UNFINISHED_INTERNATIONAL,
            PackageChangeType.DELETE_FREE_ACCOUNT,
            PackageChangeType.DELETE_FREE_ACCOUNT_INTERNATIONAL -> {
                sendResult1232()
            }
            // Non-Nova registration and selection confirmations go through
            // navigateAfterSubscription(false). The VALIDATION confirmations instead finish the
            // activity in the branch below.
            PackageChangeType.REGISTER_CONFIRMATION_SUSCRIPTION_NATIONAL,
            PackageChangeType.REGISTER_CONFIRMATION_SUSCRIPTION_NATIONAL_PLUS,
            PackageChangeType.REGISTER_CONFIRMATION_SUSCRIPTION_INTERNATIONAL,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_SELECTION_NATIONAL,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_SELECTION_NATIONAL_PLUS,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_SELECTION_INTERNATIONAL -> {
                navigateAfterSubscription(false)
            }
            PackageChangeType.SUCCESSFULL_REGISTRATION,
            PackageChangeType.SUCCESSFULL_REGISTRATION_INTERNATIONAL,
            PackageChangeType.NOT_FINISH_SUSCRIPTION_NATIONAL,
            PackageChangeType.NOT_FINISH_SUSCRIPTION_NATIONAL_PLUS,
            PackageChangeType.NOT_FINISH_SUSCRIPTION_NOVA,
            PackageChangeType.NOT_FINISH_SUSCRIPTION_INTERNATIONAL,
            PackageChangeType.NOT_FINISH_SUSCRIPTION_PREMIUM_NOVA,
            PackageChangeType.NOT_FINISH_SUSCRIPTION_PREMIUM_PLUS_NOVA,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_VALIDATION_NATIONAL,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_VALIDATION_NATIONAL_PLUS,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_VALIDATION_NOVA,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_VALIDATION_PREMIUM_NOVA,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_VALIDATION_PREMIUM_PLUS_NOVA,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_VALIDATION_INTERNATIONAL -> {
                finishActivity()
            }
            // The Nova path includes both PREMIUM selection types and
            // REGISTER_CONFIRMATION_SUSCRIPTION_NOVA. All of them pass true, so outside an episode
            // origin they send request 1240.
            PackageChangeType.CONFIRMATION_SUSCRIPTION_SELECTION_NOVA,
            PackageChangeType.REGISTER_CONFIRMATION_SUSCRIPTION_NOVA,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_SELECTION_PREMIUM_NOVA,
            PackageChangeType.CONFIRMATION_SUSCRIPTION_SELECTION_PREMIUM_PLUS_NOVA -> {
                navigateAfterSubscription(true)
            }
            // Sends request 1233 with RESULT_CANCELED. The right button on the same types sends
            // 1233 with RESULT_OK.
            PackageChangeType.COMPLETE_SUSCRIPTION_NATIONAL,
            PackageChangeType.COMPLETE_SUSCRIPTION_NATIONAL_PLUS,
            PackageChangeType.COMPLETE_SUSCRIPTION_NATIONAL_PROMO,
            PackageChangeType.COMPLETE_SUSCRIPTION_NATIONAL_PLUS_PROMO,
            PackageChangeType.COMPLETE_SUSCRIPTION_NOVA,
            PackageChangeType.COMPLETE_SUSCRIPTION_NOVA_PROMO,
            PackageChangeType.COMPLETE_SUSCRIPTION_PREMIUM_NOVA,
            PackageChangeType.COMPLETE_SUSCRIPTION_PREMIUM_PLUS_NOVA,
            PackageChangeType.COMPLETE_SUSCRIPTION_PREMIUM_NOVA_PROMO,
            PackageChangeType.COMPLETE_SUSCRIPTION_PREMIUM_PLUS_NOVA_PROMO,
            PackageChangeType.COMPLETE_SUSCRIPTION_INTERNATIONAL,
            PackageChangeType.COMPLETE_SUSCRIPTION_INTERNATIONAL_PROMO -> {
                sendResult1233Canceled()
            }
            else -> {
                finishActivity()
            }

        }
    }

    /**
     * Picks the right click's effect. Only the delete-account, complete-subscription,
     * registration, plan-specific unsubscribe, UNSUBSCRIBE_OFFER and annual-offer types have
     * branches. Every other type, null included, finishes the host activity.
     */
    private fun performRightAction() {
        when (getPageMarketingType()) {
            // The delete-account pages close on a right click without sending any result.
            PackageChangeType.DELETE_FREE_ACCOUNT,
            PackageChangeType.DELETE_FREE_ACCOUNT_UNFINISHED,
            PackageChangeType.DELETE_FREE_ACCOUNT_UNFINISHED_INTERNATIONAL,
            PackageChangeType.DELETE_FREE_ACCOUNT_INTERNATIONAL -> {
                dismissPage()
            }
            // Uses the same request code as the left button on these types, but with RESULT_OK and
            // null data.
            PackageChangeType.COMPLETE_SUSCRIPTION_NATIONAL,
            PackageChangeType.COMPLETE_SUSCRIPTION_NATIONAL_PLUS,
            PackageChangeType.COMPLETE_SUSCRIPTION_NATIONAL_PLUS_PROMO,
            PackageChangeType.COMPLETE_SUSCRIPTION_NATIONAL_PROMO,
            PackageChangeType.COMPLETE_SUSCRIPTION_INTERNATIONAL,
            PackageChangeType.COMPLETE_SUSCRIPTION_INTERNATIONAL_PROMO,
            PackageChangeType.COMPLETE_SUSCRIPTION_NOVA_PROMO,
            PackageChangeType.COMPLETE_SUSCRIPTION_PREMIUM_PLUS_NOVA_PROMO,
            PackageChangeType.COMPLETE_SUSCRIPTION_PREMIUM_NOVA_PROMO,
            PackageChangeType.COMPLETE_SUSCRIPTION_PREMIUM_PLUS_NOVA,
            PackageChangeType.COMPLETE_SUSCRIPTION_NOVA ,
            PackageChangeType.COMPLETE_SUSCRIPTION_PREMIUM_NOVA -> {
                sendResult1233()
            }
            PackageChangeType.SUCCESSFULL_REGISTRATION,
            PackageChangeType.SUCCESSFULL_REGISTRATION_INTERNATIONAL -> {
                sendResult1231()
            }
            PackageChangeType.UNSUBSCRIBE_OFFER -> {
                dismissPendingSubscription()
            }
            // Sends request 1237 with an empty Intent. The left button on the same types sends
            // request 1236 with a cancel type instead.
            PackageChangeType.UNSUBSCRIBE_NATIONAL,
            PackageChangeType.UNSUBSCRIBE_NATIONAL_PLUS,
            PackageChangeType.UNSUBSCRIBE_INTERNATIONAL,
            PackageChangeType.UNSUBSCRIBE_NOVA -> {
                sendResult1237()
            }
            PackageChangeType.ANNUAL_OFFER,
            PackageChangeType.ANNUAL_OFFER_PLUS,
            PackageChangeType.ANNUAL_OFFER_INTERNATIONAL-> {
                sendResult1235()
            }
            else -> {
                finishActivity()
            }

        }
    }

    /**
     * Requires the host to be a PageMarketingActivity; the cast throws if the host is another
     * class or the fragment is detached. Example: a Nova selection page opened from an episode
     * sends 1241 whatever isNova is. Otherwise true sends 1240 and false sends 1239, each with an
     * empty Intent rather than null.
     */
    private fun navigateAfterSubscription(isNova: Boolean) {
        if ((activity as PageMarketingActivity).isEpisodeOrigin()) {
            sendResult1241()
        } else {
            if(isNova) {
                deliverResult(1240, Activity.RESULT_OK, Intent())
            }else{
                deliverResult(1239, Activity.RESULT_OK, Intent())
            }
        }
    }

    /**
     * Empty body: the click is only tracked and logged, and the page stays shown.
     */
    private fun dismissUnsubscribeOffer() {
        // No action for this button
    }

    /**
     * Empty body as well, so UNSUBSCRIBE_OFFER has no effect on either button.
     */
    private fun dismissPendingSubscription() {
        // No action for this button
    }

    /**
     * When the fragment is not attached, activity is null and the finish call is skipped.
     */
    private fun finishActivity() {
        activity?.finish()
    }

    /**
     * Used only by the delete-account right click; it just finishes the activity.
     */
    private fun dismissPage() {
        finishActivity()
    }

    /**
     * Used only by the REACTIVATE left click; it just finishes the activity.
     */
    private fun exitPage() {
        finishActivity()
    }

    /**
     * Calls onActivityResult directly instead of through the framework's result mechanism. A set
     * target fragment always wins. Otherwise the host receives the result only if it is a
     * BaseActivity, and any other host or a detached fragment drops it. Example: (1236,
     * RESULT_CANCELED, data) with no target fragment inside a BaseActivity reaches that activity's
     * onActivityResult.
     */
    private fun deliverResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callerFragment = targetFragment
        if (callerFragment != null) {
            callerFragment.onActivityResult(requestCode, resultCode, data)
        } else {
            val callerActivity = activity
            if (callerActivity is BaseActivity) {
                callerActivity.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {
        /**
         * Argument key for the page type. Being private, setPageMarketingType is the only way to
         * set the type from outside this class.
         */
        private const val EXTRA_PAGE_MARKETING_TYPE = "EXTRA_PAGE_MARKETING_TYPE"
        /**
         * Extra key in the Intent that sendResult1236 builds. The constant is private, so
         * receivers must repeat the same string to read the cancel type.
         */
        private const val ARG_CANCEL_TYPE = "ARG_CANCEL_TYPE"
    }
}
