/*
 * Implements PageMarketingRepository by forwarding the type string to the injected
 * PageMarketingService and returning its Observable unchanged. It keeps no state between calls.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.PageMarketingDTO
import io.reactivex.Observable
import javax.inject.Inject

class PageMarketingRepositoryImpl @Inject constructor(private val pageMarketingService: PageMarketingService) :
    PageMarketingRepository {
    override fun getPageMarketing(pageMarketingType: String): Observable<PageMarketingDTO> =
        pageMarketingService.getPageMarketing(pageMarketingType)
}
