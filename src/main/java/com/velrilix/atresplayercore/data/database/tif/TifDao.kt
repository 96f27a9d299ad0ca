package com.velrilix.atresplayercore.data.database.tif

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.tv.epg.Channel2
import app.tv.epg.Program2

/**
 * Stores the channels and programs of the TV input. Callers work with Channel2 and Program2; the
 * rows are TIFChannelDBEntity and TIFProgramDBEntity.
 */
@Dao
abstract class TifDao {

    open fun getChannels(): List<Channel2> = getChannelEntities().map(::toChannel)

    /**
     * Programs of the channel that overlap the window from startMs to endMs, by start time.
     */
    open fun getPrograms(channelId: String, startMs: Long, endMs: Long): List<Program2> =
        getProgramEntities(channelId, startMs, endMs).map(::toProgram)

    open fun saveChannel(channel: Channel2) = insertChannel(toEntity(channel))

    open fun saveProgram(program: Program2) = insertProgram(toEntity(program))

    /**
     * Removes the programs that have already ended.
     */
    open fun deleteOldPrograms() = deleteProgramsEndedBefore(System.currentTimeMillis())

    @Transaction
    open fun clearCache() {
        deleteAllPrograms()
        deleteAllChannels()
    }

    @Query("SELECT * FROM tifChannels")
    protected abstract fun getChannelEntities(): List<TIFChannelDBEntity>

    @Query(
        "SELECT * FROM tifProgram WHERE channelId = :channelId" +
            " AND CAST(startTimeUtcMillis AS INTEGER) < :endMs" +
            " AND CAST(endTimeUtcMillis AS INTEGER) > :startMs" +
            " ORDER BY CAST(startTimeUtcMillis AS INTEGER)"
    )
    protected abstract fun getProgramEntities(channelId: String, startMs: Long, endMs: Long): List<TIFProgramDBEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertChannel(channel: TIFChannelDBEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertProgram(program: TIFProgramDBEntity)

    @Query("DELETE FROM tifProgram WHERE CAST(endTimeUtcMillis AS INTEGER) < :nowMs")
    protected abstract fun deleteProgramsEndedBefore(nowMs: Long)

    @Query("DELETE FROM tifProgram")
    protected abstract fun deleteAllPrograms()

    @Query("DELETE FROM tifChannels")
    protected abstract fun deleteAllChannels()

    private fun toChannel(entity: TIFChannelDBEntity) = Channel2(
        entity.id, entity.packageName, entity.type, entity.displayNumber, entity.displayName,
        entity.description, entity.channelLogo, entity.appLinkIntentUri, entity.urlLive
    )

    private fun toEntity(channel: Channel2) = TIFChannelDBEntity(
        channel.id, channel.packageName, channel.type, channel.displayNumber, channel.displayName,
        channel.description, channel.channelLogo, channel.appLinkIntentUri, channel.liveUrl
    )

    private fun toProgram(entity: TIFProgramDBEntity) = Program2(
        entity.id, entity.channelId, entity.title, entity.description, entity.startTimeUtcMillis,
        entity.endTimeUtcMillis, entity.posterArtUri, entity.thumbnailUri
    )

    private fun toEntity(program: Program2) = TIFProgramDBEntity(
        program.id, program.channelId, program.title, program.description, program.startTimeUtcMillis,
        program.endTimeUtcMillis, program.posterArtUri, program.thumbnailUri
    )
}
