/*
 * Emits booleans telling whether the given platform must update.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Observable

interface ForceUpdateUseCase {
    fun observeForceUpdate(platform: String): Observable<Boolean>
}
