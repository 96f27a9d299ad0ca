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
import ed.f_2
import ed.t_2
import ed.y_2
import data.epg.EpgGrouperPageDto
import data.epg.EpgPageProgrammingDto
import io.reactivex.Observable
import io.reactivex.Single

interface AtresplayerService {
    @f_2
    fun getLiveProgramming(@y_2 urlLiveProgrammin: String): Observable<EpgPageProgrammingDto>

    @f_2
    fun getCategories(@y_2 urlCategories: String): Observable<List<CategoryDTO>>

    @f_2
    fun getContinueWatching(@y_2 url: String): Observable<ContinueWatchingResponseDTO>

    /**
     * page and pageSize are non-null here, while getRowBySize allows a null size.
     */
    @f_2
    fun getRow(
        @y_2 urlRow: String,
        @t_2("page") page: Int,
        @t_2("size") pageSize: Int,
        @t_2("sortType") sortType: String?
    ): Observable<RowDTO>

    @f_2
    fun getChannelPage(@y_2 urlChannel: String): Observable<PageDTO>


    @f_2
    fun getPageTagGenreKeyword(@y_2 kindTagGenreKeywordID: String): Observable<PageTagGenreKeywordDTO>

    /**
     * A full URL, unlike the relative paths around it; the key default picks which property comes
     * back, and getLiveChannelCacheUrl and getVPNText share this URL with other defaults.
     */
    @f_2("https://properties.streaming.example/properties/v1/find/properties")
    fun getPremiumPageIdsProperties(@t_2("key") key: String = "premiumPageIDs"): Observable<List<String>>

    @f_2("client/v1/row/live")
    fun getLiveChannels(): Observable<LiveChannelListDTO>

    @f_2
    fun getWatchResponse(@y_2 watchUrl: String): Observable<WatchResponseDTO>

    @f_2
    fun getRowBySize(
        @y_2 urlRow: String,
        @t_2("size") pageSize: Int?
    ): Observable<RowDTO>

    /**
     * season and episode are nullable so a format can be looked up on its own.
     */
    @f_2("client/v1/url")
    fun getPageHref(
        @t_2("formatId") format: String,
        @t_2("seasonNumber") season: Int?,
        @t_2("episodeNumber") episode: Int?
    ): Observable<PageHrefDTO>

    @f_2
    fun getChannelLinks(@y_2 url: String): Observable<List<ChannelLinkDTO>>

    @f_2("client/v1/row/androidPreview")
    fun getAndroidPreviewRow(): Observable<RowDTO>

    @f_2("client/v1/info/channel-grouper-container")
    fun getChannelGrouperContainer(): Single<EpgGrouperPageDto>

    @f_2("https://properties.streaming.example/properties/v1/find/properties")
    fun getLiveChannelCacheUrl(@t_2("key") key: String = "programmingCacheUrl"): Observable<ProgrammingCacheUrlDTO>

    @f_2("client/v1/url")
    fun getPageByHref(@t_2("href") url: String): Observable<PageHrefDTO>

    @f_2("https://properties.streaming.example/properties/v1/find/properties")
    fun getVPNText(@t_2("key") key: String = "vpnButtonText"): Observable<JsonObject>

    @f_2
    fun getLiveChannelList(@y_2  urlLiveProgrammin: String): Observable<LiveChannelListDTO>
}
