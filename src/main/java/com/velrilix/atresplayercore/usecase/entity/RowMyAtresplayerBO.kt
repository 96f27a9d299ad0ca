/*
 * Mutable holder for one row: its address, title, row kind, listed items and paging info.
 */
package com.velrilix.atresplayercore.usecase.entity

/**
 * Only the last four fields have defaults, and rowSize is the only val.
 */
data class RowMyAtresplayerBO(
    var href: String,
    var id: String?,
    var title: String,
    var type: MyAtresplayerRowTypeBO, //Enum
    var rowItems: List<RowItemBO>,
    var pageInfoBO: PageInfoBO,
    var recommended: Boolean = false,
    var defaultSortType: String? = null,
    var hrefU7D: String? = null,
    val rowSize:String? = null
)
