/*
 * Entity with type, URI, value and external IDs; all default to null, so absent JSON keys stay
 * null.
 */
package com.dorroria.atresplayer.tv.util.amazon.entity

import com.google.gson.annotations.SerializedName

data class Entity(@SerializedName("type") var type: String? = null, @SerializedName("uri") var uri: String? = null, @SerializedName("value") var value: String? = null, @SerializedName("externalIds") var externalIds: ExternalIds? = null)
