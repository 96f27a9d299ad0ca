/*
 * Pairs a nullable value string with a nullable key string, both read from JSON.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class FieldDTO(
    @SerializedName("value")
    val value: String?,
    @SerializedName("key")
    val key: String?

)
