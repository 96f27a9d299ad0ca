/*
 * Gson reads the single JSON string under key "returnValue" into this property.
 */
package com.dordano.sibbocmp2.entity

import com.google.gson.annotations.SerializedName

data class DeviceApiReturnEntity(
    @SerializedName("returnValue")
    val returnValue: String
)
