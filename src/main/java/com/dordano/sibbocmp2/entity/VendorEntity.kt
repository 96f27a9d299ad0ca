package com.dordano.sibbocmp2.entity

import com.google.gson.annotations.SerializedName

/**
 * The "vendor" object of the TC data; same JSON keys as PurposeEntity.
 */
data class VendorEntity(
    @SerializedName("consents")
    val IABTCF_VendorConsents: String,
    @SerializedName("legitimateInterests")
    val IABTCF_VendorLegitimateInterests: String
)
