/*
 * Holds optional content metadata together with a list of playback positions.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class MetadataDTO(
    @SerializedName("category")
    var category: String? = null,
    @SerializedName("linearPlaybackPositions")
    var linearPlaybackPositions: List<Long> = emptyList(),
    @SerializedName("live")
    var live: Boolean? = null,
    @SerializedName("contentForm")
    var contentForm: String? = null,
    @SerializedName("flags")
    var flags: List<String>? = null
)
