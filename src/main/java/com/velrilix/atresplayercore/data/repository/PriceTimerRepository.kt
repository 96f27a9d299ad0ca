/*
 * Contract for clearing the stored price-change timer as a Completable.
 */
package com.velrilix.atresplayercore.data.repository

import io.reactivex.Completable

interface PriceTimerRepository {
    fun resetPriceTimer(): Completable
}
