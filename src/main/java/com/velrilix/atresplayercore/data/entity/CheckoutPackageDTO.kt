/*
 * Describes one package in a checkout cart, read from JSON by Gson with each property bound to its
 * SerializedName key.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * configs and fields have no defaults, so any code that builds this class must pass both.
 */
data class CheckoutPackageDTO(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("premium")
    var premium: Boolean = false,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("configs")
    var configs: List<ConfigDTO>,
    @SerializedName("targetSubscriptionUntilDate")
    var targetSubscriptionUntilDate: Long? = null,
    @SerializedName("fields")
    var fields: List<FieldDTO>
)
