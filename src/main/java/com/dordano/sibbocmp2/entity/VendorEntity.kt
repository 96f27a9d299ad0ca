package com.dordano.sibbocmp2.entity

import com.google.gson.annotations.SerializedName

/**
 * The "vendor" object of the TC data: per-vendor bit strings read from "consents" and
 * "legitimateInterests".
 */
data class VendorEntity(
    @SerializedName("consents")
    val IABTCF_VendorConsents: String,
    @SerializedName("legitimateInterests")
    val IABTCF_VendorLegitimateInterests: String
)
