/*
 * Contract for a local store of channel properties, read through Singles as one property, all of
 * them keyed by string, or one by id, and written through save and clear.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.ChannelPropertyDTO
import io.reactivex.Single

interface ChannelPropertiesStore {
    fun getChannelProperty(): Single<ChannelPropertyDTO>
    fun getAllChannelProperties(): Single<Map<String, ChannelPropertyDTO>>
    fun getChannelPropertyById(id: String): Single<ChannelPropertyDTO>
    fun clear()
    fun saveChannelProperty(channelPropertyDTO: ChannelPropertyDTO)
}
