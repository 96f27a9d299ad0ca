/*
 * Gson maps the "consents" and "legitimateInterests" strings here, and parses the nested
 * "customPurpose" JSON object as a CustomPurposeEntity.
 */
package com.dordano.sibbocmp2.entity

import com.google.gson.annotations.SerializedName

data class PublisherEntity(
    @SerializedName("consents")
    val IABTCF_PublisherConsent: String,
    @SerializedName("legitimateInterests")
    val IABTCF_PublisherLegitimateInterests: String,
    @SerializedName("customPurpose")
    val CustomPurposeEntity: CustomPurposeEntity
)
