/*
 * Holds a price amount string from the key priceMicros and a currency string, both nullable.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class GooglePriceDTO(
    @SerializedName("priceMicros")
    val priceMicros: String?,
    @SerializedName("currency")
    val currency: String?
)
