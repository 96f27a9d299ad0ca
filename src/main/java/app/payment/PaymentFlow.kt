/*
 * Mirrors the payment flow stages and converts the other package's flow type by name; null or
 * unmatched input yields null.
 */
package app.payment

enum class PaymentFlow {
    LOAD_PAYMENT,
    LOAD_PRODUCTS,
    LOAD_PURCHASES,
    BUY_CONFIG,
    BUY_PURCHASE,
    VALIDATION_PURCHASE,
    CHECK_USER_PRODUCT,
    PRICE_CHANGED;

    companion object {

        fun fromPaymentFlowType(flowType: app.payment2.PaymentFlow?): PaymentFlow? {
            return runCatching { PaymentFlow.valueOf(flowType!!.name) }.getOrElse { null }
        }

    }
}
