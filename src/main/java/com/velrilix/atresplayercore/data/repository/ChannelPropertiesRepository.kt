/*
 * Contract for reading all channel properties and for removing an item from the watching list by
 * id, both as RxJava streams.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.ChannelPropertyDTO
import io.reactivex.Completable
import io.reactivex.Observable

interface ChannelPropertiesRepository {
    fun getChannelProperties(): Observable<List<ChannelPropertyDTO>>

    fun removeWatching(id: String): Completable
}
