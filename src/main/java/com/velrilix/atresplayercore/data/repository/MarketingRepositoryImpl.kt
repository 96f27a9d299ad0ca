/*
 * Implements MarketingRepository by passing the marketing data, which may be null, straight to the
 * injected MarketingService POST and returning its Completable unchanged.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.MarketingDTO
import io.reactivex.Completable
import javax.inject.Inject

class MarketingRepositoryImpl @Inject constructor(
    private val configurationService: MarketingService
) : MarketingRepository {
    override fun updateMarketing(marketing: MarketingDTO?): Completable {
        return configurationService.updateMarketing(marketing)
    }
}
