package com.dordano.sibbocmp2.entity

import com.google.gson.annotations.SerializedName

/**
 * The "__tcfapiReturn" object of an in-app TC data message; its "returnValue" is the TC data.
 */
data class TcfApiReturnEntity(
    @SerializedName("returnValue")
    val TCDataEntity: TCDataEntity
)
