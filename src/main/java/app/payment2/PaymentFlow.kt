/*
 * Names the payment step that a PaymentResult's flow refers to.
 */
package app.payment2

enum class PaymentFlow {
    LOAD_PAYMENT,
    LOAD_PRODUCTS,
    LOAD_PURCHASES,
    BUY_CONFIG,
    BUY_PURCHASE,
    VALIDATION_PURCHASE,
    CHECK_USER_PRODUCT,
    PRICE_CHANGED
}
