/*
 * Reads user data from a cache or as a snapshot, updates, deletes and clears it, and queries
 * subscription, points, purchases and login state.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.PurchasesPackageDTO
import com.velrilix.atresplayercore.data.entity.UserDataDTO

import io.reactivex.Completable
import io.reactivex.Observable

interface UserDataRepository  {

    /**
     * Two read variants, cached and snapshot; the source each one uses is up to the
     * implementation.
     */
    fun getUserDataCached(): Observable<UserDataDTO>

    fun getUserDataSnapshot(): Observable<UserDataDTO>

    fun updateUserData(userData: UserDataDTO): Completable

    fun deleteAccount(): Completable

    fun clearUserData():Completable

    fun isSubscribed(): Observable<Boolean>

    fun getPoints(user: String): Observable<Int>

    fun getPurchasesPackages(user: String): Observable<List<PurchasesPackageDTO>>

    fun isLoggedIn(): Observable<Boolean>

}
