/*
 * Describes one user alert, and only displayedDate can change after construction.
 */
package com.velrilix.atresplayercore.usecase.entity

data class UserAlertBO(
        val userId: String,
        val startDate: String,
        val endDate: String,
        val type: UserAlertTypeBO,
        val cause: UserAlertCauseBO,
        var displayedDate: String? = null,
        val url: String? = null
) {
    /**
     * True only when the type is PAYMENT_METHOD_ISSUE and the cause is EXPIRATION, and false for
     * every other pair.
     */
    fun showOnlyOnce() = type == UserAlertTypeBO.PAYMENT_METHOD_ISSUE && cause == UserAlertCauseBO.EXPIRATION
}
