package app.payment2

/**
 * Only result is required; flow stays null unless the step is given.
 */
data class PaymentResult(
    val result: PaymentResultCode,
    val message: String = "",
    val params: List<PaymentPurchase> = emptyList(),
    val flow: PaymentFlow? = null
)
