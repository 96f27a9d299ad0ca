/*
 * Room access to stored notifications, where reads and deletes are scoped to one user id and reads
 * return an RxJava Single.
 */
package com.velrilix.atresplayercore.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

@Dao
interface NotificationDao {
    /**
     * item_id is text, so the order is lexicographic and "10" sorts before "9".
     */
    @Query("SELECT * from notifications where user_id = :user ORDER BY item_id ASC")
    fun getAllNotifications(user: String): Single<List<NotificationEntity>>

    @Query("DELETE from notifications where user_id = :user AND item_id = :itemId")
    fun deleteNotification(user: String, itemId: String)

    @Query("DELETE from notifications where user_id = :user")
    fun deleteAllNotifications(user: String)

    /**
     * If a row for that user and item id already exists, the stored row is kept and the new one is
     * dropped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun save(notification: NotificationEntity)
}
