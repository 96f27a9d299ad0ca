/*
 * Gson model of a concurrent-playback reply: an action string, next-ping and window integers, and
 * an optional max.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ConcurrentPlaybackDTO(
    @SerializedName("action") val action: String,
    @SerializedName("nextPing") val nextPing: Int,
    @SerializedName("window") val window: Int,
    @SerializedName("max") val max: Int?
)
