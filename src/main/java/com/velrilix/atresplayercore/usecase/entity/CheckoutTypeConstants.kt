package com.velrilix.atresplayercore.usecase.entity

/**
 * Names of the checkout result types
 */
object CheckoutTypeConstants {
    /**
     * These strings match the CheckoutTypeBO names except NONE, so keep the two in step.
     */
    const val OK = "OK"
    const val WARN = "WARN"
    const val ERROR = "ERROR"
    const val CONTINUE = "CONTINUE"
}
