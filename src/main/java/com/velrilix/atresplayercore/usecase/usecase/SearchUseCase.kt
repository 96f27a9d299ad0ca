/*
 * Declares a paged, sortable text search against a given URL that returns one row, plus a lookup
 * of the search service.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.SearchServiceBO
import io.reactivex.Single

interface SearchUseCase {

    fun search(url: String,
               text: String,
               page: Int?,
               size: Int?,
               sortType: String?): Single<RowBO>

    fun getSearchService(): Single<SearchServiceBO>

}
