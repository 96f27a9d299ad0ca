package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.UserAlertDTO
import com.velrilix.atresplayercore.data.entity.UserSipayAlertDTO
import ed.b_2
import ed.f_2
import ed.t_2
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Reading and dismissing user notices share the path /atpuser/v1/notice; the Sipay retoken check
 * sits under /purchases.
 */
interface UserAlertsApi {

    @f_2("/atpuser/v1/notice")
    fun getUserAlerts(): Observable<List<UserAlertDTO>>

    @f_2("/purchases/v1/adhoc/sipay/retoken/check")
    fun getSipayRetokenStatus(): Observable<UserSipayAlertDTO>

    @b_2("/atpuser/v1/notice")
    fun dismissUserNotice(@t_2("type") type: String): Completable
}
