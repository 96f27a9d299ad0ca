package com.velrilix.atresplayercore.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Queries must use the prefixed column names, not the property names.
 */
@Entity(tableName = "channel")
class ChannelEntity(
    @ColumnInfo(name = "channel_id") @PrimaryKey val id: String,
    @ColumnInfo(name = "channel_title") val title: String?,
    @ColumnInfo(name = "channel_color") val color: String?,
    @ColumnInfo(name = "channel_image_url") val imageURL: String?,
    @ColumnInfo(name = "channel_logo_url") val whiteImageURL: String?,
    @ColumnInfo(name = "channel_mini_logo_url") val miniImageURL: String?,
    @ColumnInfo(name = "channel_dogeared_logo_url") val dogImageURL: String?,
    @ColumnInfo(name = "channel_event_id") val eventId: String?,
    @ColumnInfo(name = "channel_adobe_event_name") val adobeEventName: String?,
    @ColumnInfo(name = "channel_main") val main: Boolean?,
    @ColumnInfo(name = "channel_kidz") val kidz: Boolean?,
    @ColumnInfo(name = "channel_icon_shadow") val iconShadow: String?,
    @ColumnInfo(name = "channel_icon_clear") val iconClear: String?
)
