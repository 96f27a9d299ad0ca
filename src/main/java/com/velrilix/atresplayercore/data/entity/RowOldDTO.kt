/*
 * Older Gson mapping of a row that reads only the first ten keys of RowDTO and holds its items as
 * ItemRowOldDTO.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * The deprecation message points callers to RowDTO, and each use gets a compiler warning.
 */
@Deprecated("HAY QUE USAR RowDTO")
data class RowOldDTO(
    @SerializedName("href")
    var href: String?,
    @SerializedName("isDouble")
    var isDouble: Boolean?,
    @SerializedName("itemRows")
    var itemRows: List<ItemRowOldDTO>?,
    @SerializedName("pageInfo")
    var pageInfo: PageInfoDTO?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("recommended")
    var recommended: Boolean?,
    @SerializedName("defaultSortType")
    var defaultSortType: String?,
    @SerializedName("rowSize")
    var rowSize: String?) {

}
