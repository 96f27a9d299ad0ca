/*
 * Gson-mapped channel with call sign and URI, both nullable.
 */
package com.dorroria.atresplayer.tv.util.amazon.entity

import com.google.gson.annotations.SerializedName

data class Channel(@SerializedName("callSign") var callSign: String?, @SerializedName("uri") var uri: String?)
