package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * One stream of a video: its URL, MIME type and, for protected streams, the licence server and
 * the token appended to it.
 */
data class SourceDTO(
    @SerializedName("src") val src: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("drm") val drm: SourceDrmDTO?,
    @SerializedName("token") val token: String?
) {
    data class SourceDrmDTO(
        @SerializedName("url") val url: String?
    )
}
