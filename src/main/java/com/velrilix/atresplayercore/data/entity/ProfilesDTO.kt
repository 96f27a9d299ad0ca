/*
 * Gson-mapped list of profiles plus the id of the current one.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ProfilesDTO (
        @SerializedName("profiles") val profiles: List<ProfileDTO>,
        @SerializedName("current") val current: String
)
