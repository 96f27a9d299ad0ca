/*
 * Retrofit API for search: one call loads the search page, and the other queries a caller-supplied
 * URL.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.RowDTO
import com.velrilix.atresplayercore.data.entity.SearchServiceDTO
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * search takes its full address from the caller, and Retrofit leaves out any of page, size or
 * sortType passed as null.
 */
interface SearchService {
    /**
     * Gets the search page
     */
    @GET("/client/v1/page/search")
    fun getSearchPage(): Single<SearchServiceDTO>

    /**
     * Gets the search result
     */
    @GET
    fun search(
        @Url url: String,
        @Query("text") text: String,
        @Query("page") pageNumber: Int?,
        @Query("size") pageSize: Int?,
        @Query("sortType") sortBy: String?
    ): Single<RowDTO>
}
