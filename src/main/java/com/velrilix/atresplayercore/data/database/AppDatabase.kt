/*
 * Room database with four tables, at schema version 3 and without schema export. It registers the
 * converter that stores FieldDTO lists as JSON text, and Room generates the DAO accessors.
 */
package com.velrilix.atresplayercore.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
    entities = [NotificationEntity::class, PurchaseEntity::class, ChannelEntity::class, UserAlertEntity::class],
    version = 3,
    exportSchema = false
)
@TypeConverters(FieldDtoConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun channelDao(): ChannelDao
    abstract fun notificationDao(): NotificationDao
    abstract fun purchaseDao(): PurchaseDao
    abstract fun userAlertDao(): UserAlertDao
}
