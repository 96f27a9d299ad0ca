/*
 * Gson-mapped province whose JSON id is exposed as the numeric code property.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ProvinceCodeDTO (@SerializedName("id") val code: Int, @SerializedName("name") val name: String) {
}
