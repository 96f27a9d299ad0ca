/*
 * Two nullable strings; equality compares both, so instances with both fields null are equal.
 */
package com.velrilix.atresplayercore.usecase.entity

data class HistoryPackageBO(
    val id: String?,
    val title: String?
)
