package app.payment2

/**
 * Only result is required; flow stays null unless the step is given.
 */
data class PaymentResult(
    val result: PaymentResultCode,
    val message: String = "",
    val params: List<PaymentPurchase> = emptyList(),
    val flow: PaymentFlow? = null
) {
    companion object {
        /**
         * The stores name the result code `code`.
         */
        operator fun invoke(
            code: PaymentResultCode,
            message: String = "",
            params: List<PaymentPurchase> = emptyList(),
            flow: PaymentFlow? = null
        ) = PaymentResult(code, message, params, flow)

        /**
         * The shared use case names the fields resultCode, logMessage and paymentProducts.
         */
        operator fun invoke(
            resultCode: PaymentResultCode,
            flow: PaymentFlow? = null,
            logMessage: String = "",
            paymentProducts: List<PaymentPurchase> = emptyList()
        ) = PaymentResult(resultCode, logMessage, paymentProducts, flow)
    }
}
