/*
 * Holds a user id, a format id and a creation date, each kept as a nullable string from JSON.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class FollowDTO(
    @SerializedName("userId")
val userId: String?,
@SerializedName("formatId")
val formatId: String?,
@SerializedName("creationDate")
val creationDate: String?
)
