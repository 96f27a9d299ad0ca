/*
 * Passes the alert calls straight through to UserAlertsApi and reads two timestamp properties
 * through PropertyService. Each loaded timestamp is kept in a map shared by every instance.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.UserAlertDTO
import com.velrilix.atresplayercore.data.entity.UserSipayAlertDTO
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.HashMap
import javax.inject.Inject

class UserAlertRepositoryImpl2 @Inject constructor(
    private val userAlertService: UserAlertsApi,
    private val propertiesService: PropertyService
) : UserAlertRepository2 {

    /**
     * The cache is checked when this method is called, not on subscription. A hit emits at once; a
     * miss loads, stores and emits the value; an error emits one day instead and caches nothing.
     */
    private fun getCachedTimestamp(key: String): Observable<Long> =
        (cache[key]?.let { Observable.just(it) } ?: propertiesService.getLongProperty(key).map {
            cache[key] = it
            it
        }.onErrorReturnItem(ONE_DAY_MILLIS))

    override fun getUserAlerts(): Observable<List<UserAlertDTO>> =
        userAlertService.getUserAlerts()

    override fun getSipayAlert(): Observable<UserSipayAlertDTO> =
        userAlertService.getSipayRetokenStatus()

    override fun getUserAlertsTimestamp(): Observable<Long> =
        getCachedTimestamp("userAlerts")

    override fun getRetokenizationTimestamp(): Observable<Long> =
        getCachedTimestamp("retokenizationModal")

    override fun dismissAlert(type: String): Completable =
        userAlertService.dismissUserNotice(type)

    companion object {
        // 1000 * 60 * 60 * 24 = 86,400,000 ms.
        private val ONE_DAY_MILLIS = 1000 * 60 * 60 * 24L

        // Because it sits in the companion object, entries last for the process and are shared
        // across instances.
        private val cache: HashMap<String, Long> = hashMapOf()
    }

}
