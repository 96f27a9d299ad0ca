/*
 * Abstracts TIF channel and program data. Two methods fetch pages from a URL as RxJava streams,
 * and the rest read, write or clear locally stored channels and programs.
 */
package app.tif

import app.tv.epg.Channel2
import app.tv.epg.Program2

import io.reactivex.Observable

import tif.page.dto.PageChannelDTO
import tif.page.dto.PageProgrammingDTO

interface TifRepository {
    fun getLiveStream(url: String): Observable<PageProgrammingDTO>
    fun getProgramList(url: String): Observable<PageChannelDTO>
    fun getChannels(): List<Channel2>
    fun clearCache()
    fun saveProgram(program: Program2)
    fun deleteOldPrograms()
    fun saveChannel(channel: Channel2)
    fun getPrograms(channelId: String, startMs: Long, endMs: Long): List<Program2>
}
