/*
 * Retrofit endpoints for episode, clip, live and player-video data, each fetched from a URL given
 * per call, plus a DRM-enable property read from a fixed absolute URL.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.PageClipDTO
import com.velrilix.atresplayercore.data.entity.PageEpisodeDTO
import com.velrilix.atresplayercore.data.entity.PageLiveDTO
import com.velrilix.atresplayercore.data.entity.PlayerVideoDTO

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

import io.reactivex.Observable

interface ContentService {

    @GET
    fun getPageEpisode(@Url urlFormatId: String): Observable<PageEpisodeDTO>

    /**
     * The whole Response is kept, so status and headers stay readable; a null key leaves the NODRM
     * query parameter out of the request.
     */
    @GET
    fun getPlayerVideo(@Url urlIdVideo:String,
                       @Query("NODRM") key: Boolean?): Observable<Response<PlayerVideoDTO>>

    @GET
    fun getPageClip(@Url urlFormatId:String): Observable<PageClipDTO>

    @GET
    fun getPageLive(@Url urlFormatId:String): Observable<PageLiveDTO>

    @GET("https://properties.streaming.example/properties/v1/find/properties")
    fun getDrmEnableProperty(@Query("key") key: String = "drm.android.tv"): Observable<Boolean>

}
