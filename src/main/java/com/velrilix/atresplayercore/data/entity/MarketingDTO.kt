/*
 * Holds four optional consent flags parsed from JSON.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * There are no default values, so every argument must be given when this is built in code.
 */
data class MarketingDTO(
        @SerializedName("velrilix")
        val velrilix: Boolean?,
        @SerializedName("velrilixCustomAdv")
        val velrilixCustomAdv: Boolean?,
        @SerializedName("shareData")
        val shareData: Boolean?,
        @SerializedName("thirdParty")
        val thirdParty: Boolean?
)
