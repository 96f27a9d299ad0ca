/*
 * Payment failure carrying a typed error code and an optional server message. It is built from a
 * string code through the companion factories, where create only forwards to createException and
 * toErrorCode turns the string into an enum constant.
 */
package com.velrilix.atresplayercore.data.error

class PaymentApiException(
    val error: ErrorCode = ErrorCode.UNKNOWN,
    message: String? = null
) : Exception(message) {

    enum class ErrorCode {
        MISSING_FIELD,
        PURCHASE_NOT_FOUND,
        SUBSCRIPTION_NOT_FOUND,
        PACKAGE_NOT_FOUND,
        ALREADY_SUBSCRIBED,
        CHECK_ELIGIBILITY_FAILED,
        USER_CONFLICT,
        UNKNOWN
    }

    companion object {
        /**
         * A null code yields a bare exception with UNKNOWN and no message, discarding any message
         * passed in. A non-null code keeps the message even when the code itself is unrecognised.
         */
        fun createException(code: String?, message: String?): PaymentApiException {
            return if (code != null) {
                PaymentApiException(toErrorCode(code), message)
            } else {
                PaymentApiException()
            }
        }

        fun create(errorCode: String?, errorDescription: String?): PaymentApiException =
            createException(errorCode, errorDescription)

        /**
         * valueOf needs the exact, case-sensitive constant name. "ALREADY_SUBSCRIBED" matches, but
         * "already_subscribed" or an empty string throws and falls back to UNKNOWN.
         */
        private fun toErrorCode(code: String): ErrorCode {
            return try {
                ErrorCode.valueOf(code)
            } catch (ex: Throwable) {
                ErrorCode.UNKNOWN
            }
        }
    }
}
