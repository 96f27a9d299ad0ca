/*
 * Gson maps the JSON keys "consents" and "legitimateInterests" onto these two string properties.
 */
package com.dordano.sibbocmp2.entity

import com.google.gson.annotations.SerializedName

data class PurposeEntity(
    @SerializedName("consents")
    val IABTCF_PurposeConsents: String,
    @SerializedName("legitimateInterests")
    val IABTCF_PurposeLegitimateInterests: String
)
