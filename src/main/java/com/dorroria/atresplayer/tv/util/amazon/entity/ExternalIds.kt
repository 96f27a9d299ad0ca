/*
 * Holds a set of optional identifier strings that Gson fills from the JSON keys named in each
 * annotation, so each key can differ from its Kotlin property name.
 */
package com.dorroria.atresplayer.tv.util.amazon.entity

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key absent from the JSON stays null.
 * Because every parameter has a default, Kotlin also generates a no-argument constructor. The
 * upper-case "ENTITY_ID" key maps to the lower-case entityid property.
 */
data class ExternalIds(
    @SerializedName(value = "atresplayer")
    var atresplayerId: String? = null,
    @SerializedName(value = "avc_vending_de")
    var avcVendingDe: String? = null,
    @SerializedName(value = "ENTITY_ID")
    var entityid: String? = null,
    @SerializedName(value = "avc_vending_us")
    var avcVendingUs: String? = null,
    @SerializedName(value = "avc_vending_jp")
    var avcVendingJp: String? = null,
    @SerializedName(value = "netflix_jp")
    var netflixJp: String? = null,
    @SerializedName(value = "netflix_de")
    var netflixDe: String? = null,
    @SerializedName(value = "imdb")
    var imdb: String? = null,
    @SerializedName(value = "netflix_gb")
    var netflixGb: String? = null,
    @SerializedName(value = "ontv")
    var ontv: String? = null,
    @SerializedName(value = "netflix_us")
    var netflixUs: String? = null,
    @SerializedName(value = "tms")
    var tms: String? = null,
    @SerializedName(value = "avc_vending_gb")
    var avcVendingGb: String? = null,
    @SerializedName(value = "ontv_de")
    var ontvDe: String? = null,
    @SerializedName(value = "gti")
    var gti: String? = null
)
