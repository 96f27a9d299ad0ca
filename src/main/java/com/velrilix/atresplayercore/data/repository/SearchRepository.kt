/*
 * Declares a paged title search that returns one row and a lookup of the search configuration,
 * both as RxJava Single values.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.RowDTO
import com.velrilix.atresplayercore.data.entity.SearchServiceDTO
import io.reactivex.Single

interface SearchRepository {
    fun search(
        url: String,
        title: String,
        page: Int?,
        size: Int?,
        sortType: String?
    ): Single<RowDTO>

    fun getSearchConfig(): Single<SearchServiceDTO>
}
