package com.velrilix.atresplayercore.data.database.tif

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A channel of the TV input as stored for the system EPG.
 */
@Entity(tableName = "tifChannels")
class TIFChannelDBEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "packageName") val packageName: String,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "displayNumber") val displayNumber: String,
    @ColumnInfo(name = "displayName") val displayName: String,
    @ColumnInfo(name = "description") val description: String,
    @ColumnInfo(name = "channelLogo") val channelLogo: String,
    @ColumnInfo(name = "appLinkIntentUri") val appLinkIntentUri: String,
    @ColumnInfo(name = "urlLive") val urlLive: String
)
