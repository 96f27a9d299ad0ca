package com.velrilix.atresplayercore.data.database.tif

import androidx.room.RoomDatabase
import app.tv.epg.ChannelDataSource

/**
 * Exposes the channel data source as this database's DAO.
 */
abstract class TifDatabase : RoomDatabase() {
    abstract fun getTifDao(): ChannelDataSource
}
