/*
 * Implements SearchRepository by forwarding to the injected SearchService. search passes url,
 * title and the optional paging and sort values through in order, and getSearchConfig maps to the
 * service's getSearchPage call.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.RowDTO
import com.velrilix.atresplayercore.data.entity.SearchServiceDTO
import io.reactivex.Single
import javax.inject.Inject

class SearchRepositoryImpl @Inject constructor(private val searchService: SearchService) :
    SearchRepository {
    override fun search(
        url: String,
        title: String,
        page: Int?,
        size: Int?,
        sortType: String?
    ): Single<RowDTO> = searchService.search(
        url,
        title,
        page,
        size,
        sortType
    )

    override fun getSearchConfig(): Single<SearchServiceDTO> = searchService.getSearchPage()
}
