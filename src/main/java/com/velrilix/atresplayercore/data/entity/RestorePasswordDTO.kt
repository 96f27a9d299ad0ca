/*
 * Gson-mapped pair of a restore code and the new password to set.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class RestorePasswordDTO(

        @SerializedName("code")
        var code: String,
        @SerializedName("newPassword")
        var newPassword: String
)
