/*
 * Lists the four causes that a UserAlertBO's cause field can take.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class UserAlertCauseBO {
    EXPIRATION,
    RENEWAL_FAILED,
    RENEWAL_TOKEN,
    FAMILY_FREE,
}
