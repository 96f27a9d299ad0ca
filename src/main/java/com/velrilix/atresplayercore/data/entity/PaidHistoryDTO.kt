/*
 * Carries one page of history entries with the page, size and totalCount counters next to the
 * list; resutl is bound to the key of the same name.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class PaidHistoryDTO (
    @SerializedName("resutl") var resutl: String?,
    @SerializedName("page") var page: Int?,
    @SerializedName("size") var size: Int?,
    @SerializedName("totalCount") var totalCount: Int?,
    @SerializedName("history") var history: List<HistoryDTO>?
)
