/*
 * Subscription problem types for alerts, with UNKNOWN as fallback.
 */
package app.model

enum class SubscriptionIssue {
     PAYMENT_METHOD_ISSUE,
     SIPAY_RETOKEN_ISSUE,
     PENDING_DOWNGRADE,
     UNKNOWN
}
