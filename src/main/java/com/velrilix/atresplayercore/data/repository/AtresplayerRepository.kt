/*
 * Declares data access for pages, rows, EPG programming, categories, genres, live channels and
 * playback links, each exposed as an RxJava stream. Most methods take the target URL from the
 * caller instead of building it. Only getConfig returns a Single; every other method returns an
 * Observable.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.CategoryDTO
import com.velrilix.atresplayercore.data.entity.ChannelLinkDTO
import com.velrilix.atresplayercore.data.entity.ContinueWatchingResponseDTO
import com.velrilix.atresplayercore.data.entity.LiveChannelListDTO
import com.velrilix.atresplayercore.data.entity.PageDTO
import com.velrilix.atresplayercore.data.entity.PageHrefDTO
import com.velrilix.atresplayercore.data.entity.PageTagGenreKeywordDTO
import com.velrilix.atresplayercore.data.entity.ProgrammingCacheUrlDTO
import com.velrilix.atresplayercore.data.entity.RowDTO
import com.velrilix.atresplayercore.data.entity.WatchResponseDTO

import data.epg.EPGGrouperPageDTO
import data.epg.EPGPageProgrammingDTO

import io.reactivex.Observable
import io.reactivex.Single

interface AtresplayerRepository  {

    fun getPage(url: String): Observable<PageDTO>

    fun getPageData(url: String): Observable<EPGPageProgrammingDTO>

    /**
     * rowSize defaults to null, so callers may omit it; how a null size is handled is left to the
     * implementation.
     */
    fun getRow(url: String, rowSize: Int? = null): Observable<RowDTO>

    fun getConfig(): Single<EPGGrouperPageDTO>

    fun getFirstRow(): Observable<RowDTO>

    fun getCategories(url: String): Observable<List<CategoryDTO>>

    fun getGenres(): Observable<List<String>>

    fun getPageTags(url: String): Observable<PageTagGenreKeywordDTO>

    /**
     * page and pageSize select one slice of the row; sortType is nullable so a call can leave the
     * ordering unspecified.
     */
    fun getRowPage(url: String, page: Int, pageSize: Int, sortType: String?): Observable<RowDTO>

    /**
     * Looks up a link from a format id; season and episode are nullable, so either can be omitted.
     */
    fun getEpisodeHref(formatId: String, season: Int?, episode: Int?): Observable<PageHrefDTO>

    fun getContinueWatching(url: String): Observable<ContinueWatchingResponseDTO>

    fun getPageHref(url: String): Observable<PageHrefDTO>

    fun getWatchInfo(url: String): Observable<WatchResponseDTO>

    fun getVersion(): Observable<String>

    fun getLiveChannels(): Observable<LiveChannelListDTO>

    fun getLiveChannelsByDate(url: String, date: String): Observable<LiveChannelListDTO>

    fun getProgrammingCacheUrl(): Observable<ProgrammingCacheUrlDTO>

    fun getChannelLinks(url: String): Observable<List<ChannelLinkDTO>>

}
