package com.dordano.sibbocmp2.entity

import com.google.gson.annotations.SerializedName

/**
 * The "__tcfapiReturn" object of a third-party data message; "returnValue" is a JSON object
 * string of vendor names to "1"/"0".
 */
data class ThirdApiReturnEntity(
    @SerializedName("returnValue")
    val returnValue: String
)
