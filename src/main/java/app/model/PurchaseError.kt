/*
 * Purchase and subscription management errors, each tied to the string resource id of the message
 * shown for it. Constants fall into three operations (cancelling, reactivating and crossgrading a
 * subscription), split by the cause or the store or operator managing the subscription. A single
 * unknown error serves as the catch-all.
 */
package app.model

import com.dorroria.atresplayer.tv.R

@Suppress("unused")
enum class PurchaseError(val resource: Int) {
    /**
     * Cancellation failures: a recent reactivation, or a subscription managed by another store or
     * operator that this app cannot cancel.
     */
    PURCHASE_CANCEL_SUBSCRIPTION_RECENTLY_REACTIVATED(R.string.package_error_recently_reactivated),
    PURCHASE_CANCEL_SUBSCRIPTION_MANAGED_BY_APPLE(R.string.package_error_cancel_subscription_apple),
    PURCHASE_CANCEL_SUBSCRIPTION_MANAGED_BY_GOOGLE(R.string.package_error_cancel_subscription_google),
    PURCHASE_CANCEL_SUBSCRIPTION_MANAGED_BY_AMAZON(R.string.package_error_cancel_subscription_amazon),
    /**
     * The _BUTTON variants point to a separate resource, presumably for text used alongside a
     * button rather than the plain message.
     */
    PURCHASE_CANCEL_SUBSCRIPTION_MANAGED_BY_GOOGLE_BUTTON(R.string.package_error_cancel_subscription_google_button),
    PURCHASE_CANCEL_SUBSCRIPTION_MANAGED_BY_MOVISTAR(R.string.package_error_cancel_subscription_movistar),
    PURCHASE_CANCEL_SUBSCRIPTION_MANAGED_BY_VODAFONE(R.string.package_error_cancel_subscription_vodafone),
    /**
     * Reactivation failures: no payment method on file, or management by an outside store or
     * operator.
     */
    PURCHASE_REACTIVATE_SUBSCRIPTION_PAYMENT_METHOD_NOT_FOUND(R.string.package_error_reactivate_payment_not_found),
    PURCHASE_REACTIVATE_SUBSCRIPTION_MANAGED_BY_APPLE(R.string.package_error_reactivate_subscription_apple),
    PURCHASE_REACTIVATE_SUBSCRIPTION_MANAGED_BY_MOVISTAR(R.string.package_error_reactivate_subscription_movistar),
    PURCHASE_REACTIVATE_SUBSCRIPTION_MANAGED_BY_VODAFONE(R.string.package_error_reactivate_subscription_vodafone),
    PURCHASE_REACTIVATE_SUBSCRIPTION_MANAGED_BY_GOOGLE(R.string.package_error_reactivate_subscription_google),
    PURCHASE_REACTIVATE_SUBSCRIPTION_MANAGED_BY_AMAZON(R.string.package_error_reactivate_subscription_amazon),
    /**
     * Crossgrade failures: a grace period, a missing payment method, or management by an outside
     * party.
     */
    PURCHASE_CROSSGRADE_GRACE_PERIOD(R.string.package_error_crossgrade_grace_period),
    PURCHASE_CROSSGRADE_PAYMENT_METHOD_NOT_FOUND(R.string.package_error_crossgrade_payment_not_found),
    PURCHASE_CROSSGRADE_MANAGED_BY_APPLE(R.string.package_error_crossgrade_managed_apple),
    PURCHASE_CROSSGRADE_MANAGED_BY_MOVISTAR(R.string.package_error_crossgrade_managed_movistar),
    PURCHASE_CROSSGRADE_MANAGED_BY_VODAFONE(R.string.package_error_crossgrade_managed_vodafone),
    PURCHASE_CROSSGRADE_MANAGED_BY_GOOGLE(R.string.package_error_crossgrade_managed_google),
    PURCHASE_CROSSGRADE_MANAGED_BY_AMAZON(R.string.package_error_crossgrade_managed_amazon),
    PURCHASE_CROSSGRADE_MANAGED_BY_GOOGLE_BUTTON(R.string.package_error_crossgrade_managed_google_button),
    /**
     * Fallback entry whose resource holds a generic error message.
     */
    PURCHASE_UNKNOWN_ERROR(R.string.package_error_unknown)
}
