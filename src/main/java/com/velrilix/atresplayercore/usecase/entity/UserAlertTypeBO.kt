/*
 * Lists the four alert types that a UserAlertBO's type field can take.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class UserAlertTypeBO {
    PAYMENT_METHOD_ISSUE,
    PENDING_ACCOUNT_VALIDATION,
    SIPAY_RETOKEN_ISSUE,
    PENDING_DOWNGRADE
}
