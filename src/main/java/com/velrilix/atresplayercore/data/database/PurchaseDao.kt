/*
 * Room access to a user's stored purchases through RxJava types: reads, an insert that keeps the
 * existing row when keys clash, and a per-user delete.
 */
package com.velrilix.atresplayercore.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface PurchaseDao {
    @Query("SELECT * from purchases WHERE user_id = :user")
    fun getPurchases(user: String): Maybe<List<PurchaseEntity>>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(purchasePackagePackageDB: PurchaseEntity): Completable

    /**
     * Counts every purchase row of the user, whatever its premium column holds.
     */
    @Query("SELECT count(*) from purchases WHERE user_id = :user")
    fun getPremium(user: String): Single<Int>

    @Query("DELETE from purchases WHERE user_id = :user")
    fun deleteByUserId(user: String): Completable
}
