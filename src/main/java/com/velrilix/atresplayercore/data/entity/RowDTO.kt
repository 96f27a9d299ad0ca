package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

/**
 * JSON key itemRows lands in rowItems, and subtitle in subTitle. Every field is nullable, because
 * Gson leaves any absent key null rather than failing.
 */
data class RowDTO(

    @SerializedName("href")
    var href: String?,
    @SerializedName("isDouble")
    var isDouble: Boolean?,
    @SerializedName("itemRows")
    var rowItems: List<RowItemDTO>?,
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
    var rowSize: String?,
    @SerializedName("hideTitle")
    var hideTitle: Boolean?,
    @SerializedName("image")
    var image: ImageDTO?,
    @SerializedName("claim")
    var claim: String?,
    @SerializedName("subtitle")
    var subTitle: String?,
    @SerializedName("aggregatorType")
    var aggregatorType: String?,
    @SerializedName("description")
    var description: String?) {

    val rowId: String? get() = id
    val itemRows: List<RowItemDTO>? get() = rowItems
    val subtitle: String? get() = subTitle

}
