/*
 * Gson wrapper for a single nullable dateTime value held as a Long.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class DateTimeDTO(
    @SerializedName("dateTime") var dateTime: Long?
)
