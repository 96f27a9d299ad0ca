package app.tif

import ed.f_2
import ed.y_2

import io.reactivex.Observable

import tif.page.dto.PageChannelDTO
import tif.page.dto.PageProgrammingDTO

/**
 * Both methods take a complete URL string supplied by the caller.
 */
interface TifService {
    @f_2
    fun getLiveStream(@y_2 urlLiveProgrammin: String): Observable<PageProgrammingDTO>
    @f_2
    fun getProgramList(@y_2 url: String): Observable<PageChannelDTO>
}
