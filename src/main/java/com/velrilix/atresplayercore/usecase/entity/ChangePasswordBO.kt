/*
 * Holds a mutable password-change request whose fields default to empty strings and false.
 */
package com.velrilix.atresplayercore.usecase.entity

class ChangePasswordBO(
    var oldPassword: String = "",
    var newPassword: String = "",
    var invalidateSessions: Boolean = false
)
