/*
 * Gson-mapped profile record where every field is nullable, so MainProfileFilter treats a missing
 * mainProfile the same as false.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ProfileDTO (
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("ageRating") val ageRating: String?,
        @SerializedName("mainProfile") val mainProfile: Boolean?
)
