package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor. Gson calls it, so
 * missing keys keep these defaults: null for strings and false for isMain and isKidz.
 */
data class ChannelPropertyDTO(
    @SerializedName("id")
    val id : String? = null,

    @SerializedName("title")
    val title : String? = null,

    @SerializedName("color")
    val color : String? = null,

    @SerializedName("imageURL")
    val imageURL : String? = null,

    @SerializedName("whiteImageURL")
    val whiteImageURL : String? = null,

    @SerializedName("miniImageURL")
    val miniImageURL : String? = null,

    @SerializedName("dogImageURL")
    val dogImageURL : String? = null,

    @SerializedName("eventId")
    val eventId : String? = null,

    @SerializedName("adobeEventName")
    val adobeEventName : String? = null,

    @SerializedName("main")
    val isMain: Boolean = false,

    @SerializedName("kidz")
    val isKidz: Boolean = false,

    @SerializedName("iconShadow")
    val iconShadow : String? = null,

    @SerializedName("iconClear")
    val iconClear : String? = null
)
