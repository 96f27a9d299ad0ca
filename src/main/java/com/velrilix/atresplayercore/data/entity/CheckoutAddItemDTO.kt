/*
 * Gson-mapped checkout item naming an item id and type, with optional config, event type and
 * target subscription ids.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class CheckoutAddItemDTO(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("selectedConfigId")
    val selectedConfigId: String?,
    @SerializedName("eventType")
    val eventType: String?,
    @SerializedName("targetSubscriptionId")
    val targetSubscriptionId: String?,
)
