/*
 * Describes a row of items with its type, paging info and optional display fields.
 */
package com.velrilix.atresplayercore.usecase.entity

/**
 * Only the first six parameters are required; hrefU7D is the one var, so it can change after
 * construction.
 */
data class RowBO(
    val href: String,
    val id: String,
    val title: String,
    val type: RowTypeBO,
    val itemRows: List<ItemRowBO>,
    val pageInfoMiniBO: PageInfoMiniBO,
    val recommended: Boolean = false,
    val defaultSortType: String? = null,
    var hrefU7D: String? = null,
    val rowSize: String? = null,
    val hideTitle: Boolean = false,
    val image: ImageBO? = null,
    val claim: String? = null,
    val subTitle: String? = null,
    val aggregatorType: String? = null,
    val description: String? = null,
)
