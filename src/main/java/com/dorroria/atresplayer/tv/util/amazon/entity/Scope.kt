/*
 * Holds a token string and its type, both nullable, as Gson reads them.
 */
package com.dorroria.atresplayer.tv.util.amazon.entity

import com.google.gson.annotations.SerializedName

data class Scope(
    @SerializedName(value = "token")
    var token: String?,
    @SerializedName(value = "type")
    var type: String?
)
