/*
 * Gson maps the adUnit, keyValues and url JSON keys onto these nullable fields.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

class AdvGoogleDTO(
    @SerializedName("adUnit") val adUnit: String?,
    @SerializedName("keyValues") val keyValues: HashMap<String, String>?,
    @SerializedName("url") val url: String?
)
