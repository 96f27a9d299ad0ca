/*
 * Forms the body of a password change, with the current and new passwords and a
 * session-invalidation flag, all nullable.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class PasswordRequest(
    @SerializedName("currentPassword")     val currentPassword: String?,
    @SerializedName("newPassword")         val newPassword: String?,
    @SerializedName("invalidateSessions")  val invalidateSessions: Boolean?,
)
