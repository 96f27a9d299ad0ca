/*
 * Contract for the TIF channel source: channels, one channel's programs between two millisecond
 * bounds, refresh and clear.
 */
package com.velrilix.atresplayercore.usecase.usecase.tif

import io.reactivex.Completable
import tif.TIFChannel as Channel2
import tif.model.TIFProgram as TifProgram

interface TifUseCase {
    fun getChannels(): List<Channel2>
    fun refresh(): Completable
    fun getPrograms(channelId: String, startMs: Long, endMs: Long): List<TifProgram>
    fun clear()
}
