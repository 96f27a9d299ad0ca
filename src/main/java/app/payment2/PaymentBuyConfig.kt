/*
 * Wraps an untyped store buy configuration so it moves as one value.
 */
package app.payment2

data class PaymentBuyConfig(val buyConfig: Any?)
