package com.velrilix.atresplayercore.data.database.tif

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A program of a TV input channel. Start and end are epoch milliseconds stored as text.
 */
@Entity(tableName = "tifProgram")
class TIFProgramDBEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "channelId") val channelId: String,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "description") val description: String,
    @ColumnInfo(name = "startTimeUtcMillis") val startTimeUtcMillis: String,
    @ColumnInfo(name = "endTimeUtcMillis") val endTimeUtcMillis: String,
    @ColumnInfo(name = "posterArtUri") val posterArtUri: String,
    @ColumnInfo(name = "thumbnailUri") val thumbnailUri: String
)
