/*
 * Converts a failure into a subscription error code plus a message, and maps every code to a
 * string resource id for display. fromThrowable takes the code name and message only from a
 * PaymentApiException. Any other throwable yields UNKNOWN with a null message.
 */
package com.dorroria.atresplayer.tv.ui.payment

import com.dorroria.atresplayer.tv.R
import com.velrilix.atresplayercore.data.error.PaymentApiException

data class NativeSubscriptionError(val type: SubscriptionErrorCode = SubscriptionErrorCode.UNKNOWN, val message: String? = null) {
    companion object NativeSubscriptionErrorFactory {

        fun fromThrowable(throwable: Throwable) : NativeSubscriptionError =
            fromApiException((throwable as? PaymentApiException))

        private fun fromApiException(paymentApiException: PaymentApiException?): NativeSubscriptionError =
            create(paymentApiException?.error?.name, paymentApiException?.message)

        private fun create(error: String?, message: String?) = NativeSubscriptionError(SubscriptionErrorCode.fromName(error), message)
    }

    /**
     * The int property is a string resource id. Many codes share the generic unknown text, so
     * different codes can show the same message.
     */
    enum class SubscriptionErrorCode(val int: Int) {
        MISSING_FIELD(R.string.payment_error_unknown),
        PURCHASE_NOT_FOUND(R.string.payment_error_unknown),
        SUBSCRIPTION_NOT_FOUND(R.string.payment_error_unknown),
        PACKAGE_NOT_FOUND(R.string.payment_error_unknown),
        ALREADY_SUBSCRIBED(R.string.payment_error_already_owned),
        CHECK_ELIGIBILITY_FAILED(R.string.payment_error_unknown),
        USER_CONFLICT(R.string.payment_error_already_owned),
        AMAZON_ALREADY_SUBSCRIBED(R.string.payment_error_amazon_already_owned),
        ERROR_AMAZON_SUBSCRIPTION_CANCEL_NOT_AVAILABLE(
            R.string.payment_error_amazon_cancel_not_supported),
        ERROR_AMAZON_SUBSCRIPTION_REACTIVATE_NOT_AVAILABLE(
            R.string.payment_error_amazon_reactivate_not_supported),
        ERROR_AMAZON_SUBSCRIPTION_CROSSGRADE_NOT_AVAILABLE(
            R.string.payment_error_amazon_crossgrade_not_supported),
        UNKNOWN(R.string.payment_error_unknown);

        companion object {

            /**
             * Matches the exact constant name, so "USER_CONFLICT" gives USER_CONFLICT. Both
             * "user_conflict" and a null name, which makes !! throw, are caught and give UNKNOWN.
             */
            fun fromName(error: String?): SubscriptionErrorCode = try {
                valueOf(error!!)
            } catch (e: Throwable) {
                UNKNOWN
            }
        }
    }
}
