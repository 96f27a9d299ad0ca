/*
 * Declares one lookup that streams page marketing data for a given type string.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.PageMarketingDTO
import io.reactivex.Observable

interface PageMarketingRepository {
    fun getPageMarketing(pageMarketingType: String): Observable<PageMarketingDTO>
}
