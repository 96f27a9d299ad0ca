/*
 * Implements AtresplayerRepository by passing each call to the injected AtresplayerService. It
 * returns the service's RxJava stream unchanged, except in getVersion, which maps a JSON property
 * to a string. No request runs until a caller subscribes, and no state is kept between calls. URL
 * arguments pass straight through, so callers must supply the path the service resolves.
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
import javax.inject.Inject

class AtresplayerRepositoryImpl @Inject constructor(
    private val atresplayerService: AtresplayerService
) : AtresplayerRepository {

    override fun getPageData(url: String): Observable<EPGPageProgrammingDTO> =
        atresplayerService.getLiveProgramming(url)

    override fun getCategories(url: String): Observable<List<CategoryDTO>> =
        atresplayerService.getCategories(url)

    override fun getContinueWatching(url: String): Observable<ContinueWatchingResponseDTO> =
        atresplayerService.getContinueWatching(url)

    /**
     * page and pageSize become the page and size query parameters. A null sortType is left out of
     * the query by Retrofit.
     */
    override fun getRowPage(
        url: String,
        page: Int,
        pageSize: Int,
        sortType: String?
    ): Observable<RowDTO> = atresplayerService.getRow(url, page, pageSize, sortType)

    override fun getPage(url: String): Observable<PageDTO> =
        atresplayerService.getChannelPage(url)

    override fun getPageTags(url: String): Observable<PageTagGenreKeywordDTO> =
        atresplayerService.getPageTagGenreKeyword(url)

    override fun getLiveChannels(): Observable<LiveChannelListDTO> =
        atresplayerService.getLiveChannels()

    override fun getWatchInfo(url: String): Observable<WatchResponseDTO> =
        atresplayerService.getWatchResponse(url)

    /**
     * A null rowSize omits the size query parameter from the request.
     */
    override fun getRow(url: String, rowSize: Int?): Observable<RowDTO> =
        atresplayerService.getRowBySize(url, rowSize)

    /**
     * A null season or episode drops that query parameter, so a request with both null carries
     * only formatId.
     */
    override fun getEpisodeHref(
        formatId: String,
        season: Int?,
        episode: Int?
    ): Observable<PageHrefDTO> =
        atresplayerService.getPageHref(formatId, season, episode)

    override fun getChannelLinks(url: String): Observable<List<ChannelLinkDTO>> =
        atresplayerService.getChannelLinks(url)

    /**
     * Takes no URL: the fixed androidPreview row path is resolved against the Retrofit base URL.
     */
    override fun getFirstRow(): Observable<RowDTO> = atresplayerService.getAndroidPreviewRow()
    /**
     * Unlike the Observable methods here, this returns a Single, so it emits one grouper page or
     * an error.
     */
    override fun getConfig(): Single<EPGGrouperPageDTO> =
        atresplayerService.getChannelGrouperContainer()

    /**
     * Reads the androidTV member of the returned JSON. If the member is missing, Gson's get
     * returns null and asString on it throws inside map, so the Observable ends with an error.
     */
    override fun getVersion(): Observable<String> =
        atresplayerService.getVPNText().map { it ->
            it.get("androidTV").asString
        }

    /**
     * Sends url as the href query parameter of a fixed path, whereas getPage requests url directly
     * as the path.
     */
    override fun getPageHref(url: String): Observable<PageHrefDTO> =
        atresplayerService.getPageByHref(url)

    /**
     * The programmingCacheUrl key comes from the service method's default argument.
     */
    override fun getProgrammingCacheUrl(): Observable<ProgrammingCacheUrlDTO> =
        atresplayerService.getLiveChannelCacheUrl()

    override fun getLiveChannelsByDate(url: String, date: String): Observable<LiveChannelListDTO> {
        return atresplayerService.getLiveChannelList(url)
    }

    /**
     * Returns the list stored under the premiumPageIDs property key, which the service method
     * supplies as its default argument.
     */
    override fun getGenres(): Observable<List<String>> =
        atresplayerService.getPremiumPageIdsProperties()


}
