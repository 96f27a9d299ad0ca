/*
 * Gson-mapped custom player settings made of version, content and channel ID lists plus an
 * all-content flag, each nullable.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class AndroidCustomPlayerDTO(
    @SerializedName("versionsEnabled")
    val versionsEnabled: List<String>?,
    @SerializedName("allContentEnabled")
    val allContentEnabled: Boolean?,
    @SerializedName("contentIds")
    val contentIds: List<String>?,
    @SerializedName("channelIds")
    val channelIds: List<String>?
)
