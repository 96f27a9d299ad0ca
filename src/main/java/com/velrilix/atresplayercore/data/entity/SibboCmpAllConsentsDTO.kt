package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class SibboCmpAllConsentsDTO(
    @SerializedName("purposeConsents") val purposeConsents: SibboCmpConsentDTO?,
    @SerializedName("specialFeaturesOptions") val specialFeaturesOptions: SibboCmpConsentDTO?,
    @SerializedName("publisherCustomPurposes") val publisherCustomPurposes: SibboCmpConsentDTO?,
    @SerializedName("vendors") val vendors: SibboCmpConsentDTO?
) {
    data class SibboCmpConsentDTO(
        @SerializedName("numberOfPurposes") val numberOfPurposes: Int?,
        @SerializedName("ids") val ids: List<Int>?
    )
}
