/*
 * Declares saving a map of real-time values, reported as a Completable.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Completable

interface RealTimeDataUseCase {
    fun saveRealTimeData(hashRealTimeData: HashMap<String, Any>): Completable
}
