/*
 * Identifies the store behind a purchase, as derived by PaymentPurchase.storeType.
 */
package app.payment2

enum class StoreType {
    GOOGLE,
    AMAZON
}
