/*
 * Serves channel properties from the app database's channel DAO as a ChannelPropertiesStore. Reads
 * return the DAO's RxJava Singles, mapped from ChannelEntity rows to ChannelPropertyDTO objects,
 * so the query runs and the mapping happens when a caller subscribes. Saves go the other way: the
 * DTO is mapped to an entity and handed to the DAO synchronously on the calling thread. The two
 * private mappers are the only place where field names differ between layers, for example imageURL
 * becomes imageUrl and isMain becomes mainFlag. Only clear catches failures; the other methods let
 * DAO errors reach the caller or the Single's subscriber.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.database.AppDatabase
import com.velrilix.atresplayercore.data.database.ChannelEntity
import com.velrilix.atresplayercore.data.entity.ChannelPropertyDTO
import io.reactivex.Single
import timber.log.Timber
import javax.inject.Inject

class ChannelPropertyRepositoryImpl @Inject constructor(private val appDatabase: AppDatabase) : ChannelPropertiesStore {

    /**
     * Any exception thrown by the DAO is logged through Timber and swallowed, so callers are never
     * told that clearing failed.
     */
    override fun clear() {
        try {
            appDatabase.channelDao().clear()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun getChannelProperty(): Single<ChannelPropertyDTO> {
        // The DAO query decides which row is emitted; the map step only converts it, turning null
        // main or kidz flags into false.
        return appDatabase.channelDao().getChannelProperty().map { mapEntityToDto(it) }
    }


    override fun getAllChannelProperties(): Single<Map<String, ChannelPropertyDTO>> {
        // Keys a LinkedHashMap by channelId so iteration follows the DAO's row order. An empty
        // list gives an empty map. If two rows share a channelId, the later row replaces the
        // earlier value while the key keeps its first position.
        return appDatabase.channelDao().getAllChannelProperties().map { list ->
            val hashMap = LinkedHashMap<String, ChannelPropertyDTO>()
            for (each in list) hashMap[each.channelId] = mapEntityToDto(each)
            return@map hashMap
        }
    }

    override fun getChannelPropertyById(id: String): Single<ChannelPropertyDTO> {
        // The lookup by id happens entirely in the DAO; this method adds only the entity-to-DTO
        // conversion.
        return appDatabase.channelDao().getChannelPropertyById(id).map { mapEntityToDto(it) }
    }

    override fun saveChannelProperty(channelPropertyDTO: ChannelPropertyDTO) {
        // Writes on the calling thread, with no Rx wrapper, so the caller chooses the thread.
        appDatabase.channelDao().saveChannelProperty(mapDtoToEntity(channelPropertyDTO) ?: return)
    }

    /**
     * Copies every field one to one. A null DTO id is stored as an empty channelId because the
     * entity's key field is filled with "" instead of null.
     */
    private fun mapDtoToEntity(channelPropertyDTO: ChannelPropertyDTO): ChannelEntity? {
        return ChannelEntity(
                channelId = channelPropertyDTO.id ?: "",
                title = channelPropertyDTO.title,
                color = channelPropertyDTO.color,
                imageUrl = channelPropertyDTO.imageURL,
                whiteImageUrl = channelPropertyDTO.whiteImageURL,
                miniImageUrl = channelPropertyDTO.miniImageURL,
                dogImageUrl = channelPropertyDTO.dogImageURL,
                eventId = channelPropertyDTO.eventId,
                adobeEventName = channelPropertyDTO.adobeEventName,
                mainFlag = channelPropertyDTO.isMain,
                kidzFlag = channelPropertyDTO.isKidz,
                iconShadow = channelPropertyDTO.iconShadow,
                iconClear = channelPropertyDTO.iconClear
        )
    }

    /**
     * Copies fields back unchanged, except that null mainFlag and kidzFlag become false. For
     * example, an entity with mainFlag = null yields isMain = false, so saving that DTO again
     * stores false instead of null.
     */
    private fun mapEntityToDto(channelPropertyDBEntity: ChannelEntity): ChannelPropertyDTO {
        return ChannelPropertyDTO(
                id = channelPropertyDBEntity.channelId,
                title = channelPropertyDBEntity.title,
                color = channelPropertyDBEntity.color,
                imageURL = channelPropertyDBEntity.imageUrl,
                whiteImageURL = channelPropertyDBEntity.whiteImageUrl,
                miniImageURL = channelPropertyDBEntity.miniImageUrl,
                dogImageURL = channelPropertyDBEntity.dogImageUrl,
                eventId = channelPropertyDBEntity.eventId,
                adobeEventName = channelPropertyDBEntity.adobeEventName,
                isMain = channelPropertyDBEntity.mainFlag ?: false,
                isKidz = channelPropertyDBEntity.kidzFlag ?: false,
                iconShadow = channelPropertyDBEntity.iconShadow,
                iconClear = channelPropertyDBEntity.iconClear
        )
    }

}
