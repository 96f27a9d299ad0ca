/*
 * Gson fills this from a JSON object whose "consents" and "legitimateInterests" string values map
 * to the two properties below.
 */
package com.dordano.sibbocmp2.entity

import com.google.gson.annotations.SerializedName

data class CustomPurposeEntity(
    @SerializedName("consents")
    val IABTCF_PublisherCustomPurposeConsents: String,
    @SerializedName("legitimateInterests")
    val IABTCF_PublisherCustomPurposesLegitimateInterests: String
)
