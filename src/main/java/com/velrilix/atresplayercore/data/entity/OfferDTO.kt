/*
 * Gson reads an offer here, with its configs, product and package ids and fields. It shares the
 * AvaliablePackageDTO supertype with PackageDTO, so both can be held as one type, and its
 * read-only aliases return the raw id, name and title unchanged.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class OfferDTO(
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
    @SerializedName("trial")
    val trial: Boolean,
    @SerializedName("configs")
    val configs: List<OfferConfigDTO>?,
    @SerializedName("productsIds")
    val productsIds: List<String>?,
    @SerializedName("excludeCountries")
    val excludeCountries: Boolean,
    @SerializedName("fields")
    val fields: List<FieldDTO>?,
    @SerializedName("paymentType")
    val paymentType: String?,
    @SerializedName("packageIds")
    val packageIds: List<String>?
) : AvaliablePackageDTO() {
    /**
     * Alias getter that reads id on every call instead of storing a copy, so it always matches id.
     */
    val offerId: String? get() = id
    val offerName: String? get() = name
    val offerTitle: String? get() = title
}
