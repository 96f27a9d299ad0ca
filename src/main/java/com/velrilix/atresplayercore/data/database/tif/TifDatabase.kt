package com.velrilix.atresplayercore.data.database.tif

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The TV input's channels and programs, reached through one DAO.
 */
@Database(entities = [TIFChannelDBEntity::class, TIFProgramDBEntity::class], version = 1, exportSchema = false)
abstract class TifDatabase : RoomDatabase() {
    abstract fun getTifDao(): TifDao
}
