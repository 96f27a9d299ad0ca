/*
 * Room row for one notification of one user. The key combines user_id and item_id, so the same
 * item id can be stored once for each user, and every column is non-null.
 */
package com.velrilix.atresplayercore.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "notifications", primaryKeys = ["user_id", "item_id"])
class NotificationEntity(
    @ColumnInfo(name = "user_id") val user: String,
    @ColumnInfo(name = "item_id") val notificationId: String,
    @ColumnInfo(name = "notification_title") val title: String,
    @ColumnInfo(name = "notification_text") val text: String,
    @ColumnInfo(name = "notification_link") val url: String,
    @ColumnInfo(name = "notification_image") val image: String,
    @ColumnInfo(name = "notification_startDate") val startDate: String
)
