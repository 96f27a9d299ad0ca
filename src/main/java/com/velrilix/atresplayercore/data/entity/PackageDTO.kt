/*
 * Gson maps a subscribable package here: its products, country and area, store configs, features,
 * and ids of upgrade, downgrade and grouped packages. As an AvaliablePackageDTO it can be handled
 * alongside OfferDTO, and its getters mirror id, name and title.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Unlike OfferDTO, fields is declared non-null here, and configs holds ConfigDTO entries rather
 * than OfferConfigDTO.
 */
data class PackageDTO(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("premium")
    val premium: Boolean,
    @SerializedName("type")
    val type: String?,
    @SerializedName("productsIds")
    val productsIds: List<String>?,
    @SerializedName("excludeCountries")
    val excludeCountries: Boolean,
    @SerializedName("fields")
    val fields: List<FieldDTO>,
    @SerializedName("country")
    val country: String?,
    @SerializedName("infoUrl")
    val infoUrl: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("area")
    val area: String?,
    @SerializedName("configs")
    val configs: List<ConfigDTO>?,
    @SerializedName("features")
    val features: List<FieldDTO>?,
    @SerializedName("packageIdUpgradeTarget")
    val packageIdUpgradeTarget: String?,
    @SerializedName("packageIdDowngradeTarget")
    val packageIdDowngradeTarget: String?,
    @SerializedName("packagesIdsGroup")
    val packagesIdsGroup: List<String>?
) : AvaliablePackageDTO() {
    /**
     * Reads id on every call, so the two never differ.
     */
    val packageId: String? get() = id
    val packageName: String? get() = name
    val packageTitle: String? get() = title
}
