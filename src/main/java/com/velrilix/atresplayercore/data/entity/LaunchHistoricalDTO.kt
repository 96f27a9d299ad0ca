/*
 * Records one historical metric entry, with a creation Date, a type from the nested enum and
 * metadata split into key and value lists.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The metadata is held as two separate lists; nothing here makes their lengths match.
 */
data class LaunchHistoricalDTO(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("createAt")
        var createAt: Date? = null,
        @SerializedName("type")
        var type: LaunchMetricTypeDTO? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("metaDataKey")
        var metaDataKey: List<String>? = null,
        @SerializedName("metaDataValue")
        var metaDataValue: List<String>? = null
) {
    /**
     * Gson matches an enum by constant name, so the JSON text must equal one of these four names
     * exactly.
     */
    enum class LaunchMetricTypeDTO {
        EVENT,
        SCREEN,
        FUNNEL,
        HEARTBEAT;
    }
}
