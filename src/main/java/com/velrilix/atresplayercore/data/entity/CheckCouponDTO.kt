/*
 * Gson-mapped coupon check reply with nullable result and description strings and a nullable done
 * flag.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class CheckCouponDTO(
    @SerializedName("result")
    val result: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("done")
    val done: Boolean?
)
