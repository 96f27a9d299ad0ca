/*
 * Forwards real-time data to the repository's send call unchanged, with no validation, mapping or
 * threading. The returned Completable is the repository's own, so its errors and timing pass
 * straight through.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.RealTimeDataRepository
import io.reactivex.Completable
import javax.inject.Inject

class RealTimeDataUseCaseImpl @Inject constructor(private val realTimeDataRepository: RealTimeDataRepository) :
    RealTimeDataUseCase {
    /** {@inheritDoc} */
    override fun saveRealTimeData(hashRealTimeData: HashMap<String, Any>): Completable {
        return realTimeDataRepository.sendRealTimeData(hashRealTimeData)
    }
}
