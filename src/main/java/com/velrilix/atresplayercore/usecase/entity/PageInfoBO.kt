/*
 * Holds pagination state whose flags and counts all default to false or zero.
 */
package com.velrilix.atresplayercore.usecase.entity

data class PageInfoBO(
    val first: Boolean = false,
    val hasNext: Boolean = false,
    val hasPrevious: Boolean = false,
    val last: Boolean = false,
    val pageNumber: Int = 0,
    val totalElements: Int = 0,
    val totalPages: Int = 0
)
