package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.MarketingDTO
import ed.a_2
import ed.o_2
import io.reactivex.Completable

interface MarketingService {
    /**
     * Completable: success carries no response body, only completion.
     */
    @o_2("/user/v1/marketing")
    fun updateMarketing(@a_2 marketing: MarketingDTO?): Completable
}
