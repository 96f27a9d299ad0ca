/*
 * Carries a code and a new password, compared by value.
 */
package com.velrilix.atresplayercore.usecase.entity

data class RestorePasswordBO(
    val code: String,
    val newPassword: String,
)
