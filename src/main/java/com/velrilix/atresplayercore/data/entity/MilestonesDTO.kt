/*
 * Holds one milestone: a start value and an end value, a flag named endVideo and some text.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class MilestonesDTO(
        @SerializedName("init")
        var init: Double? = null,
        @SerializedName("end")
        var end: Double? = null,
        @SerializedName("endVideo")
        var endVideo: Boolean? = null,
        @SerializedName("text")
        var text: String? = null
)
