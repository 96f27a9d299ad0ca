/*
 * Declares the Retrofit endpoints for user notices: one GET lists alerts, one GET checks Sipay
 * re-token status, and a DELETE dismisses the notices whose type is sent as a query parameter.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.UserAlertDTO
import com.velrilix.atresplayercore.data.entity.UserSipayAlertDTO
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Completable
import io.reactivex.Observable

interface UserAlertsApi {

    @GET("/atpuser/v1/notice")
    fun getUserAlerts(): Observable<List<UserAlertDTO>>

    @GET("/purchases/v1/adhoc/sipay/retoken/check")
    fun getSipayRetokenStatus(): Observable<UserSipayAlertDTO>

    @DELETE("/atpuser/v1/notice")
    fun dismissUserNotice(@Query("type") type: String): Completable
}
