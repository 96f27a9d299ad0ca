/*
 * Room queries over the channel table; reads return an RxJava Single, and inserts keep any
 * existing row with the same channel id.
 */
package com.velrilix.atresplayercore.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Single

@Dao
interface ChannelDao {
    @Query("SELECT * FROM channel")
    fun getAllChannelProperties(): Single<List<ChannelEntity>>

    /**
     * Room's Single signals an error, not an empty value, when no row matches the id.
     */
    @Query("SELECT * FROM channel WHERE channel_id = :id LIMIT 1")
    fun getChannelPropertyById(id: String): Single<ChannelEntity>

    @Query("SELECT * FROM channel")
    fun getChannelProperty(): Single<ChannelEntity>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun saveChannelProperty(value: ChannelEntity)

    @Transaction
    @Query("DELETE FROM channel")
    fun clear()
}
