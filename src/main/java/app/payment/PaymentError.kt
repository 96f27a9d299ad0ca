package app.payment

import app.payment2.PaymentResult

enum class PaymentError {
    /**
     * Lanzado si al ejecutar una cosa imprevisto sucede
     */
    UNKNOWN_ERROR,
    /**
     * Lanzado si la tienda no tiene disponible el servicio
     */
    NOT_AVAILABLE_ERROR,
    /**
     * Lanzado el dispositivo no soporta
     */
    NOT_SUPPORTED_ERROR,
    /**
     * Lanzado si el producto ya está comprado
     */
    ALREADY_OWNED_ERROR,
    /**
     * Lanzado si el producto no está suscrito
     */
    NOT_SUBSCRIPTION_OWNED_ERROR,
    /**
     * Lanzado si el usuario ha cancelado la compra
     */
    USER_CANCELED,
    /**
     * Lanzado si falla la comprobación de los productos del usuario
     */
    CHECK_USER_PRODUCT_ERROR,
    /**
     * Lanzado si el usuario no ha realizado el cambio de precio
     */
    PRICE_CHANGE_ERROR;

    /**
     * Cada error generado en el payment contiene un mensaje y un flujo de donde se ha lanzado
     */
    var message: String? = null
    /**
     * These are fields of the enum constant, so every use of the same error shares them.
     */
    var flow: PaymentFlow? = null

    /**
     * Overwrites message and flow from the latest result, replacing whatever an earlier parse set.
     */
    fun parse(paymentResult: PaymentResult) {
        message = paymentResult.message
        flow = PaymentFlow.fromPaymentFlowType(paymentResult.flow)
    }

}
