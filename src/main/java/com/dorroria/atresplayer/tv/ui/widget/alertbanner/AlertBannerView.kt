/*
 * Shows a TV alert banner that slides in and out by animating its own layout height between zero
 * and a dimension resource over 500 ms. It sets its icon, text, background and two buttons from
 * the type of a user alert. show() and dismiss() both defer their work with post, so their height
 * checks read the view's height after pending layout. At show time, fragments in the given
 * FragmentManager that implement OverlayCallback are collected; they receive the banner's buttons
 * and are told to dismiss when the banner closes. Each button click is tracked before it opens the
 * alert activity, adds a subscription-management fragment or dismisses the banner.
 */
package com.dorroria.atresplayer.tv.ui.widget.alertbanner

import app.analytics.event.FunnelKeys.AccessPoint
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.choice.ChoiceFragment.Factory.Action2
import com.dorroria.atresplayer.tv.ui.subscriptions.ManageSubscriptionFragment
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertActivity
import app.databinding.AlertBannerBinding
import app.model.SubscriptionIssue
import app.model.UserAlert
import overlay.OverlayCallback
import tracking.ClickTracker

class AlertBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout with this view as parent and attaches it, so animating this view's
     * height resizes every child inside it.
     */
    private val binding = AlertBannerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The downgrade callback fires only when the alert's type is PENDING_DOWNGRADE, so a null
     * userAlert or a null callback means no notification.
     */
    fun dismiss(
        alertBannerListeners: List<OverlayCallback>,
        notifyCancelDowngradeNotificationDismissed: (() -> Unit)? = null,
        userAlert: UserAlert? = null
    ) {
        post {
            with(binding) {
                // A banner that is already collapsed (height 0) skips the animation and button
                // reset, but the listeners below are still notified.
                if (height > 0) {
                    alertBannerActionButton.setOnClickListener(null)
                    alertBannerCloseButton.setOnClickListener(null)

                    // The animation starts at the full banner height, not the current one. If
                    // dismiss runs while the show animation has only reached part of that height,
                    // the height first jumps to full and then shrinks to 0.
                    val scaleAnimator =
                        ValueAnimator.ofInt(
                            resources.getDimensionPixelSize(R.dimen.salesforce_redbar_height),
                            0
                        )
                            .setDuration(500)
                    scaleAnimator.interpolator = AccelerateDecelerateInterpolator()

                    scaleAnimator.addUpdateListener { valueAnimator ->
                        animateHeightOut(valueAnimator)
                    }

                    scaleAnimator.start()
                    // Removing focus and click handling keeps D-pad navigation and presses away
                    // from the banner during the 500 ms collapse.
                    alertBannerActionButton.isFocusable = false
                    alertBannerCloseButton.isFocusable = false
                    alertBannerActionButton.setOnClickListener(null)
                    alertBannerCloseButton.setOnClickListener(null)
                }
                // Every collected OverlayCallback is told to dismiss, whether or not the collapse
                // animation ran.
                alertBannerListeners.forEach {
                    it.dismiss()
                }

                if (userAlert?.type == SubscriptionIssue.PENDING_DOWNGRADE) {
                    notifyCancelDowngradeNotificationDismissed?.invoke()
                }
            }
        }
    }

    fun show(
        userAlert: UserAlert,
        fragmentManager: FragmentManager,
        notifyCancelDowngradeNotificationDismissed: () -> Unit
    ) {
        post {

            // Only fragments directly held by this FragmentManager that implement OverlayCallback
            // are collected. The close-button handler reuses this list, so fragments added later
            // are not notified by that click.
            val alertBannerListeners =
                fragmentManager.fragments.filterIsInstance(OverlayCallback::class.java)

            with(binding) {
                // Height 0 is the collapsed state. An already visible banner, including one
                // mid-animation, is neither re-animated nor reconfigured; only setButtons below
                // runs.
                if (height == 0) {
                    val scaleAnimator =
                        ValueAnimator.ofInt(
                            0,
                            resources.getDimensionPixelSize(R.dimen.salesforce_redbar_height)
                        )
                            .setDuration(500)
                    scaleAnimator.interpolator = AccelerateDecelerateInterpolator()
                    scaleAnimator.addUpdateListener { valueAnimator ->
                        animateHeightIn(valueAnimator)
                    }

                    scaleAnimator.start()
                    // The content is set right after the animator starts, so the banner grows
                    // already showing its final content.
                    when (userAlert.type) {
                        SubscriptionIssue.PAYMENT_METHOD_ISSUE -> {
                            icon.isVisible = true
                            text.text = context.getString(R.string.error_alert_banner_payment_method_issue)
                            alertBannerActionButton.setTextBtn(context.getString(R.string.error_button_update))
                            // With the close button hidden, pointing right-focus at the action
                            // button itself keeps a right press on it.
                            alertBannerActionButton.nextFocusRightId = alertBannerActionButton.id
                            alertBannerActionButton.isFocusable = true
                            alertBannerActionButton.setOnClickListener {
                                onPaymentIssueClick(userAlert, it)
                            }
                            alertBannerCloseButton.isGone = true
                            container.setBackgroundResource(R.drawable.alert_orange_background)
                        }

                        SubscriptionIssue.SIPAY_RETOKEN_ISSUE -> {
                            icon.isVisible = true
                            text.text = context.getString(R.string.error_alert_banner_sipay_retoken_issue)
                            alertBannerActionButton.setTextBtn(context.getString(R.string.error_button_verify))
                            alertBannerActionButton.nextFocusRightId = alertBannerActionButton.id
                            alertBannerActionButton.isFocusable = true
                            alertBannerActionButton.setOnClickListener {
                                onSipayRetokenClick(userAlert, it)
                            }
                            alertBannerCloseButton.isGone = true
                            container.setBackgroundResource(R.drawable.alert_orange_background)
                        }

                        SubscriptionIssue.PENDING_DOWNGRADE -> {
                            icon.isGone = true
                            text.text = context.getString(R.string.error_alert_banner_cancel_downgrade)
                            alertBannerActionButton.setTextBtn(context.getString(R.string.error_button_keep_familiar))
                            // Focus runs right from the action button to the close button, and
                            // left back again. The close button's own right-focus points to itself
                            // so focus stops there.
                            alertBannerActionButton.nextFocusRightId = alertBannerCloseButton.id
                            alertBannerActionButton.isFocusable = true
                            alertBannerActionButton.setOnClickListener {
                                showCancelDowngradeDialog(binding, fragmentManager, it)
                            }
                            alertBannerCloseButton.nextFocusRightId = alertBannerCloseButton.id
                            alertBannerCloseButton.nextFocusLeftId = alertBannerActionButton.id
                            alertBannerCloseButton.isFocusable = true
                            alertBannerCloseButton.setOnClickListener {
                                onCancelDowngradeClick(
                                    alertBannerListeners,
                                    notifyCancelDowngradeNotificationDismissed,
                                    userAlert,
                                    it
                                )
                            }
                            alertBannerCloseButton.isVisible = true
                            container.setBackgroundResource(R.drawable.alert_red_gradiant_background)
                        }

                        else -> {
                            // For any other alert type, dismiss is posted to run later. It
                            // notifies the listeners and collapses only if the height is above 0
                            // by then. The downgrade callback does not fire, because the type is
                            // not PENDING_DOWNGRADE.
                            dismiss(
                                alertBannerListeners,
                                notifyCancelDowngradeNotificationDismissed,
                                userAlert
                            )
                        }
                    }
                }
                // This runs on every show call, even when the banner was already visible and
                // nothing was reconfigured.
                alertBannerListeners.forEach {
                    it.setButtons(alertBannerActionButton, alertBannerCloseButton)
                }
            }
        }
    }

    // region Dismiss

    private fun animateHeightOut(valueAnimator: ValueAnimator) {
        // Update View height and invalidate
        val layoutParams = layoutParams
        // Reassigning layoutParams requests a new layout, so each animation frame's integer value
        // becomes the view's height.
        layoutParams.height = valueAnimator.animatedValue as Int
        this.layoutParams = layoutParams
    }
