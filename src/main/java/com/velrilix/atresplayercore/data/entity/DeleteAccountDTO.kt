/*
 * Holds one nullable string that Gson reads from the JSON key "code" into the property id.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class DeleteAccountDTO(
    @SerializedName("code")
    val id: String?
)
