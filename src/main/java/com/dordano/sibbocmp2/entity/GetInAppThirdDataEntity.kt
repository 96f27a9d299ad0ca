/*
 * Gson unwraps the JSON object found under the "__tcfapiReturn" key into a ThirdApiReturnEntity.
 */
package com.dordano.sibbocmp2.entity

import com.google.gson.annotations.SerializedName

data class GetInAppThirdDataEntity(
    @SerializedName("__tcfapiReturn")
    val thirdApiReturnEntity: ThirdApiReturnEntity
)
