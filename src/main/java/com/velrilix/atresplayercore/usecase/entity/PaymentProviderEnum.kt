/*
 * Enumerates the three payment provider values the code can tell apart.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class PaymentProviderEnum {
    AYDEN, PAYPAL, SIPAY
}
