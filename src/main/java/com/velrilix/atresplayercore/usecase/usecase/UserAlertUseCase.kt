/*
 * Declares user alert storage and retrieval. Writes, clears and mark-all-read return Completables,
 * and a full read returns a Single list. Priority queries and observation stream individual
 * UserAlertBO items.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.UserAlertBO
import com.velrilix.atresplayercore.usecase.entity.UserAlertTypeBO

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface UserAlertUseCase {
    fun storeUserAlert(
        userAlert: UserAlertBO,
        skipStoreUserAlert: Boolean = false
    ): Completable

    fun clearAlertCache(): Completable
    fun getUserAlerts(): Single<List<UserAlertBO>>
    fun getUserAlertsByPriority(
        priorityList: List<UserAlertTypeBO>
    ): Observable<UserAlertBO>

    fun clearUserAlerts(): Completable
    fun observeUserAlerts(): Observable<UserAlertBO>

    fun markAllAlertsRead(): Completable

}
