/*
 * Declares storing a MarketingBO as a Completable and reading it back as a Single.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.MarketingBO

import io.reactivex.Completable
import io.reactivex.Single

interface MarketingConsentUseCase {
    /**

     * Save marketing.

     */
    fun saveMarketing(marketing: MarketingBO): Completable
    /**
     * Get the marketing.
     */
    fun getMarketing(): Single<MarketingBO>
}
