/*
 * Holds one titled list of live items, its row size and an optional link.
 */
package com.velrilix.atresplayercore.data.entity

import com.google.gson.annotations.SerializedName

data class LiveChannelListDTO(
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("href")
        var href: String? = null,
        @SerializedName("itemRows")
        var itemLiveList: List<ItemLiveDTO>? = null,
        @SerializedName("rowSize")
        var rowSize: String = "",
        @SerializedName("link")
        var link: LinkDTO? = null
) {

    /**
     * Exposes the items read from the JSON key itemRows under that same name, as a read-only view
     * of itemLiveList.
     */
    val itemRows: List<ItemLiveDTO>? get() = itemLiveList

}
