/*
 * Holds one page of history entries with paging counters; every field is nullable.
 */
package com.velrilix.atresplayercore.usecase.entity

data class PaidHistoryBO(
    val resutl: String?,
    val page: Int?,
    val size: Int?,
    val totalCount: Int?,
    val history: List<HistoryBO>?
)
