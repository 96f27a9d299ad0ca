/*
 * Gson-mapped endpoint with cookie, ID and scope; the Cookie type keeps no fields from its JSON.
 */
package com.dorroria.atresplayer.tv.util.amazon.entity

import com.google.gson.annotations.SerializedName

data class Endpoint(@SerializedName("cookie") var cookie: Cookie?,
                    @SerializedName("endpointId") var endpointId: String?,
                    @SerializedName("scope") var scope: Scope?)
