/*
 * Holds one notification with its id, title, text, url, image and start date.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class NotificationDTO(
        @SerializedName("id")
        val id: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("text")
        val text: String?,
        @SerializedName("url")
        val url: String?,
        @SerializedName("image")
        val image: String?,
        @SerializedName("startDate")
        val startDate: String?
)
