/*
 * Causes attached to a user subscription alert, with UNKNOWN as fallback.
 */
package app.model

enum class SubscriptionCause {
     EXPIRATION,
     RENEWAL_FAILED,
     RENEWAL_TOKEN,
     FAMILY_FREE,
     UNKNOWN
}
