/*
 * Gson unwraps the JSON object found under the "__tcfapiReturn" key into a TcfApiReturnEntity.
 */
package com.dordano.sibbocmp2.entity

import com.google.gson.annotations.SerializedName

data class GetInAppTCDataEntity(
    @SerializedName("__tcfapiReturn")
    val tcfApiReturnEntity: TcfApiReturnEntity
)
