/*
 * Room row describing one channel, keyed by its channel id, with every other column nullable.
 */
package com.velrilix.atresplayercore.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Property names don't always match column names: whiteImageUrl is stored in channel_logo_url and
 * dogImageUrl in channel_dogeared_logo_url, so DAO queries must use the column names.
 */
@Entity(tableName = "channel")
class ChannelEntity(
    @ColumnInfo(name = "channel_id") @PrimaryKey val channelId: String,
    @ColumnInfo(name = "channel_title") val title: String?,
    @ColumnInfo(name = "channel_color") val color: String?,
    @ColumnInfo(name = "channel_image_url") val imageUrl: String?,
    @ColumnInfo(name = "channel_logo_url") val whiteImageUrl: String?,
    @ColumnInfo(name = "channel_mini_logo_url") val miniImageUrl: String?,
    @ColumnInfo(name = "channel_dogeared_logo_url") val dogImageUrl: String?,
    @ColumnInfo(name = "channel_event_id") val eventId: String?,
    @ColumnInfo(name = "channel_adobe_event_name") val adobeEventName: String?,
    @ColumnInfo(name = "channel_main") val mainFlag: Boolean?,
    @ColumnInfo(name = "channel_kidz") val kidzFlag: Boolean?,
    @ColumnInfo(name = "channel_icon_shadow") val iconShadow: String?,
    @ColumnInfo(name = "channel_icon_clear") val iconClear: String?
)
