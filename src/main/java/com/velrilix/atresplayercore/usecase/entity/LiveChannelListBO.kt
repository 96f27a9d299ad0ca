/*
 * Titled list of live items, with optional string link and row size.
 */
package com.velrilix.atresplayercore.usecase.entity

data class LiveChannelListBO(
    val title: String,
    val itemLiveList: List<ItemLiveBO>,
    val href: String? = null,
    val rowSize: String? = null
)
