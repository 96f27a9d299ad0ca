/*
 * Declares the channel operations: property lookups, live channel lists, channel pages filtered by
 * row type, channel links, updates and clearing. It also has one synchronous mapper from a
 * property DTO to a business object.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.ChannelPropertyDTO
import com.velrilix.atresplayercore.usecase.entity.ChannelLinkBO
import com.velrilix.atresplayercore.usecase.entity.ChannelPropertyBO
import com.velrilix.atresplayercore.usecase.entity.LiveChannelListBO
import com.velrilix.atresplayercore.usecase.entity.PageBO
import com.velrilix.atresplayercore.usecase.entity.RowTypeBO
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface ChannelUseCase {
    fun getChannelProperty(): Single<ChannelPropertyBO>
    fun getChannelPropertyMap(): Single<Map<String, ChannelPropertyBO>>
    fun getChannelPropertyById(id: String): Single<ChannelPropertyBO>
    fun getAllLiveChannels(): Single<LiveChannelListBO>
    fun getLiveChannelList(channelId: String, date: String, programingBaseUrl: String): Single<LiveChannelListBO>
    fun getChannelPage(channelPageUrl: String, rowTypeFilteredList: List<RowTypeBO>): Observable<PageBO>
    fun getChannelLinks(): Single<List<ChannelLinkBO>>
    fun getChannelLinksByDate(dateQuery: String): Single<List<ChannelLinkBO>>
    /**
     * This is synchronous and may return null. SearchUseCaseImpl calls it once for every search
     * row item and passes the result straight into the item it builds.
     */
    fun mapChannelProperty(channelPropertyDTO: ChannelPropertyDTO): ChannelPropertyBO?
    fun observeChannelUpdates(): Observable<Boolean>
    fun clearChannels(): Completable
}
