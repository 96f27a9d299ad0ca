/*
 * Implements ChannelPropertiesRepository by handing each call straight to one service: property
 * reads go to PropertyService and watching removal goes to WatchingApi.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.ChannelPropertyDTO
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

class ChannelPropertiesRepositoryImpl @Inject constructor(
    private val atresplayerService: WatchingApi,
    private val propertiesService: PropertyService

) : ChannelPropertiesRepository {

    override fun getChannelProperties(): Observable<List<ChannelPropertyDTO>> =
        propertiesService.getChannelProperties()

    /**
     * The id becomes the formatId path segment of the DELETE request.
     */
    override fun removeWatching(id: String): Completable =
        atresplayerService.removeWatchingFormat(id)
}
