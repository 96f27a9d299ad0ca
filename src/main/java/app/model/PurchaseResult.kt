/*
 * Outcome codes returned by a purchase or subscription operation, including success.
 */
package app.model

@Suppress("unused")
enum class PurchaseResult {
    RECENTLY_REACTIVATED_SUBSCRIPTION,
    THIRDPARTY_SUBSCRIPTION_CANNOT_BE_CANCELLED,
    PAYMENT_METHOD_NOT_FOUND,
    UNKNOWN,
    OK,
    USER_CONFLICT
}
