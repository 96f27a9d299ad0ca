/*
 * Gson unwraps the JSON object found under the "__tcfapiReturn" key into a DeviceApiReturnEntity.
 */
package com.dordano.sibbocmp2.entity

import com.google.gson.annotations.SerializedName

data class GetDeviceIdEntity(
    @SerializedName("__tcfapiReturn")
    val deviceApiReturnEntity: DeviceApiReturnEntity
)
