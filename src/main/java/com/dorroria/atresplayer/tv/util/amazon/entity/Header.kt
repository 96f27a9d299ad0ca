/*
 * Gson maps the header's JSON keys onto these five nullable string properties.
 */
package com.dorroria.atresplayer.tv.util.amazon.entity

import com.google.gson.annotations.SerializedName

/**
 * Only namespace and name have null defaults, so code that builds a Header must pass the other
 * three.
 */
data class Header(
        @SerializedName(value = "payloadVersion")
        var payloadVersion: String?,
        @SerializedName(value = "messageId")
        var messageId: String?,
        @SerializedName(value = "namespace")
        var namespace: String? = null,
        @SerializedName(value = "name")
        var name: String? = null,
        @SerializedName(value = "correlationToken")
        var correlationToken: String?
)
