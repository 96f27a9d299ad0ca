/*
 * Declares user alert operations: fetching alert lists and a retokenization alert, reading two
 * timestamps as Long streams, and dismissing an alert by its type string.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.UserAlertDTO
import com.velrilix.atresplayercore.data.entity.UserSipayAlertDTO
import io.reactivex.Completable
import io.reactivex.Observable

interface UserAlertRepository2 {

    fun getUserAlerts(): Observable<List<UserAlertDTO>>

    fun getSipayAlert(): Observable<UserSipayAlertDTO>

    fun getUserAlertsTimestamp(): Observable<Long>

    fun getRetokenizationTimestamp(): Observable<Long>

    fun dismissAlert(type: String): Completable

}
