/*
 * Directive body of payload, header and endpoint; each defaults to null, so missing JSON keys stay
 * null.
 */
package com.dorroria.atresplayer.tv.util.amazon.entity

import com.google.gson.annotations.SerializedName

data class Directives(@SerializedName("payload") var payload: Payload? = null,
                      @SerializedName("header") var header: Header? = null,
                      @SerializedName("endpoint") var endpoint: Endpoint? = null)
