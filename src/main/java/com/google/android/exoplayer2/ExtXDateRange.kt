/*
 * Gson target for a decoded EXT-X-DATERANGE attribute list, whose START-DATE and DURATION set the
 * ad window's bounds.
 */
package com.google.android.exoplayer2

import com.google.gson.annotations.SerializedName

data class ExtXDateRange(
    @SerializedName("ID") val id: String?,
    @SerializedName("START-DATE") val startDate: String?,
    @SerializedName("DURATION") val duration: Float,
    @SerializedName("PLANNED-DURATION") val plannedDuration: Float,
    @SerializedName("SCTE35-OUT") val scte35Out: String?
)
