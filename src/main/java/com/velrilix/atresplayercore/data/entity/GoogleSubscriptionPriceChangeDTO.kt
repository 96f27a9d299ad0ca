/*
 * Pairs a nested new price object with an integer state, both nullable.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class GoogleSubscriptionPriceChangeDTO(
    @SerializedName("newPrice")
    val newPrice: GooglePriceDTO?,
    @SerializedName("state")
    val state: Int?
)
