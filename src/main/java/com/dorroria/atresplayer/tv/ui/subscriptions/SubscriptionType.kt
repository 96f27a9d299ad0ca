/*
 * Maps a subscription's status string, together with renewal, platform, toolbox and payment-alert
 * flags, to one display state. Each state carries a label string resource, a date string resource
 * and an icon drawable. getSubscriptionType first reduces the UserAlert to a PaymentAlertType,
 * then branches on the status string and the flags. The companion's Resources extension functions
 * turn the chosen entry into text. No state is held, so each call depends only on its arguments.
 */
package com.dorroria.atresplayer.tv.ui.subscriptions

import android.content.res.Resources
import com.dorroria.atresplayer.tv.R
import app.model.SubscriptionIssue
import app.model.UserAlert
import app.util.formatDateMillis

/**
 * text is the status key compared with the incoming status in getSubscriptionType, but several
 * entries share a key (three use ACTIVE), so an entry cannot be recovered from text alone; the
 * flags decide among them. textId and textDateId are string resource ids and image is a drawable
 * id.
 */
enum class SubscriptionType(
        val text: String,
        val textId: Int,
        val textDateId: Int,
        val image: Int
) {
    SUBSCRIPTION_TYPE_KEY_ACTIVE(
            "ACTIVE",
            R.string.myaccount_suscription_type_state_active_text,
            R.string.myaccount_suscription_type_state_active_date_text,
            R.drawable.ic_green_check
    ),
    /**
     * Same key, label and icon as the plain active entry; only its date text differs, and it is
     * chosen for toolbox subscriptions with no alert and no pending renewal.
     */
    SUBSCRIPTION_TYPE_KEY_ACTIVE_TOOLBOX_PARTY(
            "ACTIVE",
            R.string.myaccount_suscription_type_state_active_text,
            R.string.myaccount_suscription_type_state_active_toolbox_party_text,
            R.drawable.ic_green_check
    ),
    SUBSCRIPTION_TYPE_KEY_DOWNGRADED_PENDING(
            "DOWNGRADE",
            R.string.myaccount_suscription_type_state_downgrade_pending_text,
            R.string.myaccount_suscription_type_state_downgrade_pending_date_text,
            R.drawable.ic_green_check
    ),
    /**
     * Reached for any pending renewal with no payment alert, from both the ACTIVE and the CANCEL
     * status strings, so it pairs the renewal-pending label with the active date text.
     */
    SUBSCRIPTION_TYPE_KEY_RENEWAL_PENDING_WITHOUT_ALERT(
            "ACTIVE",
            R.string.myaccount_suscription_type_state_renowal_pending_text,
            R.string.myaccount_suscription_type_state_active_date_text,
            R.drawable.ic_canceled

    ),
    SUBSCRIPTION_TYPE_KEY_INACTIVE(
            "CANCEL",
            R.string.myaccount_suscription_type_state_inactive_text,
            R.string.myaccount_suscription_type_state_inactive_date_text,
            R.drawable.ic_canceled
    ),
    SUBSCRIPTION_TYPE_KEY_CANCEL(
            "INACTIVE",
            R.string.myaccount_suscription_type_state_cancel_text,
            R.string.myaccount_suscription_type_state_cancel_date_text,
            R.drawable.ic_canceled
    ),
    SUBSCRIPTION_TYPE_KEY_DOWNGRADED(
            "DOWNGRADED",
            R.string.myaccount_suscription_type_state_downgrade_text,
            R.string.myaccount_suscription_type_state_downgrade_date_text,
            R.drawable.ic_canceled
    ),
    SUBSCRIPTION_TYPE_KEY_RENEWAL_PENDING_GOOGLE(
            "ACTIVE_PENDING_GOOGLE",
            R.string.myaccount_suscription_type_state_renowal_pending_text,
            R.string.myaccount_suscription_type_state_inactive_date_text,
            R.drawable.ic_canceled
    ),
    /**
     * Each _SIPAY entry keeps its partner's key and label and swaps only the date string (for the
     * web pair, the icon too), selected when the alert is a SIPAY_RETOKEN_ISSUE.
     */
    SUBSCRIPTION_TYPE_KEY_RENEWAL_PENDING_GOOGLE_SIPAY(
            "ACTIVE_PENDING_GOOGLE",
            R.string.myaccount_suscription_type_state_renowal_pending_text,
            R.string.myaccount_suscription_type_state_update_paid_sipay,
            R.drawable.ic_canceled
    ),
    SUBSCRIPTION_TYPE_KEY_RENEWAL_PENDING_WEB(
            "ACTIVE_PENDING_WEB",
            R.string.myaccount_suscription_type_state_renowal_pending_text,
            R.string.myaccount_suscription_type_state_update_paid,
            R.drawable.ic_alert_orange
    ),
    SUBSCRIPTION_TYPE_KEY_RENEWAL_PENDING_WEB_SIPAY(
            "ACTIVE_PENDING_WEB",
            R.string.myaccount_suscription_type_state_renowal_pending_text,
            R.string.myaccount_suscription_type_state_update_paid_sipay,
            R.drawable.ic_canceled
    ),
    SUBSCRIPTION_TYPE_UPDATE_PAID_ACTIVE(
            "UPDATE_PAID_ACTIVE",
            R.string.myaccount_suscription_type_state_active_text,
            R.string.myaccount_suscription_type_state_update_paid,
            R.drawable.ic_alert_orange
    ),
    SUBSCRIPTION_TYPE_UPDATE_PAID_ACTIVE_SIPAY(
            "UPDATE_PAID_ACTIVE",
            R.string.myaccount_suscription_type_state_active_text,
            R.string.myaccount_suscription_type_state_update_paid_sipay,
            R.drawable.ic_alert_orange
    ),
    SUBSCRIPTION_TYPE_UPDATE_PAID_RENOVATE(
            "UPDATE_PAID_RENOVATE",
            R.string.myaccount_suscription_type_state_pending_renovation,
            R.string.myaccount_suscription_type_state_update_paid,
            R.drawable.ic_alert_orange
    ),
    SUBSCRIPTION_TYPE_UPDATE_PAID_RENOVATE_SIPAY(
            "UPDATE_PAID_RENOVATE",
            R.string.myaccount_suscription_type_state_pending_renovation,
            R.string.myaccount_suscription_type_state_update_paid_sipay,
            R.drawable.ic_alert_orange
    );

    /**
     * Collapses the alert into the three cases getSubscriptionType branches on.
     */
    enum class PaymentAlertType {METHOD_PAID, SIPAY, NONE}

    companion object {

        /**
         * A null alert, or one whose type is neither payment issue, yields NONE, so callers may
         * pass null when there is no alert.
         */
        private fun findPaymentAlertType(alert: UserAlert?): PaymentAlertType =
                when (alert?.type) {
                    SubscriptionIssue.PAYMENT_METHOD_ISSUE -> PaymentAlertType.METHOD_PAID
                    SubscriptionIssue.SIPAY_RETOKEN_ISSUE -> PaymentAlertType.SIPAY
                    else -> PaymentAlertType.NONE
                }

        // Resolves the shown subscription state from the status text, renewal flag, platform and payment alert
        fun getSubscriptionType(
                type: String,
                renewalPending: Boolean,
                isWeb: Boolean,
                alert: UserAlert?,
                isToolboxSubscription: Boolean): SubscriptionType {

            // Computed once so that every branch below compares the same reduced value.
            val paymentAlertType = findPaymentAlertType(alert)

            // Any status string not listed below falls through to the plain active entry without
            // looking at the flags.
            return when (type) {
                // Branches are tried top to bottom and the first match wins. Example:
                // renewalPending=true, isWeb=false and alert type SIPAY_RETOKEN_ISSUE skip the two
                // web cases and the METHOD_PAID case, returning RENEWAL_PENDING_GOOGLE_SIPAY.
                SUBSCRIPTION_TYPE_KEY_ACTIVE.text -> when {
                    renewalPending && isWeb && paymentAlertType == PaymentAlertType.METHOD_PAID ->
                        SUBSCRIPTION_TYPE_KEY_RENEWAL_PENDING_WEB
                    renewalPending && isWeb && paymentAlertType == PaymentAlertType.SIPAY ->
                        SUBSCRIPTION_TYPE_KEY_RENEWAL_PENDING_WEB_SIPAY
                    renewalPending && !isWeb && paymentAlertType == PaymentAlertType.METHOD_PAID ->
                        SUBSCRIPTION_TYPE_KEY_RENEWAL_PENDING_GOOGLE
                    renewalPending && !isWeb && paymentAlertType == PaymentAlertType.SIPAY ->
                        SUBSCRIPTION_TYPE_KEY_RENEWAL_PENDING_GOOGLE_SIPAY
                    // With no alert, a pending renewal gives the same state on web and on other
                    // platforms.
                    renewalPending && paymentAlertType == PaymentAlertType.NONE ->
                        SUBSCRIPTION_TYPE_KEY_RENEWAL_PENDING_WITHOUT_ALERT
                    // An alert outranks the toolbox flag: isToolboxSubscription=true with a
                    // METHOD_PAID alert still yields UPDATE_PAID_ACTIVE.
                    !renewalPending && paymentAlertType == PaymentAlertType.METHOD_PAID ->
                        SUBSCRIPTION_TYPE_UPDATE_PAID_ACTIVE
                    !renewalPending && paymentAlertType == PaymentAlertType.SIPAY ->
                        SUBSCRIPTION_TYPE_UPDATE_PAID_ACTIVE_SIPAY
                    !renewalPending && isToolboxSubscription ->
                        SUBSCRIPTION_TYPE_KEY_ACTIVE_TOOLBOX_PARTY
                    else -> SUBSCRIPTION_TYPE_KEY_ACTIVE
                }
                // This key is the string CANCEL. Here isWeb and isToolboxSubscription are ignored,
                // and without a pending renewal the alert is ignored too, giving the inactive
                // entry.
                SUBSCRIPTION_TYPE_KEY_INACTIVE.text -> when {
                    renewalPending && paymentAlertType == PaymentAlertType.NONE ->
                        SUBSCRIPTION_TYPE_KEY_RENEWAL_PENDING_WITHOUT_ALERT
                    renewalPending && paymentAlertType == PaymentAlertType.METHOD_PAID ->
                        SUBSCRIPTION_TYPE_UPDATE_PAID_RENOVATE
                    renewalPending && paymentAlertType == PaymentAlertType.SIPAY ->
                        SUBSCRIPTION_TYPE_UPDATE_PAID_RENOVATE_SIPAY
                    else -> SUBSCRIPTION_TYPE_KEY_INACTIVE
                }
                // These keys map straight to their entry, ignoring every flag and the alert.
                SUBSCRIPTION_TYPE_KEY_CANCEL.text -> SUBSCRIPTION_TYPE_KEY_CANCEL
                SUBSCRIPTION_TYPE_KEY_DOWNGRADED.text -> SUBSCRIPTION_TYPE_KEY_DOWNGRADED
                SUBSCRIPTION_TYPE_KEY_DOWNGRADED_PENDING.text -> SUBSCRIPTION_TYPE_KEY_DOWNGRADED_PENDING
                else -> SUBSCRIPTION_TYPE_KEY_ACTIVE
            }
        }

        /**
         * Returns the label resource. Like the two functions below, it is an extension declared in
         * the companion, so the companion must be in scope at the call site.
         */
        fun SubscriptionType.getDisplayText(res: Resources): String = res.getString(textId)

        /**
         * Returns the date resource as stored, with no format argument; getFormattedDateText is
         * the variant that fills in the date.
         */
        fun SubscriptionType.getDateText(res: Resources): String = res.getString(textDateId)

        /**
         * The date is converted with formatDateMillis and passed as the only format argument to the
         * textDateId string.
         */
        fun SubscriptionType.getFormattedDateText(date: Long, res: Resources): String =
                res.getString(textDateId, date.formatDateMillis())
    }
}
