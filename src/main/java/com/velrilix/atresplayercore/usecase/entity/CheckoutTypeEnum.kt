/*
 * Checkout kinds used by packages, payment types and customer payment info.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class CheckoutTypeEnum {
    CARD,
    PACKAGE,
    OFFER,
    CODE,
    NONE
}
