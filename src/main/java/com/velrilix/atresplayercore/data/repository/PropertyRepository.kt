/*
 * Declares read access to configuration properties as RxJava streams: string lists, a consent DTO,
 * platform flags, a flag map and a numeric value. Callers supply keys or platform names where a
 * parameter is present.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.SibboCmpAllConsentsDTO
import io.reactivex.Observable
import io.reactivex.Single

interface PropertyRepository {

    fun getDeviceList(deviceKey: String): Observable<List<String>>

    fun getExcludedDeeplinks(): Observable<List<String>>

    fun getDevicesListCMPDisabled(): Observable<List<String>>

    fun getSibboCmpAllConsents(key: String): Observable<SibboCmpAllConsentsDTO>

    fun isPlatformEnabled(platform: String): Observable<Boolean>

    fun getAtemeDisableProperty(): Observable<HashMap<String, Boolean>>

    fun getNumericProperty(platform: String): Single<Double>

}
