/*
 * Wraps the items to remove; Gson maps list to the JSON key removeList.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class CheckoutRemoveItemList(
    @SerializedName("removeList")
    var list: ArrayList<CheckoutRemoveItem>
)
