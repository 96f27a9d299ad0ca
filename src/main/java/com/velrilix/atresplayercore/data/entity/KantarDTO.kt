/*
 * Carries six nullable String fields read from JSON by Gson, including the first broadcast date
 * and time, which stay as raw text and are never parsed into time values here.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class KantarDTO(
    @SerializedName("programID") val programID: String?,
    @SerializedName("firstBroadcastDate") val firstBroadcastDate: String?,
    @SerializedName("firstBroadcastTime") val firstBroadcastTime: String?,
    @SerializedName("typeTvStream") val typeTvStream: String?,
    @SerializedName("kantarGenre") val kantarGenre: String?,
    @SerializedName("channelId") val channelId: String?,
)
