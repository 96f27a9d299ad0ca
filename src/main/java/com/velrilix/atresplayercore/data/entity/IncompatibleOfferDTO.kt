/*
 * Pairs a checkout offer with an optional untilDate, both decoded by Gson, and either may be null.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class IncompatibleOfferDTO(
    @SerializedName("offer") val offer: CheckoutOfferDTO?,
    @SerializedName("untilDate") val untilDate: Long?,
)
