/*
 * Retrofit API that fetches a marketing page, with the requested page type placed into the request
 * path.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.PageMarketingDTO
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface PageMarketingService {

    @GET("/client/v1/page/marketing/{page_marketing_type}")
    fun getPageMarketing(@Path("page_marketing_type") pageMarketingType: String): Observable<PageMarketingDTO>
}
