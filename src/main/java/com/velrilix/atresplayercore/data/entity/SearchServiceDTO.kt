package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * The search page: one row per result list, each with the href it is loaded from.
 */
data class SearchServiceDTO(
    @SerializedName("rows") val rows: List<SearchServiceItem>
) {
    data class SearchServiceItem(
        @SerializedName("href") val href: String?
    )
}
