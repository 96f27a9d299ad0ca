/*
 * Exposes the advertising ID in three ways, each delegating to a different repository call and
 * converting the DTO to AdvertisingIdBO through one shared mapper. The names do not line up. This
 * class's fetchAdvertisingId calls the repository's refreshAdvertisingId. getAdvertisingIdSingle
 * calls the repository's fetchAdvertisingId.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.AdvertisingIdDTO
import com.velrilix.atresplayercore.data.repository.AdvertisingIdRepository
import com.velrilix.atresplayercore.usecase.entity.AdvertisingIdBO

import io.reactivex.Single

import javax.inject.Inject

class AdvertisingIdUseCaseImpl @Inject constructor(
        private val advertisingIdRepository: AdvertisingIdRepository
) : AdvertisingIdUseCase {

    /**
     * Synchronous; when the repository returns null, the result is null and the mapper is not
     * called.
     */
    override fun getAdvertisingId(): AdvertisingIdBO? =
        advertisingIdRepository.getAdvertisingId()?.let { mapperAdvertisingId(it) }

    /**
     * Each call builds a new Single.
     */
    override fun getAdvertisingIdSingle(): Single<AdvertisingIdBO> =
        advertisingIdRepository.fetchAdvertisingId()
                .map { mapperAdvertisingId(it) }

    override fun fetchAdvertisingId(): Single<AdvertisingIdBO> {
        return advertisingIdRepository.refreshAdvertisingId().map { mapperAdvertisingId(it) }
    }

    private fun mapperAdvertisingId(advertisingIdDTO: AdvertisingIdDTO): AdvertisingIdBO {
        return AdvertisingIdBO(
                id = advertisingIdDTO.id,
                type = mapAdvertisingIdType(advertisingIdDTO.type)
        )
    }

    /**
     * The when has no else branch, so adding a constant to the DTO type breaks compilation until a
     * matching branch is added here.
     */
    private fun mapAdvertisingIdType(advertisingIdType: AdvertisingIdDTO.AdvertisingIdType): AdvertisingIdBO.AdvertisingIdType {
        return when (advertisingIdType) {
            AdvertisingIdDTO.AdvertisingIdType.AMAZON -> AdvertisingIdBO.AdvertisingIdType.AMAZON
            AdvertisingIdDTO.AdvertisingIdType.GOOGLE -> AdvertisingIdBO.AdvertisingIdType.GOOGLE
            AdvertisingIdDTO.AdvertisingIdType.HUAWEI -> AdvertisingIdBO.AdvertisingIdType.HUAWEI
            AdvertisingIdDTO.AdvertisingIdType.UUID -> AdvertisingIdBO.AdvertisingIdType.UUID
        }
    }
}
