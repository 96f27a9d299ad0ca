/*
 * Holds a checkout response's result, code and description, plus the checkout page when present;
 * every field defaults to null.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class CheckoutResponse(
    @SerializedName("result")
    var result: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("page")
    var page: CheckoutPageDTO? = null
)
