/*
 * Describes one history entry from JSON: a numeric date, item type, label, price, payment type and
 * package. The JSON key package is read into packageDTO because package is a Kotlin keyword.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class HistoryDTO(
    @SerializedName("date")
    val date: Long?,
    @SerializedName("itemType")
    val itemType: String?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("price")
    val price: PriceDTO?,
    @SerializedName("package")
    val packageDTO: HistoryPackageDTO?,
    @SerializedName("paymentType")
    val paymentType: String?
)
