/*
 * Immutable channel record compared by value; id, title and main are non-null, kidz defaults to
 * false, and every other field may be null.
 */
package com.velrilix.atresplayercore.usecase.entity

data class ChannelPropertyBO(
    val id: String,
    val title: String,
    val color: String?,
    val imageURL: String?,
    val whiteImageURL: String?,
    val miniImageURL: String?,
    val dogImageURL: String?,
    val eventId: String?,
    val adobeEventName: String?,
    val main: Boolean,
    val kidz: Boolean = false,
    val iconShadow: String?,
    val iconClear: String?,
    )
