/*
 * Declares the Retrofit HTTP endpoints behind AtresplayerRepositoryImpl. Each returns an RxJava
 * Observable or Single that performs the GET when subscribed. Methods with a bare @GET take their
 * whole path from the @Url argument. Annotated methods use either a fixed path resolved against
 * the base URL or an absolute properties host. Three methods share the same absolute properties
 * endpoint and differ only in the default key query value they send.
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
import com.google.gson.JsonObject
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import data.epg.EPGGrouperPageDTO
import data.epg.EPGPageProgrammingDTO
import io.reactivex.Observable
import io.reactivex.Single

interface AtresplayerService {
    @GET
    fun getLiveProgramming(@Url urlLiveProgrammin: String): Observable<EPGPageProgrammingDTO>

    @GET
    fun getCategories(@Url urlCategories: String): Observable<List<CategoryDTO>>

    @GET
    fun getContinueWatching(@Url url: String): Observable<ContinueWatchingResponseDTO>

    /**
     * page and size are always sent, while sortType is dropped from the query when null.
     */
    @GET
    fun getRow(
        @Url urlRow: String,
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
        @Query("sortType") sortType: String?
    ): Observable<RowDTO>

    @GET
    fun getChannelPage(@Url urlChannel: String): Observable<PageDTO>


    @GET
    fun getPageTagGenreKeyword(@Url kindTagGenreKeywordID: String): Observable<PageTagGenreKeywordDTO>

    /**
     * Because this is an absolute URL, the base URL is ignored. The key default selects which
     * property is returned, and callers may pass another key.
     */
    @GET("https://properties.streaming.example/properties/v1/find/properties")
    fun getPremiumPageIdsProperties(@Query("key") key: String = "premiumPageIDs"): Observable<List<String>>

    /**
     * A relative path, resolved against the Retrofit instance's base URL.
     */
    @GET("client/v1/row/live")
    fun getLiveChannels(): Observable<LiveChannelListDTO>

    @GET
    fun getWatchResponse(@Url watchUrl: String): Observable<WatchResponseDTO>

    @GET
    fun getRowBySize(
        @Url urlRow: String,
        @Query("size") pageSize: Int?
    ): Observable<RowDTO>

    /**
     * Shares the client/v1/url path with getPageByHref but queries by format, season and episode
     * number, omitting null values.
     */
    @GET("client/v1/url")
    fun getPageHref(
        @Query("formatId") format: String,
        @Query("seasonNumber") season: Int?,
        @Query("episodeNumber") episode: Int?
    ): Observable<PageHrefDTO>

    @GET
    fun getChannelLinks(@Url url: String): Observable<List<ChannelLinkDTO>>

    @GET("client/v1/row/androidPreview")
    fun getAndroidPreviewRow(): Observable<RowDTO>

    /**
     * The only endpoint here returning Single: it emits one container or an error.
     */
    @GET("client/v1/info/channel-grouper-container")
    fun getChannelGrouperContainer(): Single<EPGGrouperPageDTO>

    @GET("https://properties.streaming.example/properties/v1/find/properties")
    fun getLiveChannelCacheUrl(@Query("key") key: String = "programmingCacheUrl"): Observable<ProgrammingCacheUrlDTO>

    @GET("client/v1/url")
    fun getPageByHref(@Query("href") url: String): Observable<PageHrefDTO>

    /**
     * Returns raw JSON rather than a DTO, so the repository reads the member it needs by name.
     */
    @GET("https://properties.streaming.example/properties/v1/find/properties")
    fun getVPNText(@Query("key") key: String = "vpnButtonText"): Observable<JsonObject>

    /**
     * Same whole-URL form as getLiveProgramming, but the response is parsed as a live channel
     * list.
     */
    @GET
    fun getLiveChannelList(@Url  urlLiveProgrammin: String): Observable<LiveChannelListDTO>
}
