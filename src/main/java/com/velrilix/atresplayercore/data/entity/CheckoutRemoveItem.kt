/*
 * Holds one item to remove, identified by id and type; id defaults to 0.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class CheckoutRemoveItem(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("type")
    var type: String
)
