/*
 * Room access to the userAlert table, where no method filters by user id.
 */
package com.velrilix.atresplayercore.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Maybe

@Dao
interface UserAlertDao {
    @Query("SELECT * from userAlert")
    fun getUserAlerts(): Maybe<List<UserAlertEntity>>

    /**
     * Deletes the rows with this type and cause, which under the table's key is at most one row.
     */
    @Query("DELETE from userAlert WHERE userType = :type AND userCause = :cause")
    fun logUserAlert(type: String, cause: String)

    /**
     * An existing type and cause pair is replaced by the new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserAlert(userAlertDBEntity: UserAlertEntity)

    @Query("DELETE FROM userAlert")
    fun clearUserAlerts()
}
