/*
 * Gson-mapped attributes carrying one nullable thirdParty string from JSON.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class AttributesDTO(
    @SerializedName("thirdParty")
    val thirdParty: String?
)
