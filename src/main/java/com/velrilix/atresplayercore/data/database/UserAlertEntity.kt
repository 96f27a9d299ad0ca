/*
 * Room row for a user alert, keyed only by type and cause, so there is one row per pair whatever
 * its user_id holds; displayedDate is the only nullable column.
 */
package com.velrilix.atresplayercore.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "userAlert", primaryKeys = ["userType", "userCause"])
class UserAlertEntity(
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "userType") val type: String,
    @ColumnInfo(name = "userCause") val cause: String,
    @ColumnInfo(name = "userStartDate") val startDate: String,
    @ColumnInfo(name = "userEndDate") val endDate: String,
    @ColumnInfo(name = "userURL") val url: String,
    @ColumnInfo(name = "userAlertDisplayedDate") val displayedDate: String?
)
