/*
 * Gson model of the warning texts used for concurrent-playback limits. The base limit message and
 * the stop-playing message are typed non-null. The subscribe and profile variants are nullable, so
 * a reply may leave them out.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ConcurrentStringsResponseDTO(
    @SerializedName("limitWarningMessage") var limitWarningMessage: String,
    @SerializedName("limitWarningMessageSubscribe") var limitWarningMessageSubscribe: String?,
    @SerializedName("limitWarningMessageCreateProfile") var limitWarningMessageCreateProfile: String?,
    @SerializedName("limitWarningMessageChangeProfile") var limitWarningMessageChangeProfile: String?,
    @SerializedName("limitWarningMessageCreateOrChangeProfile") var limitWarningMessageCreateOrChangeProfile: String?,
    @SerializedName("stopPlayingMessage") var stopPlayingMessage: String
)
