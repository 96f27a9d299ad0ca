package com.velrilix.atresplayercore.usecase.entity

/**
 * Represents the business logic types from the checkout result
 */
enum class CheckoutTypeBO {
    OK,
    WARN,
    ERROR,
    CONTINUE,  
    /**
     * NONE has no matching name in CheckoutTypeConstants.
     */
    NONE;
}
