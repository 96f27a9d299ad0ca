/*
 * Implements TifRepository by forwarding the two URL-based reads to TifService and every storage
 * call to the DAO from TifDatabase.
 */
package app.tif

import app.tv.epg.Channel2
import app.tv.epg.Program2

import com.velrilix.atresplayercore.data.database.tif.TifDatabase

import io.reactivex.Observable

import javax.inject.Inject

import tif.page.dto.PageChannelDTO
import tif.page.dto.PageProgrammingDTO

class TifRepositoryImpl @Inject constructor(
    private val database: TifDatabase,
    private val service: TifService
) : TifRepository {
    /**
     * The service Observable is returned unchanged, with no scheduler or error handling added
     * here, so the subscriber decides threading and failure handling.
     */
    override fun getLiveStream(url: String): Observable<PageProgrammingDTO> {
        return service.getLiveStream(url)
    }

    override fun getProgramList(url: String): Observable<PageChannelDTO> {
        return service.getProgramList(url)
    }

    /**
     * Each storage call gets the DAO again and runs synchronously on the caller's thread. It
     * returns once the DAO call returns.
     */
    override fun getChannels(): List<Channel2> {
        return database.getTifDao().getChannels()
    }

    override fun clearCache() {
        database.getTifDao().clearCache()
    }

    override fun saveProgram(program: Program2) {
        this.database.getTifDao().saveProgram(program)
    }

    override fun deleteOldPrograms() {
        this.database.getTifDao().deleteOldPrograms()
    }

    override fun saveChannel(channel: Channel2) {
        this.database.getTifDao().saveChannel(channel)
    }

    override fun getPrograms(channelId: String, startMs: Long, endMs: Long): List<Program2> {
        return database.getTifDao().getPrograms(channelId, startMs, endMs)
    }
}
