/*
 * Gson-mapped payload holding a name, an age rating and a pin. All three are nullable and can be
 * changed after construction.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ProfileCreatorDTO (
        @SerializedName("name") var name: String?,
        @SerializedName("ageRating") var ageRating: String?,
        @SerializedName("pin") var pin: String?
)
