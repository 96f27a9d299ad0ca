/*
 * Gson model of Conviva analytics metadata. The custom and customAdv JSON objects map to HashMaps
 * of arbitrary values, while duration and isLive arrive as strings.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class ConvivaDTO(
    @SerializedName("custom") var customMetadata: HashMap<String, Any>,
    @SerializedName("assetName") var assetName: String?,
    @SerializedName("duration") var videoDuration: String?,
    @SerializedName("isLive") var isLive: String?,
    @SerializedName("customAdv") var customAdvMetadata: HashMap<String, Any>
)
