package com.dordano.sibbocmp2.entity

import com.google.gson.annotations.SerializedName

/**
 * The in-app TC data returned by the CMP's getInAppTCData call; the property names follow the
 * IABTCF_ keys each value is stored under.
 */
data class TCDataEntity(
    @SerializedName("cmpId")
    val IABTCF_CmpSdkID: Int,
    @SerializedName("cmpVersion")
    val IABTCF_CmpSdkVersion: Int,
    @SerializedName("tcfPolicyVersion")
    val IABTCF_PolicyVersion: Int,
    @SerializedName("gdprApplies")
    val IABTCF_gdprApplies: Boolean?,
    @SerializedName("publisherCC")
    val IABTCF_PublisherCC: String?,
    @SerializedName("purposeOneTreatment")
    val IABTCF_purposeOneTreatment: Boolean?,
    @SerializedName("useNonStandardStacks")
    val IABTCF_useNonStandardStacks: Boolean,
    @SerializedName("tcString")
    val IABTCF_TCString: String?,
    @SerializedName("vendor")
    val vendorEntity: VendorEntity,
    @SerializedName("purpose")
    val purposeEntity: PurposeEntity,
    @SerializedName("specialFeatureOptins")
    val IABTCF_SpecialFeaturesOptIns: String?,
    @SerializedName("publisher")
    val publisherEntity: PublisherEntity,
    @SerializedName("addtlConsent")
    val IABTCF_AddtlConsent: String?
)
