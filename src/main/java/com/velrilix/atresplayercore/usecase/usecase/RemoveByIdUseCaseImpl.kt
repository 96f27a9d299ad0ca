/*
 * Removes an item from the watching list by its id by delegating to the channel properties
 * repository.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.ChannelPropertiesRepository
import io.reactivex.Completable
import mapper.ImageMapperConsumer
import javax.inject.Inject

class RemoveByIdUseCaseImpl @Inject constructor(
    private val atresplayerRepository: ChannelPropertiesRepository,
    private val rowMapper: ImageMapperConsumer
) : RemoveByIdUseCase {

    /**
     * Completion and errors come straight from the repository's Completable without any mapping.
     */
    override fun removeById(id: String): Completable =
        atresplayerRepository.removeWatching(id)

}