// endregion

    private fun animateHeightIn(valueAnimator: ValueAnimator) {
        // Update View height and invalidate
        val layoutParams = layoutParams
        // This does the same as the collapse step, with values rising from 0 to the banner height.
        layoutParams.height = valueAnimator.animatedValue as Int
        this.layoutParams = layoutParams
    }

    /**
     * Records the click on the pressed view, then starts UserAlertActivity with the same alert.
     */
    private fun onPaymentIssueClick(
        userAlert: UserAlert,
        view: View
    ) {
        ClickTracker.trackClick(view)
        with(binding) {
            UserAlertActivity.start(context, userAlert)
        }
    }

    /**
     * Records the click on the pressed view, then starts UserAlertActivity with the same alert.
     */
    private fun onSipayRetokenClick(
        userAlert: UserAlert,
        view: View
    ) {
        ClickTracker.trackClick(view)
        with(binding) {
            UserAlertActivity.start(context, userAlert)
        }
    }

    /**
     * Records the click, then adds a ManageSubscriptionFragment set up to cancel a downgrade. It
     * is added without a container, under a fixed tag, and this view's class name is passed as the
     * origin.
     */
    private fun showCancelDowngradeDialog(
        binding: AlertBannerBinding,
        fragmentManager: FragmentManager,
        view: View
    ) {
        ClickTracker.trackClick(view)
        with(binding) {
            ManageSubscriptionFragment.newInstance(
                showTitle = false,
                getOnlyPremiumPackages = false,
                deeplinkUrl = null,
                accessPointValue = AccessPoint.BANNER_HOME_DOWNGRADE,
                action = Action2.DOWNGRADE_CANCEL_CHANGE,
                origin = this@AlertBannerView.javaClass.name
            ).run {
                // commit schedules the transaction rather than running it at once, so the fragment
                // is not yet added when this method returns.
                fragmentManager.beginTransaction().add(this, CANCEL_CROSSGRADE_TAG)
                    .commit()
            }
        }
    }

    /**
     * Records the click and then takes the normal dismiss path. Because this handler is only set
     * for PENDING_DOWNGRADE alerts, that path also invokes the downgrade callback.
     */
    private fun onCancelDowngradeClick(
        alertBannerListeners: List<OverlayCallback>,
        notifyCancelDowngradeNotificationDismissed: () -> Unit,
        userAlert: UserAlert,
        view: View
    ) {
        ClickTracker.trackClick(view)
        dismiss(
            alertBannerListeners,
            notifyCancelDowngradeNotificationDismissed,
            userAlert
        )
    }

    companion object {
        /**
         * The tag the subscription fragment is added under, which lets it be looked up in the
         * FragmentManager by tag.
         */
        private const val CANCEL_CROSSGRADE_TAG = "CANCEL_CROSSGRADE_TAG"
    }
}
