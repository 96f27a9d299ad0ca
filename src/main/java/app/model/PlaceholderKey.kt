/*
 * Maps each key to a token string wrapped in percent signs.
 */
package app.model

enum class PlaceholderKey(val key: String) {
    KEY_SUBSCRIPTION_TYPE("%subscriptionType%"),
    KEY_SUBSCRIPTION_DATE("%subscriptionDate%")
}
