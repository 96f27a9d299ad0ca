/*
 * Declares consent checks as Observables: overall consent status, validation of a device key, and
 * fetching all consents for a key.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.SibboCmpAllConsentsBO
import io.reactivex.Observable

interface SibboCmpUseCase {
    fun isSibboConsentGranted(): Observable<Boolean>
    fun checkDeviceKey(deviceKey: String): Observable<Boolean>
    fun getSibboConsents(key: String): Observable<SibboCmpAllConsentsBO>
}
