/*
 * Declares a single write that sends optional marketing data and completes without a value.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.MarketingDTO
import io.reactivex.Completable

interface MarketingRepository {
    fun updateMarketing(marketing: MarketingDTO?): Completable
}
