/*
 * Retrofit interface for the two TIF requests. Each call receives its full URL through @Url
 * instead of a fixed path in the annotation.
 */
package app.tif

import retrofit2.http.GET
import retrofit2.http.Url

import io.reactivex.Observable

import tif.page.dto.PageChannelDTO
import tif.page.dto.PageProgrammingDTO

interface TifService {
    @GET
    fun getLiveStream(@Url urlLiveProgrammin: String): Observable<PageProgrammingDTO>
    @GET
    fun getProgramList(@Url url: String): Observable<PageChannelDTO>
}
